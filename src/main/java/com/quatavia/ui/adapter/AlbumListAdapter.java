/*
 * Binds album entries to poster grid cells in reverse list order, so the last stored album lands
 * at position 0. getView reuses each cell through a ViewHolder and fills the title via bindTitle.
 * It then loads a rounded poster or a default image and picks the state caption and rating by the
 * type field. Type 2 shows the episode reached, 3 an issue-style update count, 12 hides both and
 * shows the tip view, and other types show an episode update count. While a BaseGridView parent is
 * only measuring, cells are returned unbound.
 */
package com.quatavia.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatavia.base.AppConfig;
import com.quatavia.db.Album;
import com.quatavia.ui.R;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.PosterImageLoader;
import com.quatavia.view.BaseGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片列表适配器
 * module Adapter for movie gridviews
 * 
 */
public class AlbumListAdapter<T> extends BaseAdapter {
	private Context context;
	/**
	 * The constructor copies the given albums into this list, but setItems later adopts the
	 * caller's list itself, so outside changes to that list show here after the next refresh.
	 */
	private List<T> items = new ArrayList<T>();
	private PosterImageLoader imageLoader;
	/** type=2,显示播放到的集数; type=3,显示更新到的期数; type=12,不显示状态和评分 */
	private int type;
	/**
	 * Only read in getView, to hide the delete layer. Setting it doesn't refresh the grid, so a
	 * change shows only as cells are rebound.
	 */
	private boolean editable = false;
	private LayoutInflater inflater;

