/*
 * Lists filter text entries and marks the one chosen by setSelected with a tick and a highlighted
 * background. Since each getView inflates a new row, the mark appears only on the row whose
 * position equals the selected index.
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
public class FilterTextAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; a null list is replaced with an empty one, so getCount returns 0.
     */
    private List<String> items;
    /** 被选中的条目  */
    private int selected = -1;
    
    public FilterTextAdapter(Context c, List<String> items) {
		this.context = c;
		if (items != null)
			this.items = items;
		else 
			this.items = new ArrayList<String>();
	}
	
    /**选择哪一条*/
	public void setSelected(int position) {
		// The default of -1, or any index beyond the list, marks no row. The refresh redraws all
		// rows with the new choice.
		this.selected = position;
		this.notifyDataSetChanged();
	}
	
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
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
		// Rows other than the selected one keep the layout's default, unmarked look.
		if (selected == position) {
			gouXuan.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.filter_sleted);
		}
		filterName.setText(items.get(position));
		return convertView;

    }

}
