/*
 * Shows child columns as topic poster tiles with a name caption. getView reuses a ViewHolder per
 * tile and skips binding while a BaseGridView parent is measuring. Otherwise it loads the column's
 * Special_topic poster and shows the column's name, or an unknown-info text when the name is
 * blank. Positions past the list and null entries get only the badge and padding.
 */
package com.quatavia.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatro.portalmvp.mvp.beanResult.ChildColumnList;
import com.quatavia.ui.R;
import com.quatavia.util.PosterImageLoader;
import com.quatavia.view.BaseGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题 适配器
 * 
 */
public class ChildColumnAdapter extends BaseAdapter {
	private Context context;
	private PosterImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * Public and held by reference, so callers may swap or edit it directly. Calling
	 * notifyDataSetChanged afterwards redraws the tiles.
	 */
	public List<ChildColumnList> columns;

	public ChildColumnAdapter(final Context context,
			final List<ChildColumnList> columns) {
		this.context = context;
		this.columns = columns;
		imageLoader = new PosterImageLoader();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		// A null or empty list gives zero tiles.
		if (columns != null && columns.size() > 0) {
			return columns.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {

		// Positions past the end return null instead of throwing.
		if (columns != null && columns.size() > position) {
			return columns.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View mItemView = null;
		if (convertView == null) {
			mItemView = inflater.inflate(R.layout.topic_details_item, null);
			holder = new ViewHolder();
			holder.posterView = (ImageView) mItemView
					.findViewById(R.id.topic_video_poster);
			holder.nameText = (TextView) mItemView
					.findViewById(R.id.topic_video_name);
			holder.rateView = (ImageView) mItemView
					.findViewById(R.id.movelist_rate);
			mItemView.setTag(holder);
		} else {
			mItemView = convertView;
			holder = (ViewHolder) mItemView.getTag();
		}
		// While measuring, the padded tile is returned unbound, so no poster load starts. Its
		// padding matches the bound path, so the measured size agrees.
		if (parent instanceof BaseGridView) {
			if (((BaseGridView)parent).isOnMeasure){
				mItemView.setPadding(4, 7, 0, 0);
				return mItemView;
			}
		}
		// The rating badge background is set again on every bind, for new and reused tiles alike.
		holder.rateView.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.main_4_pictop));
		if (columns != null && columns.size() > position
				&& columns.get(position) != null) {
			final ChildColumnList column = columns.get(position);
			imageLoader.loadPosterImage((ArrayList) column.getPosterList(),
					PosterImageLoader.PosterType.Special_topic, holder.posterView, context,
					R.drawable.list_defalut_bg, 18);
			String name = column.getName();// 专题标题
			// Null or empty names fall back to the unkownInfo string.
			if (!TextUtils.isEmpty(name) && !name.equals("")) {
				holder.nameText.setText(name);
			} else {
				holder.nameText.setText(context
						.getString(R.string.unkownInfo));
			}

		}
		mItemView.setPadding(4, 7, 0, 0);
		return mItemView;
	}

	static class ViewHolder {
		private ImageView posterView;
		private  ImageView rateView;
		private TextView nameText;
	}
}
