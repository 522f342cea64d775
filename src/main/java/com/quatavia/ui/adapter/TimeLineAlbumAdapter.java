/*
 * Shows albums grouped by time range; each outer row has a header with the range and album count
 * and an inner MyGridView backed by a new HistoryAdapter. bindGrid wires click, selection and
 * focus listeners on every inner grid. These listeners maintain a two-slot gridViews array and
 * pass it to the callback's onItemFocus. Slot 0 holds the grid that gained selection or focus,
 * slot 1 the grid that last lost focus or was selected. Binding row 0 seeds both slots with its
 * grid.
 */
package com.quatavia.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatavia.db.Album;
import com.quatavia.db.TimeLineAlbum;
import com.quatavia.ui.R;
import com.quatavia.ui.activity.UserActivity;
import com.quatavia.util.PosterImageLoader;
import com.quatavia.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按时间分组的专辑列表adapter
 *
 */
public class TimeLineAlbumAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TimeLineAlbum> albums;
	/**
	 * Allocated by ensureGridViews in the constructor. getGridViews returns this same array, so
	 * callers see the listeners' later updates.
	 */
	private MyGridView[] gridViews;
	private PosterImageLoader imageLoader = new PosterImageLoader();
	private UserActivity.ItemActionListener callback;
	private int type;
	/**
	 * Replaced on every bindGrid call, so it refers to the adapter of the most recently bound row.
	 */
	private HistoryAdapter albumGridAdapter;

	public TimeLineAlbumAdapter(Context context, List<TimeLineAlbum> albums,
			UserActivity.ItemActionListener callback, int type) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.albums = albums;
		this.callback = callback;
		this.type = type;
		ensureGridViews();
	}

	public void clear() {
		// albums is the caller's list, so this empties it for the caller too. The refresh happens
		// only when something was removed.
		if (albums != null && albums.size() > 0) {
			albums.clear();
			notifyDataSetChanged();
		}
	}

	public void bindGrid(final MyGridView gridView, final List<Album> albums) {
		// With a null or empty list the grid's adapter and listeners are cleared, so a recycled row
		// shows no earlier albums.
		if (albums != null && albums.size() > 0) {
			albumGridAdapter = new HistoryAdapter<Album>(context, albums, type);
			gridView.setSelector(new ColorDrawable(0));
			gridView.setAdapter(albumGridAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long itemId) {
					if (callback != null) {
						// the grid shows the albums in reverse order
						int idx = albums.size() - 1 - position;
						if (idx >= 0 && idx < albums.size()) {
							callback.onItemClick(gridView, albums.get(idx), position);
						}
					}
				}
			});
			gridView.setOnItemClickLister(callback);
			gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// A selection makes this grid both the current and the previous grid before
					// the callback is told.
					ensureGridViews();
					gridViews[0] = gridView;
					gridViews[1] = gridView;
					if (callback != null) {
						callback.onItemFocus(gridViews, parent, view, position);
					}
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						ensureGridViews();
						gridViews[0] = gridView;
						// Slot 1 keeps the grid that last lost focus, so focus moving between rows
						// reports the grid it came from. It falls back to this grid only when
						// nothing was recorded yet.
						if (gridViews[1] == null) {
							gridViews[1] = gridView;
						}
						if (callback != null) {
							callback.onItemFocus(gridViews, gridViews[1],
									gridViews[0].getSelectedView(),
									gridViews[0].getSelectedItemPosition());
						}
					} else {
						ensureGridViews();
						// Losing focus records this grid as the previous one for whichever grid
						// gains focus next.
						gridViews[1] = gridView;
					}
				}
			});
		} else {
			gridView.setAdapter(null);
			gridView.setOnItemClickListener(null);
			gridView.setOnItemSelectedListener(null);
			gridView.setOnFocusChangeListener(null);
		}
	}

	public void setAlbums(List<TimeLineAlbum> albums) {
		// A null list becomes empty, so getCount and getView stay valid.
		this.albums = albums == null ? new ArrayList<TimeLineAlbum>() : albums;
		notifyDataSetChanged();
	}
	
	public List<TimeLineAlbum> getAlbums() {
		return albums;
	}

	public GridView[] getGridViews() {
		return gridViews;
	}

	/**
	 * Lazily creates the two-slot array. The listeners and getView call it again before writing
	 * slots.
	 */
	public void ensureGridViews() {
		if (gridViews == null)
			gridViews = new MyGridView[2];
	}

	@Override
	public int getCount() {
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums == null ? null : albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return albums == null ? null : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview, null);
			holder = new ViewHolder();
			holder.timeRangeText = ((TextView) convertView
					.findViewById(R.id.info_timerange_tv));
			holder.numberText = ((TextView) convertView
					.findViewById(R.id.info_num_tv));
			holder.layout = ((LinearLayout) convertView
					.findViewById(R.id.llear_layout));
			holder.gridView = ((MyGridView) convertView
					.findViewById(R.id.gv_albums));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TimeLineAlbum timeLineAlbum = albums.get(position);
		if (timeLineAlbum.getTimeTv() != null) {
			holder.timeRangeText.setText(timeLineAlbum.getTimeTv());
		}
  
        if (timeLineAlbum.getAlbumls() != null) {
			// Builds the count caption, e.g. 3 albums gives total_movelist_number + "3" +
			// total_movelist_numset.
			holder.numberText.setText(context
					.getString(R.string.total_movelist_number)
					+ timeLineAlbum.getAlbumls().size()
					+ context.getString(R.string.total_movelist_numset));
		}

		bindGrid(holder.gridView, timeLineAlbum.getAlbumls());
		// The first row's grid seeds both slots, so onItemFocus has grids to work with before any
		// focus change.
		if (position == 0) {
			ensureGridViews();
			gridViews[0] = holder.gridView;
			gridViews[1] = holder.gridView;
		}
		return convertView;
	}

	/**
	 * Caches the header views and the inner grid, so a reused row only rebinds text and the grid's
	 * albums.
	 */
	static class ViewHolder {
		TextView timeRangeText, numberText;
		private LinearLayout layout;
		private MyGridView gridView;
	}
}
