/*
 * Turns a list of AssetList items into poster tiles for a grid or list. getView reuses rows
 * through a ViewHolder, loads the poster, picks alias or name, builds an episode-status label from
 * the program type and the update and volume counts, then shows either a new badge or the score.
 * The badge depends on isWithinWeek, which compares against a reference time captured on its first
 * call and kept for the adapter's lifetime. setAssets and clearAssets change the backing list and
 * call notifyDataSetChanged so the view redraws.
 */
package com.quatavia.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.quatavia.base.AppConfig;
import com.quatavia.base.YueApplication;
import com.quatavia.ui.R;
import com.quatavia.util.PosterImageLoader;
import com.quatavia.view.BaseGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AssetListAdapter3 extends BaseAdapter {

    private Context context;
    /**
     * Holds the list reference passed in, so clearAssets also empties the caller's list; it is
     * public, so outside code can read or change it directly.
     */
    public List<AssetList> assets;
    private LayoutInflater inflater;
    private PosterImageLoader posterLoader = new PosterImageLoader();
    /**
     * Compared against "variety" to choose the date or sets suffix in status labels, and against
     * "movie" (case ignored) to allow the new badge; it is one value for the whole adapter,
     * independent of each asset's own program type.
     */
    private String contentType;
    /**
     * Formatted reference time, set on the first isWithinWeek call and then reused, so later
     * checks measure against that moment rather than the current clock.
     */
    private String currentDate;

    public AssetListAdapter3(Context context, ArrayList<AssetList> assets, String contentType) {
        this.context = context;
        this.assets = assets;
        this.contentType = contentType;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView stateText;
        private ImageView posterImage;
        private ImageView newBadgeImage;
        private TextView nameText;
        private TextView rateText;
        private FrameLayout borderLayout;
    }

    /**
     * Badge and score share a slot: the score text is hidden whenever the badge is shown.
     */
    private void showNewBadge(ViewHolder viewHolder)
    {
    	viewHolder.rateText.setVisibility(View.GONE);
    	viewHolder.newBadgeImage.setVisibility(View.VISIBLE);
    }
    
    private void bindScore(ViewHolder viewHolder, AssetList asset)
    {
    	// A score of 0 hides both the score and the badge; any other value is shown as the text
    	// String.valueOf gives for it.
    	if (0 == asset.getScore() || 0 == asset.getScore()) {
    		viewHolder.newBadgeImage.setVisibility(View.GONE);
    		viewHolder.rateText.setVisibility(View.GONE);
		}else{
			viewHolder.newBadgeImage.setVisibility(View.GONE);
			viewHolder.rateText.setVisibility(View.VISIBLE);
			viewHolder.rateText.setText(String.valueOf(asset.getScore()));
		}
    }
    
    /**
     * 赋值
     * @param newassets
     */
    private void assignAssets(ArrayList<AssetList> newassets) {
        // A null list becomes an empty one, so after setAssets getCount and getView never meet a
        // null list.
        if (newassets != null) {
            assets = newassets;
        } else {
            assets = new ArrayList<AssetList>();
        }
    }

    /**
     * 清空
     */
    public void clearAssets() {
        // Clears the current list in place and redraws; after a null setAssets this is the empty
        // list created there.
        assets.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    public void setAssets(ArrayList<AssetList> assets) {
        assignAssets(assets);
        notifyDataSetChanged();
    }


    /**
     * 判断是否在一周以内
     *
     * @param strTime 时间要和当前系统时间比较就必须是yyyy-MM-dd HH:mm:ss格式
     * @return 与当前时间相差不超过七天时返回true
     */
    @SuppressLint("SimpleDateFormat")
	public boolean isWithinWeek(String strTime) {
        // Returns false for empty input and for any text that fails to parse: the ParseException
        // leaves a Date null, and the exception this causes in the subtraction is swallowed by the
        // second catch.
        boolean isWithin = false;
        if (TextUtils.isEmpty(strTime)) {
            return false;
        }
        if (TextUtils.isEmpty(currentDate)) {
            SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            currentDate = sdf0.format(new Date());    // 当时时间
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = null;
        Date updateTime = null;
        try {
            now = sdf2.parse(currentDate);
            updateTime = sdf2.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long distance = -1;
        try {
            // Whole days by integer division, made absolute so future times count too: 7 days 23
            // hours apart gives 7 and passes, 8 days apart gives 8 and fails.
            distance = Math.abs((now.getTime() - updateTime.getTime()) / (24 * 60 * 60 * 1000));
            if(distance <= 7) // 相差不超过七天
                isWithin = true;
        } catch (Exception e) {
        }
        return isWithin;
    }


    @Override
    public int getCount() {
        return assets.size();
    }

    @Override
    public Object getItem(int position) {
        return assets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder h;

        // A new row is inflated only when there is nothing to recycle; otherwise its holder comes
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.movetype_details_item, null);
            h = new ViewHolder();
            h.posterImage = (ImageView) convertView.findViewById(R.id.video_poster);
            h.stateText = (TextView) convertView.findViewById(R.id.video_state);
            h.nameText = (TextView) convertView.findViewById(R.id.video_name);
            h.rateText = (TextView) convertView.findViewById(R.id.movelist_rate);
			h.newBadgeImage = (ImageView)convertView.findViewById(R.id.movelist_newimge); 
            h.borderLayout = (FrameLayout) convertView.findViewById(R.id.broader);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        if (parent instanceof BaseGridView)
        {
        	BaseGridView base = (BaseGridView)parent;
        	// While the grid reports a measure pass, the row is returned with only its padding set
        	// and no data bound, so no poster load or text binding happens during measuring; the
        	// padding matches the normal path so the measured size agrees.
        	if (base.isOnMeasure) {
        		convertView.setPadding(4, 7, 0, 0);
        		return convertView;
			}
        }
        
        AssetList asset = assets.get(position);
        // 加载海报图片
        h.posterImage.setImageResource(R.color.transparent);
        posterLoader.loadPosterImage((ArrayList) asset.getPosterList(), PosterImageLoader.PosterType.Icon, h.posterImage, context, R.drawable.list_defalut_bg, 5);
       
        // The alias is preferred only when online and non-empty; if the name is empty too, the
        // text view keeps what it showed before.
        if (AppConfig.isNetworkConnected() && (!TextUtils.isEmpty(asset.getAlias()))) {
        	h.nameText.setText(asset.getAlias());
		}else{
			if (!TextUtils.isEmpty(asset.getName())) {
		        h.nameText.setText(asset.getName());
			}
		}

        if ("teleplay".equals(asset.getProgramType())) {
        	Log.i("msg", "打印 节目类型是电视剧"+asset.getUpdateCount()+"...."+ asset.getVolumnCount());
            // Teleplay labels: both counts 0 hides the label; equal non-zero counts mean complete;
            // 1 to 9 updates are zero-padded, e.g. 5 gives update_set + "05" + sets; 10 and above
            // are shown as they are; remaining cases hide it.
            if (asset.getUpdateCount() == 0 && asset.getVolumnCount() == 0) {
                h.stateText.setVisibility(View.GONE);
            } else if (asset.getUpdateCount() != 0 && asset.getVolumnCount() != 0 && asset.getUpdateCount() == asset.getVolumnCount()) {
                h.stateText.setVisibility(View.VISIBLE);
                h.stateText.setText(YueApplication.appContext2.getString(R.string.end_of_video_update));
            } else if (asset.getUpdateCount() != 0 && asset.getUpdateCount() < 10) {
                h.stateText.setVisibility(View.VISIBLE);
                // The suffix follows the adapter's contentType, not the asset's program type, so a
                // teleplay shown in a variety adapter gets the date suffix.
                h.stateText.setText(contentType.equals("variety")?
                        YueApplication.appContext2.getString(R.string.update_set) + "0" + asset.getUpdateCount() +YueApplication.appContext2.getString(R.string.date):
                        YueApplication.appContext2.getString(R.string.update_set) + "0" + asset.getUpdateCount() +YueApplication.appContext2.getString(R.string.sets));
            } else if (asset.getUpdateCount() != 0) {
            	{
                    h.stateText.setVisibility(View.VISIBLE);
                    h.stateText.setText(contentType.equals("variety")?
                    					YueApplication.appContext2.getString(R.string.update_set) + asset.getUpdateCount() + "" +YueApplication.appContext2.getString(R.string.date):
                    					YueApplication.appContext2.getString(R.string.update_set) + asset.getUpdateCount() + "" +YueApplication.appContext2.getString(R.string.sets));
				}
            } else {
                h.stateText.setVisibility(View.GONE);
            }
        } else if ("variety".equals(asset.getProgramType()) || "cartoon".equals(asset.getProgramType())
                || "anime".equals(asset.getProgramType()) || "documentary".equals(asset.getProgramType())) {//综艺，动画，纪录片
            // Here a single episode (1 of 1) hides the label and completion needs both counts
            // above 1 and equal; 2 to 9 are zero-padded, 10 or more are shown plain, and anything
            // else, such as 1 of 3 or 0, hides it.
            if (asset.getUpdateCount() == 1 && asset.getVolumnCount() == 1) {
                h.stateText.setVisibility(View.GONE);
            } else if (asset.getVolumnCount() > 1 && asset.getUpdateCount() > 1 && asset.getUpdateCount() == asset.getVolumnCount()) {
                h.stateText.setVisibility(View.VISIBLE);
                h.stateText.setText(YueApplication.appContext2.getString(R.string.end_of_video_update));
            } else if (asset.getUpdateCount() < 10 && asset.getUpdateCount() > 1) {
                h.stateText.setVisibility(View.VISIBLE);
                h.stateText.setText(contentType.equals("variety")?
                        YueApplication.appContext2.getString(R.string.update_set) + "0" + asset.getUpdateCount() +YueApplication.appContext2.getString(R.string.date):
                        YueApplication.appContext2.getString(R.string.update_set) + "0" + asset.getUpdateCount() +YueApplication.appContext2.getString(R.string.sets));
            } else if (asset.getUpdateCount() >= 10) {
                h.stateText.setVisibility(View.VISIBLE);
                h.stateText.setText(contentType.equals("variety")?
                        YueApplication.appContext2.getString(R.string.update_set) + asset.getUpdateCount() + "" +YueApplication.appContext2.getString(R.string.date):
                        YueApplication.appContext2.getString(R.string.update_set) + asset.getUpdateCount() + "" +YueApplication.appContext2.getString(R.string.sets));
            } else {
                h.stateText.setVisibility(View.GONE);
            }
        } else if ("movie".equals(asset.getProgramType()) || "concert".equals(asset.getProgramType())) {
            // Movies and concerts never show a status label, the same as any unlisted program type
            // below.
            h.stateText.setVisibility(View.GONE);
        } else {
            h.stateText.setVisibility(View.GONE);
        }
        /**
        	电影增加最新标识
        */
		if (contentType.equalsIgnoreCase("movie")
				&& (null != asset.getUpdateTime() && !TextUtils.isEmpty(asset.getUpdateTime()))
				&& isWithinWeek(asset.getUpdateTime()) ) {
				showNewBadge(h);
		}else{
		/**
			展示积分
		*/
			bindScore(h, asset);
		}
        // Padding is set again here to match the measure-pass branch.
        convertView.setPadding(4, 7, 0, 0);
        return convertView;
    }

}
