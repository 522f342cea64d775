/*
 * Shows a rotating ad in two layouts with a sliding image. loadAd asks a lazily built
 * AdsVersionStore for the next ad URL and id, reveals the layouts, starts the slide, and later
 * places the downloaded bitmap into topImage when the loader calls back. setAds may swap the list
 * between loads. dismiss hides everything and stops the slide, and toggleBottom flips only the
 * bottom layout. getAdId returns the id read by the latest loadAd that got past the empty-list
 * check, even if that load then hid the image.
 */
package com.quatavia.home;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatavia.base.YueApplication;
import com.quatavia.util.AdsVersionStore;

import java.util.List;

import org.gartebex.domain.AdvertPosAllAdsInfo;
import org.gartebex.image.BitmapLoader;

public class AdAnimationView {
    private BitmapLoader adLoader;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private ImageView topImage;

    private ImageView animatedImage;

    private AdsVersionStore adSelector;
    private String imageUrl;
    private List<AdvertPosAllAdsInfo> ads;
    private String adId;

    public AdAnimationView(List<AdvertPosAllAdsInfo> ads, RelativeLayout topLayout,
                           RelativeLayout bottomLayout, ImageView topImage, ImageView animatedImage) {
        this.ads = ads;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.topImage = topImage;
        this.animatedImage = animatedImage;
    }

    /**
     * Slides the view from its own position to 4.5 widths right and 1.5 heights down over 1000 ms.
     * fillAfter holds it at the end point, so hideAd must call clearAnimation before hiding, or
     * the view stays drawn there.
     */
    private void animateIn(View view) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 4.5f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.5f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Built on first use, so a view whose list is always empty never creates a loader or touches
     * the application context.
     */
    private void ensureHelpers() {
        if (adLoader == null) {
            adLoader = new BitmapLoader();
        }

        if (adSelector == null) {
            adSelector = new AdsVersionStore(YueApplication.appContext2);
        }
    }

    private void showAd() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        animatedImage.setVisibility(View.VISIBLE);
        // bringToFront lifts the image above its siblings so the slide is drawn over the other
        // content.
        animatedImage.bringToFront();
        animateIn(animatedImage);
    }

    private void hideAd() {
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        animatedImage.clearAnimation();
        animatedImage.setVisibility(View.GONE);
    }

    /**
     * Hides only the animated image; the two layouts keep whatever visibility they already had.
     */
    private void hideTopImage() {
        animatedImage.setVisibility(View.GONE);
    }

    public void loadAd() {
        if (ads == null || ads.size() <= 0) {
            hideTopImage();
            return;
        }
        ensureHelpers();
        this.imageUrl = adSelector.nextPlaypauseUrl(ads);
        // The id is read at the index the selector reports after the URL call; an index outside
        // the list makes ads.get throw IndexOutOfBoundsException.
        this.adId = ads.get(adSelector.getPlaypauseIndexDefault()).getAd_id();
        if (this.imageUrl == null || this.adId == null) {
            hideTopImage();
            return;
        }
        // Layouts and animation start before the bitmap arrives, so topImage shows whatever it
        // held until onLoaded replaces it.
        showAd();
        adLoader.load(this.imageUrl, new BitmapLoader.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, String url) {
                topImage.setImageBitmap(bitmap);
            }
        });
    }

    public void setAds(List<AdvertPosAllAdsInfo> ads) {
        this.ads = ads;
    }

    public void dismiss() {
        hideAd();
    }

    public void toggleBottom() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public String getAdId() {
        return adId;
    }
}
