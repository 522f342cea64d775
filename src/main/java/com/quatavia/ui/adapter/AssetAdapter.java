/*
 * Feeds a grid of asset posters, where each row shows a poster loaded through PosterImageLoader,
 * the asset name, an episode-update badge and a score. setAssets swaps the backing list and
 * notifies the grid. getView recycles inflated rows through a ViewHolder kept in the view tag.
 * When the parent BaseGridView reports a measure pass, rows are returned padded but unbound, so no
 * poster loads or text changes happen then.
 */
package com.quatavia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.quatavia.ui.R;
import com.quatavia.util.PosterImageLoader;
import com.quatavia.util.PosterImageLoader.PosterType;
import com.quatavia.view.BaseGridView;

import java.util.ArrayList;
import java.util.List;

public class AssetAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor stores the passed list as is, while setAssets turns null into an empty list;
     * getCount, getItem and getView all read this field directly.
     */
    public List<AssetList> assets;
    private PosterImageLoader imageLoader = new PosterImageLoader();

    public AssetAdapter(Context context, ArrayList<AssetList> fragmentPageDataModel) {
        this.context = context;
        this.assets = fragmentPageDataModel;
    }

    /**
     * Null becomes a new empty list so getCount returns 0 instead of dereferencing null.
     */
    private void assignAssets(ArrayList<AssetList> inputAssets) {
        if (inputAssets != null) this.assets = inputAssets;
        else this.assets = new ArrayList<>();
    }

    public void setAssets(ArrayList<AssetList> inputAssets) {
        assignAssets(inputAssets);
        // Without this notify the grid keeps showing the old row count and contents.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return assets.size();
    }

    @Override
    public Object getItem(int position) {
        return assets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setAssets calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.movetype_details_item, null);
            viewHolder = new ViewHolder();
            viewHolder.posterImage = (ImageView) convertView.findViewById(R.id.video_poster);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.video_state);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.video_name);
            viewHolder.rateText =(TextView) convertView.findViewById(R.id.movelist_rate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // During a BaseGridView measure pass the row gets left padding 4 and is returned before
        // any data binding or poster loading.
        if (parent instanceof BaseGridView) {
            if (((BaseGridView) parent).isOnMeasure) {
                convertView.setPadding(4, 7, 0, 0);
                return convertView;
            }
        }
        final AssetList item = assets.get(position);
        imageLoader.loadPosterImage((ArrayList) item.getPosterList(), PosterType.Icon, viewHolder.posterImage,context,R.drawable.default_poster,5);
        viewHolder.nameText.setText(item.getName());
        // The update badge shows only when both update and volume counts are nonzero and differ;
        // for example, update 5 of volume 20 shows it, while 20 of 20 hides it.
        if (item.getUpdateCount()!=0 && item.getVolumnCount()!=0 && Integer.valueOf(item.getVolumnCount())!=0 && Integer.valueOf(item.getUpdateCount())!=0 && item.getUpdateCount()!= item.getVolumnCount()){
            // Counts below 10 get a leading zero, so 7 becomes "07" between the update_set and
            // sets strings.
            if (item.getUpdateCount()!=0 && item.getUpdateCount()<10) {
                viewHolder.stateText.setVisibility(View.VISIBLE);
                viewHolder.stateText.setText(PortalApplication.getAppContext().getString(R.string.update_set) + "0" + item.getUpdateCount()+PortalApplication.getAppContext().getString(R.string.sets));
            }else if (item.getUpdateCount()==0){
                viewHolder.stateText.setVisibility(View.GONE);
            }else {
                viewHolder.stateText.setVisibility(View.VISIBLE);
                viewHolder.stateText.setText(PortalApplication.getAppContext().getString(R.string.update_set) + item.getUpdateCount()+PortalApplication.getAppContext().getString(R.string.sets));
            }
        }else {
            viewHolder.stateText.setVisibility(View.GONE);
        }
        // A score of zero hides the rating; otherwise it is shown via String.valueOf, so 8.5
        // displays as "8.5".
        if (item.getScore()==0.0 || item.getScore()==0.0f){
            viewHolder.rateText.setVisibility(View.GONE);
        }else {
            viewHolder.rateText.setVisibility(View.VISIBLE);
            viewHolder.rateText.setText(String.valueOf(item.getScore()));
        }

        // Bound rows use left padding 0, unlike the 4 applied during measuring.
        convertView.setPadding(0, 7, 0, 0);
        return convertView;
    }

    static class ViewHolder {
        private ImageView posterImage;
        private TextView nameText, stateText,rateText;
    }
}
