/*
 * Lists episode cells for a program, each with a formatted title and a play icon that is visible
 * only on the selected position. getView turns raw program names into display titles. Names ending
 * in digits become numbered episode labels, names prefixed with the keyword plus an underscore
 * lose that prefix, and other names are shown unchanged. The type field chooses between the sets
 * and date suffixes.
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

import com.pridatro.portalmvp.mvp.beanResult.SimpleProgramList;
import com.quatavia.base.AppConfig;
import com.quatavia.ui.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 名称: 选集适配器
 */
public class SeriesAdapter extends BaseAdapter {

    //装载数据源
    private List<SimpleProgramList> programs;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Defaults to 0, so the first cell shows the play icon until setSelected is called.
     */
    private int selected;
    private String type, keyword;

    public SeriesAdapter(String keyword, Context contex, List<SimpleProgramList> programs, String type) {
        this.programs = programs;
        this.inflater = LayoutInflater.from(contex);
        this.context = contex;
        this.type = type;
        this.keyword = keyword;
    }

    /**
     * Only stores the index; the grid has to be redrawn, such as through notifyDataSetChanged, for
     * the icon to move.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public Object getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < programs.size()) {
            SimpleProgramList simpleProgramList = programs.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.video_number_item, parent, false);
                holder = new ViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_filmName);
                holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (simpleProgramList == null) {
                return convertView;
            }
            String name = simpleProgramList.getName();
            if (name != null) {
                // Matches trailing digits. The number shown is then everything after the last
                // underscore, so "Show_12" gives "12", while "Ep12" has no underscore, lastIndexOf
                // returns -1 and the whole "Ep12" is used.
                Pattern p = Pattern.compile("[0-9]\\d*$");
                Matcher m2 = p.matcher(name);
                if (m2.find()) {
                    String number = name.substring(name.lastIndexOf("_") + 1);
                    // type must be non-null because equals is called on it; "variety" gets the
                    // date suffix and every other type gets the sets suffix.
                    if (!type.equals("variety")) {
                        holder.titleText.setText(AppConfig.appContext.getResources().getString(R.string.set) + number + AppConfig.appContext.getResources().getString(R.string.sets));
                    } else {
                        holder.titleText.setText(AppConfig.appContext.getResources().getString(R.string.set) + number + AppConfig.appContext.getResources().getString(R.string.date));
                    }
                } else if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(simpleProgramList.getName()) && simpleProgramList.getName().indexOf(keyword + "_") != -1) {
                    holder.titleText.setText(simpleProgramList.getName().replace(keyword + "_", ""));
                } else {
                    holder.titleText.setText(simpleProgramList.getName());
                }
            }
            //选中项展示为播放图标
            if (selected == position) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE instead of GONE keeps the icon's layout space in unselected cells.
                holder.playIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
        return convertView;
    }

    static class ViewHolder {
        public ImageView playIcon;
        public TextView titleText;
    }
}
