/*
 * Backs a grid of text cells from BulesRecord entries, each showing the blues text and a history
 * icon when isHadRecord is true. The adapter keeps its own copy of the records, rebuilt by
 * setRecords, and binds views through a tag-stored ViewHolder.
 */
package com.quatavia.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatavia.entity.BulesRecord;
import com.quatavia.ui.R;
import com.quatavia.view.BaseGridView;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<BulesRecord>  records;

	public RecordAdapter(Context context,List<BulesRecord>  record) {
		this.context = context;
		refreshRecords(record);
		inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears and refills the adapter's own list instead of keeping the caller's, and null leaves
	 * it empty. It does not call notifyDataSetChanged, so a caller refreshing an attached grid
	 * must do so.
	 */
	public void setRecords(List<BulesRecord> record) {
		if(records == null){
			records =new ArrayList<>();
		}
		records.clear();
		if(record!=null){
			records.addAll(record);
		}
	}

	public void refreshRecords(List<BulesRecord> record){
		setRecords(record);
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mv_details_key_grid_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.gv_text);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_play_history);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// During a BaseGridView measure pass the cell is returned unbound, and unlike the other
		// adapters here no padding is set.
		if (viewGroup instanceof BaseGridView) {
			if (((BaseGridView) viewGroup).isOnMeasure) {
				return convertView;
			}
		}

		// Binding is skipped for out-of-range positions or null records, which leaves the recycled
		// cell's previous content in place.
		if(records!=null && records.size()>position && records.get(position)!=null){
			viewHolder.textView.setText(records.get(position).getBlues());
			viewHolder.imageView.setVisibility(records.get(position).isHadRecord() ?View.VISIBLE:View.GONE);
		}

		return convertView;
	}

	private static class ViewHolder {
		private TextView textView;
		private ImageView imageView;
	}
}
