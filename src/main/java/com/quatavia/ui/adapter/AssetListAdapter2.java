/*
 * Shows topic assets as poster tiles, each reusing a ViewHolder built from topic_item. The last
 * position always shows the "more" image instead of its own poster. Other positions load an icon
 * poster, or a default image when the asset has none. A non-zero score appears as grade text.
 */
package com.quatavia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.pridatro.portalmvp.mvp.beanResult.PosterList;
import com.quatavia.ui.R;
import com.quatavia.util.PosterImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * module Adapter for topic list
 * 
 */
public class AssetListAdapter2 extends BaseAdapter {
	private Context context;
	private List<AssetList> assets;
	private PosterImageLoader imageLoader = new PosterImageLoader();

	public AssetListAdapter2(Context context, List<AssetList> assets) {
		this.context = context;
		this.assets = assets;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return assets == null ? 0 : assets.size();
	}

	@Override
	public Object getItem(int position) {
		return assets == null ? null : assets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.topic_item, null);
			holder.posterView = (ImageView) view
					.findViewById(R.id.topic_item_image);
			holder.moreText = (TextView) view.findViewById(R.id.more_topic);
			holder.shadowLayout = (RelativeLayout) view
					.findViewById(R.id.topic_item_shadow);
			holder.gradeText = (TextView) view
					.findViewById(R.id.topic_item_grade);
			holder.frameLayout = (FrameLayout) view
					.findViewById(R.id.topic_item_framellayout);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		if (assets.get(position) != null) {
			// 列表最后一项显示“更多专题”图片；没有海报时，加载默认图片
			if (position == assets.size() - 1) {
				holder.posterView.setImageResource(R.drawable.special_more);
			} else {
				List<PosterList> posterList = assets.get(position)
						.getPosterList();
				if (posterList != null && posterList.size() > 0) {
					// Loads the Icon poster variant, with default_poster as the placeholder while
					// loading or on failure.
					imageLoader.loadPosterImage((ArrayList<PosterList>) posterList,
							PosterImageLoader.PosterType.Icon, holder.posterView, context,
							R.drawable.default_poster, 2);
				} else {
					holder.posterView.setImageResource(R.drawable.default_poster);
				}
			}
		}

		// The grade is hidden for a null asset or a zero score and shown otherwise. Both branches
		// set visibility because the row may be reused from another asset.
		if (assets.get(position) == null
				|| assets.get(position).getScore() == 0.0
				|| assets.get(position).getScore() == 0) {
			holder.gradeText.setVisibility(View.GONE);
		} else {
			holder.gradeText.setVisibility(View.VISIBLE);
			holder.gradeText.setText(String.valueOf(assets.get(position)
					.getScore()));
		}
		// Padding is reset on every bind, whether the row is new or reused.
		view.setPadding(0, 0, 0, 0);
		return view;

	}

	/**
	 * Caches the child views found at inflation; binding reads only posterView and gradeText.
	 */
	private static class ViewHolder {

		ImageView posterView;
		TextView gradeText, moreText;
		RelativeLayout shadowLayout;
		FrameLayout frameLayout;
		
	}
}
