/*
 * Adapts a list of Album records for grid display in reverse order: position 0 maps to the last
 * list element in both getItem and getView. The constant viewType, fixed at construction, decides
 * which status line a row gets: a watched-episode line, an update or finished line with a date or
 * sets suffix, or for topics no status and rating but a tip view. bindTitle picks between alias
 * and album title by network state, and getTitle2 wraps numeric episode titles. Rows are recycled
 * through a ViewHolder stored as the view tag.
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

import com.quatavia.base.AppConfig;
import com.quatavia.db.Album;
import com.quatavia.ui.R;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.PosterImageLoader;
import com.quatavia.view.BaseGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Although generic, getView casts each element to Album, so T must be Album or a subtype or
 * binding throws ClassCastException.
 */
public class HistoryAdapter<T> extends BaseAdapter {
    private PosterImageLoader imageLoader = new PosterImageLoader();
    private String TAG = "HistoryAdapter";
    private LayoutInflater inflater;
    private Context context;
    private List<T> items = new ArrayList<T>();
    private int viewType;

    public HistoryAdapter(Context context, List<T> items,int viewType) {
        this.context = context;
        // The constructor copies the caller's elements into its own list, whereas updateItems
        // later keeps the caller's list itself.
        this.items.addAll(items);
        this.viewType=viewType;
        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Numeric titles are wrapped, so "3" becomes the set string + "3" + the sets string; anything
     * else, including null or empty, is returned unchanged.
     */
    private String getTitle2(String albumTitle) {
        String temp;
        if (albumTitle != null && !albumTitle.isEmpty() && CommonUtils.isNumeric(albumTitle)) {
            temp = AppConfig.appContext.getString(R.string.set) + albumTitle + AppConfig.appContext.getString(R.string.sets);
        } else {
            temp = albumTitle;
        }
        return temp;
    }

    private void bindTitle(TextView nameText, Album album) {
        // Online, the alias wins unless it is empty or the literal "unkown"; offline the album
        // title is always used.
        if (AppConfig.isNetworkConnected()){
            if (TextUtils.isEmpty(album.getAlias()) || album.getAlias().equals("unkown")) {
                // An empty title returns without calling setText, so the view keeps whatever text
                // it already had.
                if (TextUtils.isEmpty(album.getAlbumTitle())) return;
                nameText.setText(album.getAlbumTitle());
            } else {
                nameText.setText(album.getAlias());
            }
        }else {
            if (TextUtils.isEmpty(album.getAlbumTitle())) return;
            nameText.setText(album.getAlbumTitle());
        }

    }

    private void assignItems(List<T> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<T>();
        }
    }

    public List<T> getItems() {
        return this.items;
    }

