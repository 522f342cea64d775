/*
 * Drives a RecyclerView of similar-program posters for D-pad focus navigation. onCreateViewHolder
 * and onBindViewHolder delegate to createHolder and bindItem. bindItem loads the poster and
 * attaches focus, click and key listeners that report to the optional ItemListener. The asset list
 * stays null until setAssets, and getItemCount reports 0 meanwhile.
 */
package com.quatavia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.quatavia.ui.R;
import com.quatavia.util.AnimationHelper;
import com.quatavia.util.PosterImageLoader;
import com.quatavia.util.PosterImageLoader.PosterType;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 相似节目列表的适配器
 *
 */
public class SimilarVideoAdapter extends RecyclerView.Adapter {
	private Context context;
	private PosterImageLoader imageLoader = new PosterImageLoader();

	private List<AssetList> assets;
	private boolean loop;
	private ItemListener listener;
	private AnimationHelper animator = new AnimationHelper();

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView posterImage;
		public LinearLayout itemView;
		private RelativeLayout broader;

		public ViewHolder(View view) {
			super(view);
			posterImage = (ImageView) view.findViewById(R.id.video_poster);
			itemView =(LinearLayout)view.findViewById(R.id.movetype_details_item_rv);
			broader=(RelativeLayout)view.findViewById(R.id.broader);
		}
	}

	public SimilarVideoAdapter(Context context) {
		this.context = context;
	}

	public ViewHolder createHolder(ViewGroup viewgroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_vod_program_similar_list, viewgroup, false);
		return new ViewHolder(view);
	}

	/**
	 * Clears in place and notifies; does nothing while no list has been set.
	 */
	public void clear() {
		if (assets != null){
			assets.clear();
			this.notifyDataSetChanged();
		}
	}

	public void bindItem(final ViewHolder holder, final int position) {
		AssetList item = assets.get(position);
		if (item == null) {
			return;
		}
		// The default poster is set only while the image has no tag; a tagged image is left as it
		// is before loadPosterImage runs.
		if (holder.posterImage.getTag() == null){
			holder.posterImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_poster));
		}
		imageLoader.loadPosterImage((ArrayList) item.getPosterList(), PosterType.Icon, holder.posterImage,context,R.drawable.default_poster,5);
		// The listeners capture the bind-time position, so callbacks report that position until
		// the holder is bound again.
		holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus){
					holder.broader.setBackgroundResource(R.drawable.movelist_broad);
					if (listener != null) {
						listener.onItemFocus(holder, position);
					}
					// Gaining focus scales the cell to 1.09 and shows the border drawable; losing
					// focus clears the border to transparent and scales back from 1.09.
					animator.scaleTo(view, 1.09f);
				}else {
					holder.broader.setBackgroundColor(0);
					animator.scaleFrom(view, 1.09f);
				}
			}
		});
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick2(holder, position);
				}
			}
		});
		holder.itemView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// With loop set, every right press is consumed, so focus cannot move right from
				// any item.
				if (loop&&keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
					return true;
				}
				// Right is consumed on the last item and left on the first, which keeps focus
				// inside the list; only the left case checks for ACTION_DOWN.
				if (position == assets.size()-1 && keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
					return true;
				}else if (position == 0 && event.getAction() == KeyEvent.ACTION_DOWN  && keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
					return true;
				}
				return false;
			}
		});
	}

	public void setItemListener(ItemListener itemListener) {
		this.listener = itemListener;
	}

	public void setAssets(ArrayList<AssetList> inputAssets) {
		// A non-empty list is adopted by reference. Null or empty input instead clears the current
		// list in place, and that list can be one a caller passed earlier.
		if (inputAssets != null&&inputAssets.size()>0) {
			this.assets = inputAssets;
		} else if (this.assets != null) {
			this.assets.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (assets == null) {
			return 0;
		} else {
			return assets.size();
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder vholder, int i) {
		bindItem((ViewHolder) vholder, i);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
		return createHolder(viewgroup, i);
	}

	public interface ItemListener {
		void onItemFocus(RecyclerView.ViewHolder holder, int position);

		void onItemClick2(RecyclerView.ViewHolder holder, int position);
	}
}
