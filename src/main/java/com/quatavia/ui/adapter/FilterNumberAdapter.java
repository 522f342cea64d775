/*
 * Lists numeric filter values and marks the one chosen by setSelected with a tick and a
 * highlighted background. Rows are inflated anew on every getView call, so a mark never moves to a
 * reused row.
 */
package com.quatavia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatavia.ui.R;

import java.util.ArrayList;
import java.util.List;

/** 影片类别-筛选适配器 */
public class FilterNumberAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; a null list is replaced with an empty one, so getCount returns 0.
     */
    private List<Integer> items;
    /** 被选中的条目  */
    private int selected = -1;
    
	public FilterNumberAdapter(Context c, List<Integer> items) {
		this.context = c;
		if (items != null)
			this.items = items;
		else 
			this.items = new ArrayList<Integer>();
	}

	public void setSelected(int position) {
		// Starts at -1, which matches no row. Any out-of-range index likewise marks nothing, and
		// the refresh redraws every row.
		this.selected = position;
		this.notifyDataSetChanged();
	}
	
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return (Integer) items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        
		convertView = LayoutInflater.from(context).inflate(
				R.layout.mv_type_details_filter_item, null);
		TextView filterName = (TextView) convertView.findViewById(R.id.filter_name);
		ImageView gouXuan = (ImageView) convertView.findViewById(R.id.filter_gou);
		// Only the selected row gets the tick and the highlighted background.
		if (selected == position) {
			gouXuan.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.filter_sleted);
		}
		// Each Integer is turned into text by concatenation, e.g. 5 shows as "5".
		filterName.setText(items.get(position)+"");
		return convertView;

    }

}
