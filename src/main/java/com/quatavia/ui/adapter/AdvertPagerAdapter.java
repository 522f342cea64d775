/*
 * Supplies full-size ad images to a view pager, optionally as an endless loop. Each page is an
 * ImageView whose bitmap the given ImageLoader loads asynchronously. A per-view holder remembers
 * the URL last bound, so a late callback cannot paint a recycled view with another ad's image.
 */
package com.quatavia.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatavia.view.RecyclingPagerAdapter;

import java.util.List;

import org.gartebex.domain.AdvertPosAllAdsInfo;
import org.gartebex.image.ImageLoader;

public class AdvertPagerAdapter extends RecyclingPagerAdapter {

    private List<AdvertPosAllAdsInfo> ads;

    /**
     * Ad count taken at construction and used as the modulus in getView; ads must therefore be
     * non-null when the adapter is built.
     */
    private int realCount;
    private boolean loopEnabled;

    private Context context;
    private ImageLoader imageLoader;

    public AdvertPagerAdapter(Context context, List<AdvertPosAllAdsInfo> ads, ImageLoader imageLoader, boolean loopEnabled) {
        this.context = context;
        this.ads = ads;
        this.realCount = ads.size();
        this.imageLoader = imageLoader;
        this.loopEnabled = loopEnabled;
    }

    /**
     * With looping on and at least two ads the pager sees Integer.MAX_VALUE pages; a single ad or
     * an empty list is never looped.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return loopEnabled && ads.size() > 1 ? Integer.MAX_VALUE : ads.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.imageView = new ImageView(context);

            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = holder.imageView;

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (realCount == 0) {
            return convertView;
        }

        // Maps a virtual position back to a real ad: with 3 ads, position 7 gives 7 % 3 = 1, the
        // second ad.
        AdvertPosAllAdsInfo ad = ads.get(position % realCount);
        holder.url = ad.getUrl();
        // Clears the recycled view's old bitmap first so it does not show while the new one loads.
        holder.imageView.setImageBitmap(null);
        if (ad.getUrl() != null) {
            final ViewHolder viewHolder = holder;
            final String url = ad.getUrl();
            imageLoader.loadImage(url, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                    if (url.equals(viewHolder.url)) {
                        viewHolder.imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        String url;
    }

}
