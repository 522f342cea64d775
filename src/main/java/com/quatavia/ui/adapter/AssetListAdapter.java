/*
 * Binds a ranked list of assets into a RecyclerView using the top-10 poster item layout. For each
 * row, bindItem loads the poster, picks the display name, builds episode-state text and sets a
 * rank badge for the first ten positions. It then chooses between a recent-update badge and a
 * score. The bound position is stored as the item view's tag, and the adapter itself handles
 * clicks and focus, reading that tag back to notify the registered listeners. The channel type
 * given at construction decides the recent-update check and the state text suffix.
 */
package com.quatavia.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.quatavia.base.AppConfig;
import com.quatavia.base.YueApplication;
import com.quatavia.ui.R;
import com.quatavia.util.PosterImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AssetListAdapter extends  RecyclerView.Adapter implements View.OnClickListener, View.OnFocusChangeListener{

	private PosterImageLoader imageLoader = new PosterImageLoader();
	private Context context;
	private OnItemClickListener clickListener;
	private OnItemFocusListener focusListener;
	private LayoutInflater inflater;
	/**
	 * Reference time for isUpdatedRecently, formatted on first use and then reused, so every later
	 * check compares against that first moment rather than the current time.
	 */
	private String currentDate;
	private String channelType;


	/**
	 * Position last reported to a listener, read from the view tag; it changes only when the
	 * matching listener is set.
	 */
	private int selectedPosition;

	/**
	 * Never null after construction, since setAssets substitutes an empty list for null.
	 */
	public List<AssetList> assets;

	
	/**
	 * channelType must be non-null, since bindItem calls equalsIgnoreCase on it for every row.
	 */
	public AssetListAdapter(Context context,ArrayList<AssetList> assets,String channelType) {
		
		this.context = context;
		setAssets(assets);
		this.channelType=channelType;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    private void showNewBadge(AssetViewHolder holder) {
        holder.rate.setVisibility(View.GONE);
        holder.newBadge.setVisibility(View.VISIBLE);
    }

    /**
     * A score of zero hides both the score and the new badge; any other score is shown as its
     * string form, so 8.5 appears as "8.5".
     */
    private void bindScore(AssetViewHolder holder, AssetList item) {
        if(item.getScore() == 0.0 || item.getScore() == 0.0F){
            holder.newBadge.setVisibility(View.GONE);
            holder.rate.setVisibility(View.GONE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
            holder.rate.setVisibility(View.VISIBLE);
            holder.rate.setText(String.valueOf(item.getScore()));
        }
    }

    /**
     * The given list is stored by reference, so later changes to it show through getItemCount and
     * bindItem.
     */
    private void setAssets(ArrayList<AssetList> assets) {
        if (assets != null) {
            this.assets = assets;
        } else {
            this.assets = new ArrayList<>();
        }
    }

    /**
     * Positions 0 to 9 each get their own rank drawable; other positions leave the topTip
     * background as it was.
     */
    private void setTopBadge(AssetViewHolder holder, int position){
        switch (position){
            case 0:
                holder.topTip.setBackgroundResource(R.drawable.top_yi);
                break;
            case 1:
                holder.topTip.setBackgroundResource(R.drawable.top_er);
                break;
            case 2:
                holder.topTip.setBackgroundResource(R.drawable.top_san);
                break;
            case 3:
                holder.topTip.setBackgroundResource(R.drawable.top_si);
                break;
            case 4:
                holder.topTip.setBackgroundResource(R.drawable.top_wu);
                break;
            case 5:
                holder.topTip.setBackgroundResource(R.drawable.top_liu);
                break;
            case 6:
                holder.topTip.setBackgroundResource(R.drawable.top_qi);
                break;
            case 7:
                holder.topTip.setBackgroundResource(R.drawable.top_ba);
                break;
            case 8:
                holder.topTip.setBackgroundResource(R.drawable.top_jiu);
                break;
            case 9:
                holder.topTip.setBackgroundResource(R.drawable.top_shi);
                break;
        }
    }

    /**
     * viewType is ignored because every row uses the same layout; padding is set in pixels as 5
     * left, 7 top, 5 right and 0 bottom.
     */
    public AssetViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.top10_gllery_item, parent, false);
        layout.setPadding(5, 7, 5, 0);
        return new AssetViewHolder(layout);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setFocusListener(OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    public void bindItem(AssetViewHolder holder, int position) {
        AssetList item = assets.get(position);
        if (item != null) {
            this.imageLoader.loadPosterImage((ArrayList) item.getPosterList(), PosterImageLoader.PosterType.Icon, holder.poster, this.context, R.drawable.list_defalut_bg, 5.0F);
        }

        // The alias is shown only while the network is connected and the alias is non-empty;
        // otherwise the name is used, and when both are empty the name view keeps whatever text it
        // had.
        if (AppConfig.isNetworkConnected() && !TextUtils.isEmpty(item.getAlias())) {
            holder.name.setText(item.getAlias());
        } else if (!TextUtils.isEmpty(item.getName())) {
            holder.name.setText(item.getName());
        }

        // Episode state is shown only for teleplay and variety items with a count above 0. Equal
        // update and volume counts show the finished text. Counts 1 to 9 are padded with "0", so 7
        // shows as "07"; 10 and above are not padded. A "variety" channel uses the date suffix and
        // others use the sets suffix. An update count of 0 with a volume count above 0 hides
        // state.
        if (("teleplay".equals(item.getProgramType()) || "variety".equals(item.getProgramType())) && (item.getUpdateCount() > 0 || item.getVolumnCount() > 0)) {
            if (item.getUpdateCount() > 0 && item.getUpdateCount() == item.getVolumnCount()) {
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText(YueApplication.appContext2.getString(R.string.end_of_video_update));
            } else if (item.getUpdateCount() > 0 && item.getUpdateCount() < 10) {
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText(!this.channelType.equals("variety") ? YueApplication.appContext2.getString(R.string.update_set) + "0" + item.getUpdateCount() + YueApplication.appContext2.getString(R.string.sets) : YueApplication.appContext2.getString(R.string.update_set) + "0" + item.getUpdateCount() + YueApplication.appContext2.getString(R.string.date));
            } else if (item.getUpdateCount() > 0) {
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText(!this.channelType.equals("variety") ? YueApplication.appContext2.getString(R.string.update_set) + item.getUpdateCount() + YueApplication.appContext2.getString(R.string.sets) : YueApplication.appContext2.getString(R.string.update_set) + item.getUpdateCount() + YueApplication.appContext2.getString(R.string.date));
            } else {
                holder.state.setVisibility(View.GONE);
            }
        } else {
            holder.state.setVisibility(View.GONE);
        }
        setTopBadge(holder, position);

        // Only the movie channel, matched ignoring case, can show the new badge: an update time
        // within seven days shows it in place of the score, and otherwise the score rules apply.
        if(this.channelType.equalsIgnoreCase("movie") && item.getUpdateTime() != null && !TextUtils.isEmpty(item.getUpdateTime())) {
            if(isUpdatedRecently(item.getUpdateTime())) {
                showNewBadge(holder);
            } else {
                bindScore(holder, item);
            }
        } else {
            bindScore(holder, item);
        }

        // The position tag is what onClick and onFocusChange read back, so it is set on every bind
        // as recycled views move to new positions.
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnFocusChangeListener(this);
    }

    /**
     * Parses both times with the "yyyy-MM-dd HH:mm:ss" pattern and returns true when they are at
     * most seven whole days apart in either direction. Empty input returns false. A parse failure
     * leaves a Date null, so the second block catches the resulting exception and returns false.
     */
    @SuppressLint("SimpleDateFormat")
    public boolean isUpdatedRecently(String updateTime) {
        if(TextUtils.isEmpty(updateTime))
            return false;

        if (TextUtils.isEmpty(this.currentDate))
            currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = null;
        Date updDate = null;

        try {
            curDate = sdf.parse(currentDate);
            updDate = sdf.parse(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // The millisecond gap is divided by 86,400,000 and truncated, so a gap of 7 days 23
            // hours counts as 7 and passes, while 8 days fails.
            long diff = Math.abs((curDate.getTime() - updDate.getTime()) / (24 * 60 * 60 * 1000));
            if(diff <= 7L)
                return true;
        }catch(Exception e) {
            return false;
        }

        return false;
    }


    @Override
	public int getItemCount() {
		return assets.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		bindItem((AssetViewHolder) viewHolder, i);
	}

	@Override
	public void onClick(View v) {
        if (clickListener != null) {
            selectedPosition = (Integer) v.getTag();
            clickListener.onItemClick(v, selectedPosition);
        }

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return inflateHolder(viewGroup, i);
	}

	/**
	 * Only focus gains are reported; losing focus is ignored.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(focusListener != null && hasFocus) {
			selectedPosition = (Integer) view.getTag();
			focusListener.onItemFocus(view, selectedPosition);
		}
	}

	/**
	 * Looks up each child view once at creation, so binding does not repeat findViewById.
	 */
	public static class AssetViewHolder extends RecyclerView.ViewHolder {
		public ImageView poster;
		public TextView state;
		public TextView name;
		public TextView rate;
		public ImageView newBadge;
		public FrameLayout broader;
		public View topTip;

		public AssetViewHolder(View view) {
			super(view);
			poster = (ImageView) view.findViewById(R.id.video_poster);
			state = (TextView) view.findViewById(R.id.video_state);
			name = (TextView) view.findViewById(R.id.video_name);
			rate = (TextView) view.findViewById(R.id.movelist_rate);
			newBadge = (ImageView) view.findViewById(R.id.movelist_newimge);
			broader = (FrameLayout) view.findViewById(R.id.broader);
			topTip = view.findViewById(R.id.top_tip);
		}
	}

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemFocusListener {
        void onItemFocus(View view, int position);
    }

}