    public void updateItems(List<T> items) {
        assignItems(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Reverse mapping: with 5 items, position 0 returns index 4 and position 4 returns index
        // 0; positions past the end give null.
        if (getCount() - 1 -i >= 0) return items.get(getCount() - 1 - i);
        else return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_history_details, null);
            holder = new ViewHolder();
            holder.posterImage = (ImageView) view.findViewById(R.id.video_poster);
            holder.stateText = (TextView) view.findViewById(R.id.video_state);
            holder.nameText = (TextView) view.findViewById(R.id.video_name);
            holder.rateText =(TextView) view.findViewById(R.id.movelist_rate);
            holder.topicTip =  view.findViewById(R.id.topic_tip);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // During a BaseGridView measure pass the row is returned with padding only, skipping
        // title, poster and status binding.
        if (viewGroup instanceof BaseGridView) {
            if (((BaseGridView) viewGroup).isOnMeasure) {
                view.setPadding(4, 7, 0, 0);
                return view;
            }
        }
        Album album = (Album) items.get(getCount() - 1 -i);
        bindTitle(holder.nameText, album);
        // Rows without a picture URL get the default poster directly instead of going through the
        // rounded image loader.
        if (!TextUtils.isEmpty(album.getAlbumPic())) {
            imageLoader.loadRoundedImage(
                    album.getAlbumPic(), holder.posterImage,context, R.drawable.default_poster, 5);
        } else {
            holder.posterImage.setImageResource(R.drawable.default_poster);
        }
        if (viewType != 12) {//专题隐藏更新集状态
            // Visibility is reset to VISIBLE first because a recycled row may have been hidden by
            // an earlier binding.
            holder.stateText.setVisibility(View.VISIBLE);
            holder.rateText.setVisibility(View.VISIBLE);
            if (viewType == 2) {//播放记录显示观看集
                if (TextUtils.isEmpty(album.getPlayIndexTitle())) {//判断播放记录的当前集的name是否存在
                    holder.stateText.setVisibility(View.GONE);//不存在就不显示name，存在就显示
                } else {
                    holder.stateText.setText(AppConfig.appContext.getString(R.string.histroy_watch_set) + getTitle2(album.getPlayIndexTitle()));
                }
            } else {
                if (TextUtils.isEmpty(album.getAlbumState())) {
                    holder.stateText.setVisibility(View.GONE);
                } else if (Integer.valueOf(album.getAlbumState()) <= 0) {
                    holder.stateText.setVisibility(View.GONE);
                } else {
                    // viewType 3 ends the update text with the date string and other types end it
                    // with sets; otherwise both branches match.
                    if (viewType == 3) {
                        if (TextUtils.isEmpty(album.getTotalNum())){
                            // A state below 10 gets a leading zero, so "7" renders as update_set +
                            // "07" + date.
                            holder.stateText.setText(AppConfig.appContext.getString(R.string.update_set)+(Integer.valueOf(album.getAlbumState())<10?"0"+Integer.valueOf(album.getAlbumState()):Integer.valueOf(album.getAlbumState()))+AppConfig.appContext.getString(R.string.date));
                        }else if (album.getAlbumState().equals(album.getTotalNum())) {
                            holder.stateText.setText(AppConfig.appContext.getString(R.string.end_of_video_update));
                        } else {
                            holder.stateText.setText(AppConfig.appContext.getString(R.string.update_set)+ (Integer.valueOf(album.getAlbumState())<10?"0"+Integer.valueOf(album.getAlbumState()):Integer.valueOf(album.getAlbumState())) + AppConfig.appContext.getString(R.string.date));
                        }
                    } else {
                        if (TextUtils.isEmpty(album.getTotalNum())){
                            holder.stateText.setText(AppConfig.appContext.getString(R.string.update_set)+(Integer.valueOf(album.getAlbumState())<10?"0"+Integer.valueOf(album.getAlbumState()):Integer.valueOf(album.getAlbumState()))+AppConfig.appContext.getString(R.string.sets));
                        }else if (album.getAlbumState().equals(album.getTotalNum())) {
                            holder.stateText.setText(AppConfig.appContext.getString(R.string.end_of_video_update));
                        } else {
                            holder.stateText.setText(AppConfig.appContext.getString(R.string.update_set)+ (Integer.valueOf(album.getAlbumState())<10?"0"+Integer.valueOf(album.getAlbumState()):Integer.valueOf(album.getAlbumState())) + AppConfig.appContext.getString(R.string.sets));
                        }
                    }

                }
            }
            // The rating is hidden when null, empty or exactly "0.0"; other values such as "7.5"
            // are shown as is.
            if (album.getMovieRate() == null || album.getMovieRate().equals("") || String.valueOf(album.getMovieRate()).equals("0.0")) {
                holder.rateText.setVisibility(View.GONE);
            }else {
                holder.rateText.setText(String.valueOf(album.getMovieRate()));
            }

        }else {
            holder.stateText.setVisibility(View.GONE);
            holder.rateText.setVisibility(View.GONE);
            holder.topicTip.setVisibility(View.VISIBLE);
        }
        // Every bound row, topics included, ends with the same 4,7 padding as the measure pass.
        view.setPadding(4, 7, 0, 0);
        return view;
    }

    static class ViewHolder {
        private ImageView posterImage;
        private TextView nameText, stateText,rateText;
        private View topicTip;
    }
}
