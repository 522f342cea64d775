/*
 * Picks a poster URL of a requested type from a poster list and loads it into an ImageView through
 * Glide with rounded corners. loadPosterImage shows the default drawable when the list is empty or
 * has no matching type; otherwise it passes the URL to loadRoundedImage. That method tags the
 * ImageView with the URL and checks the tag in Glide's callbacks. A view reused for another URL
 * before an earlier load finishes therefore does not show the stale image.
 */
package com.quatavia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pridatro.portalmvp.mvp.beanResult.PosterList;
import com.pridatro.portalmvp.util.Logger;
import com.quatavia.ui.R;
import com.quatavia.view.GlideRoundTransform;

import java.util.ArrayList;

public class PosterImageLoader {
    private int posterIndex = -1;

    /**
     * find first url based on image type
     *
     * @PARAM TYPE 图片分类
     * @PARAM POSTERLISTS 图片URL列表
     * @return 图片URL
     */
    public static String findPosterUrl(ArrayList<PosterList> posterLists, PosterType type) {
        // Returns the first match in list order. Entries with an empty file type are skipped, and
        // case is ignored, so a "Poster" file type matches PosterType.Poster ("poster").
        if (posterLists == null || posterLists.size() <= 0) {
            return null;
        }
        for (PosterList poster : posterLists) {
            if (!TextUtils.isEmpty(poster.getFileType()) && poster.getFileType().equalsIgnoreCase(type.getValue())) {
                return poster.getFileUrl();
            }
        }
        return null;
    }

    /**
     * Load rounded bitmap
     *
     * @PARAM URL 圖片URL
     * @PARAM IMAGEVIEW 圖片視圖
     * @PARAM CONTEXT 上下文
     * @PARAM DEFAULTIMGID 錯誤時默認圖片
     * @PARAM RADIUS 圓角角徑大小
     */
    public void loadRoundedImage(final String url, final ImageView imageView,
                                 final Context context, final int defaultImgId, float radius) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        // The tag records the latest request for this view. If loadRoundedImage runs again with
        // another URL, callbacks from the earlier load see a different tag and do nothing.
        imageView.setTag(R.id.image_tag, url);
        // Glide.with(context) ties the request to that context. DiskCacheStrategy.ALL keeps both
        // the source and the rounded result on disk. A SimpleTarget is used instead of the view,
        // so the tag checks below decide what is shown.
        Glide.with(context)
                .load(url)
                .bitmapTransform(new GlideRoundTransform(context, radius))
                .crossFade()
                .placeholder(defaultImgId)
                .error(defaultImgId)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // Set without a tag check, because a load has just started for this view.
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                Logger.log("ImageLoaderUtil", "onResourceReady loadImage url=" + url);
                if (url.equals(imageView.getTag(R.id.image_tag)))
                    imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Logger.log("ImageLoaderUtil", "onLoadFailed loadImage url=" + url);
                // Builds the error image from defaultImgId rather than using errorDrawable, and
                // skips it when the view now belongs to another URL.
                if (url.equals(imageView.getTag(R.id.image_tag)))
                    imageView.setImageDrawable(context.getResources().getDrawable(defaultImgId));
            }
        });

    }

    public void loadPosterImage(ArrayList<PosterList> posterLists,
                                PosterType type, ImageView imageView, Context context, int defaultImgId, float radius) {
        // Both fallbacks set the default resource at once, without going through Glide.
        if (posterLists == null || posterLists.size() <= 0) {
            imageView.setImageResource(defaultImgId);
            return;
        }
        String url = findPosterUrl(posterLists, type);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultImgId);
            return;
        }
        loadRoundedImage(url, imageView, context, defaultImgId, radius);
    }

    /**
     * Each constant carries the lowercase string that findPosterUrl compares against a poster's
     * file type.
     */
    public enum PosterType {
        Logo("logo"),
        Banner("banner"),
        Icon("icon"),
        Topic("topic"),
        Special_topic("special_topic"),
        Poster("poster"),
        Background("background");
        private String value;

        PosterType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
