/*
 * Shows one banner ad in a layout and image view passed in on each call. showAd asks a lazily
 * built AdsVersionStore for the next ad URL and id, and reveals the views only once the bitmap has
 * loaded. An empty list, a null URL or a null id hides both views instead. Between calls the
 * helper keeps only the loader, the selector and the last chosen id.
 */
package com.quatavia.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatavia.base.YueApplication;
import com.quatavia.util.AdsVersionStore;

import java.util.List;

import org.gartebex.domain.AdvertPosAllAdsInfo;
import org.gartebex.image.BitmapLoader;

public class AdBannerHelper {
    private BitmapLoader adLoader;
    private String imageUrl;
    private AdsVersionStore adSelector;
    private String adId;

    private void ensureHelpers() {
        if (adLoader == null) {
            adLoader = new BitmapLoader();
        }

        if (adSelector == null) {
            adSelector = new AdsVersionStore(YueApplication.appContext2);
        }
    }

    public String getAdId() {
        return adId;
    }

    public void hideAd(RelativeLayout layout, ImageView image) {
        layout.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
    }

    public void showAd(final List<AdvertPosAllAdsInfo> ads, final RelativeLayout layout, final ImageView image) {
        if (ads == null || ads.size() <= 0) {
            hideAd(layout, image);
            return;
        }
        ensureHelpers();
        this.imageUrl = adSelector.nextPayloadUrl(ads);
        // The id comes from the index the selector reports after nextPayloadUrl, and it is stored
        // even when the URL turns out null.
        this.adId = ads.get(adSelector.getPayloadIndexDefault()).getAd_id();
        if (this.imageUrl == null || this.adId == null) {
            hideAd(layout, image);
            return;
        }
        // Visibility changes wait for onLoaded, so the views keep their previous state until the
        // bitmap is delivered.
        adLoader.load(this.imageUrl, new BitmapLoader.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, String url) {
                layout.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
                image.setImageBitmap(bitmap);
            }
        });

    }

    /**
     * True when either view is visible, so a half-shown banner counts as visible.
     */
    public boolean isVisible(RelativeLayout layout, ImageView image) {
        return layout.getVisibility() == View.VISIBLE || image.getVisibility() == View.VISIBLE;
    }

}