	public AlbumListAdapter(Context context, List<T> items, int type) {
		this.context = context;
		this.items.addAll(items);
		this.type = type;
		imageLoader = new PosterImageLoader();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Wraps a purely numeric title between the set and sets strings, e.g. "12" becomes set + "12"
	 * + sets. Null, empty or non-numeric text is returned unchanged.
	 */
	private String formatSetTitle(String text) {
		return text != null && !text.isEmpty()&& CommonUtils.isNumeric(text) ? AppConfig.appContext
				.getString(R.string.set)
				+ text
				+ AppConfig.appContext.getString(R.string.sets) : text;
	}

	/**
	 * The alias wins only when the network is up and the alias is neither empty nor "unkown".
	 * Otherwise the album title is used, and an empty title clears the view's text.
	 */
	private void bindTitle(final TextView titleView, final Album album) {
		final String data;
		if (AppConfig.isNetworkConnected() && !TextUtils.isEmpty(album.getAlias())
				&& !album.getAlias().equals("unkown")) {
			data = album.getAlias();// Name of the albums
		} else {
			if (TextUtils.isEmpty(album.getAlbumTitle())) {
				titleView.setText("");
				return;
			}
			data = album.getAlbumTitle();// album title
		}
		titleView.setText(data);
	}

	/**
	 * A null list becomes a new empty list, so getCount and getView never see null.
	 */
	private void replaceItems(List<T> items) {
		if (items != null)
			this.items = items;
		else
			this.items = new ArrayList<T>();
	}

	/**
	 * Emptying all the albums
	 */
	public void clear() {
		// Empties the list in place without calling notifyDataSetChanged, so the grid keeps its
		// old cells until the caller refreshes it.
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	public void remove(T item) {
		if (items != null)
			this.items.remove(item);
	}

	
	public void setItems(List<T> items) {
		replaceItems(items);
		notifyDataSetChanged();
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Mirrors the index used in getView: with 5 items, position 0 returns items[4] and
		// position 4 returns items[0].
		return items.get(getCount() - 1 - position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView= inflater.inflate(R.layout.mv_type_details_item, null);
			holder = new ViewHolder();
			holder.posterView = (ImageView) convertView
					.findViewById(R.id.video_poster);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.video_state);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.video_name);
			holder.rateText = (TextView) convertView
					.findViewById(R.id.movelist_rate);
			holder.tipView = convertView
					.findViewById(R.id.topic_tip);
			holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.del_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Cells are reused, so the delete layer is hidden on every bind outside edit mode.
		if (!editable) {
			holder.deleteLayout.setVisibility(View.INVISIBLE);//如果不是编辑状态，则隐藏
		}
		// While the grid is only measuring, the cell gets the same padding as a bound cell, so the
		// measured size matches, but no title is set and no poster load starts.
		if (parent instanceof BaseGridView) {
			if (((BaseGridView)parent).isOnMeasure) {
				convertView.setPadding(4, 7, 0, 0);
				return convertView;
			}
		}
		// Uses the same reversed index as getItem. The cast assumes the adapter holds Album items,
		// whatever T is.
		final Album album = (Album) items.get(getCount() - 1 - position);
		bindTitle(holder.nameText, album);
		if (!TextUtils.isEmpty(album.getAlbumPic())) {
			imageLoader.loadRoundedImage(album.getAlbumPic(),
					holder.posterView, context,
					R.drawable.list_defalut_bg, 5);
		} else {
			holder.posterView
					.setImageResource(R.drawable.list_defalut_bg);
		}
		// Both views are made visible first because a reused cell may have had them hidden for
		// another album.
		if (type != 12) {
			holder.stateText.setVisibility(View.VISIBLE);
			holder.rateText.setVisibility(View.VISIBLE);
			if (type == 2) {// 播放到指定集数
				if (TextUtils.isEmpty(album.getPlayIndexTitle())) {
					holder.stateText.setVisibility(View.GONE);
				} else {
					holder.stateText.setText(AppConfig.appContext
							.getString(R.string.histroy_watch_set)
							+ formatSetTitle(album
									.getPlayIndexTitle()));
				}
			} else {
				// 当返回的数据为空的时候，不显示
				if (TextUtils.isEmpty(album.getAlbumState())
						|| Integer.valueOf(album.getAlbumState()) <= 0) {
					holder.stateText.setVisibility(View.GONE);
				} else {
					// 显示  “更新到第XX期”
					if (type == 3) {
						// A state equal to the total means the series is complete, and the end
						// caption shows. Otherwise single-digit counts are zero-padded, e.g. state
						// "7" of total "20" gives update_set + "07" + date.
						if (TextUtils.isEmpty(album.getTotalNum())
								|| !album.getAlbumState().equals(
										album.getTotalNum())) {
							holder.stateText.setText(AppConfig.appContext
									.getString(R.string.update_set)
									+ (Integer.valueOf(album
											.getAlbumState()) < 10 ? "0"
											+ Integer.valueOf(album
													.getAlbumState())
											: Integer.valueOf(album
													.getAlbumState()))
									+ AppConfig.appContext
											.getString(R.string.date));
						} else {
							holder.stateText
									.setText(AppConfig.appContext
											.getString(R.string.end_of_video_update));
						}
					} else {
						// Type 1 never shows the state caption. For other types, a one-episode
						// total or a state of 1 hides it unless type is 0; otherwise state "7" of
						// total "20" reads update_set + "07" + sets.
						if (type == 1) {
							holder.stateText.setVisibility(View.GONE);
						}else if (TextUtils.isEmpty(album.getTotalNum())
								|| !album.getAlbumState().equals(
										album.getTotalNum())) {
							//当获取不到专辑总集数或者更新到的集数和总集数不相等的时候
							if ((!TextUtils.isEmpty(album.getTotalNum())
									&& Integer.valueOf(album.getTotalNum()) == 1
									|| Integer.valueOf(album.getAlbumState()) == 1)
									&& type != 0) {
								holder.stateText.setVisibility(View.GONE);
							} else {
								holder.stateText
								.setText(AppConfig.appContext
										.getString(R.string.update_set)
										+ (Integer.valueOf(album
												.getAlbumState()) < 10 ? "0"
												+ Integer.valueOf(album
														.getAlbumState())
												: Integer.valueOf(album
														.getAlbumState()))
										+ AppConfig.appContext
												.getString(R.string.sets));// 添加更新到第xx集字样
							}
						} else {
							//更新到的集数和总集数相等，表明已经完结了
							holder.stateText
									.setText(AppConfig.appContext
											.getString(R.string.end_of_video_update));
						}
					}
				}
			}
			// The rating shows unless it is null, empty or "0.0"; in those cases the rating view
			// is hidden for this cell.
			if (null != album.getMovieRate() && !album.getMovieRate().equals("") && !String.valueOf(album.getMovieRate()).equals("0.0")) {
				holder.rateText.setText(String.valueOf(album.getMovieRate()));
			}else {
				holder.rateText.setVisibility(View.GONE);
			}
		} else {
			holder.stateText.setVisibility(View.GONE);
			holder.rateText.setVisibility(View.GONE);
			// Type 12 cells show the tip view in place of state and rating.
			holder.tipView.setVisibility(View.VISIBLE);
		}
		convertView.setPadding(4, 7, 0, 0);
		return convertView;
	}

	/**
	 * Holds the child views found once at inflation, so reused cells skip findViewById.
	 */
	static class ViewHolder {
		private TextView stateText;
		private ImageView posterView;
		private TextView nameText, rateText;
		private RelativeLayout deleteLayout;
		private View tipView;
	}
}
