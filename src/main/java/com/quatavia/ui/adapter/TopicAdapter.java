/*
 * Shows topic columns in a grid, each row with a Special_topic poster, a fixed topic badge
 * background and the column name, with the status text always hidden. The constructor copies the
 * given columns into the adapter's own public list, and getView recycles rows through a tag-stored
 * ViewHolder.
 */
package com.quatavia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatro.portalmvp.mvp.beanResult.ChildColumnList;
import com.quatavia.ui.R;
import com.quatavia.util.PosterImageLoader;
import com.quatavia.util.PosterImageLoader.PosterType;
import com.quatavia.view.BaseGridView;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Public; getCount, getItem and getView read it directly, so outside changes show only after
	 * notifyDataSetChanged.
	 */
	public List<ChildColumnList> columns;
	private PosterImageLoader imageLoader = new PosterImageLoader();
	public TopicAdapter(Context context, List<ChildColumnList> columns) {
		this.context = context;
		setColumns(columns);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setup();
	}

	private void setup() {
		
	}

	/**
	 * Clears and refills instead of replacing the list, so later edits to the caller's list do not
	 * reach the adapter; null yields an empty list.
	 */
	private void setColumns(List<ChildColumnList> columns) {
		if (this.columns == null) {
			this.columns = new ArrayList<ChildColumnList>();
		}
		this.columns.clear();
		if (columns != null) {
			this.columns.addAll(columns);
		}
	}

	@Override
	public int getCount() {
		return columns.size();
	}

	@Override
	public Object getItem(int position) {
		return columns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = this.inflater.inflate(R.layout.movietopic_details_item, null);
			viewHolder = new ViewHolder();
			viewHolder.posterImage = (ImageView) view
					.findViewById(R.id.video_poster);
			viewHolder.topicImage = (ImageView) view
					.findViewById(R.id.movelist_picTopic);
			viewHolder.stateText = (TextView) view
					.findViewById(R.id.video_state);
			viewHolder.nameText = (TextView) view
					.findViewById(R.id.video_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// During a BaseGridView measure pass the row is padded and returned with no poster or name
		// bound.
		if (viewgroup instanceof BaseGridView) {
			if (((BaseGridView) viewgroup).isOnMeasure) {
				view.setPadding(4, 7, 0, 0);
				return view;
			}
		}
		// The badge background and padding are reapplied on every bind, matching the 4,7 padding
		// of the measure pass.
		viewHolder.topicImage
				.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.main_4_pictop));
		imageLoader.loadPosterImage((ArrayList) columns.get(i).getPosterList(), PosterType.Special_topic,
				viewHolder.posterImage,context,R.drawable.list_defalut_bg,18);
		viewHolder.nameText.setText(columns.get(i).getName());
		viewHolder.stateText.setVisibility(View.GONE);
		view.setPadding(4, 7, 0, 0);
		return view;
	}

	static class ViewHolder {
		private ImageView posterImage, topicImage;
		private TextView nameText, stateText;
	}

}
