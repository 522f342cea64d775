/*
 * Forwards image loads to a new BitmapLoader and renames its callback; results arrive on the main
 * thread and only on success.
 */
package org.gartebex.image;

import android.graphics.Bitmap;

/**
 * 与 BitmapLoader 相同的图片加载（AdvertPagerAdapter 使用的名字）
 */
public class ImageLoader {

    public interface ImageLoadCallback {
        void onImageLoaded(Bitmap bitmap, String imageUrl);
    }

    /**
     * A fresh BitmapLoader per call; it holds nothing but a main-looper handler.
     */
    public void loadImage(String url, final ImageLoadCallback callback) {
        new BitmapLoader().load(url, new BitmapLoader.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, String url) {
                callback.onImageLoaded(bitmap, url);
            }
        });
    }
}
