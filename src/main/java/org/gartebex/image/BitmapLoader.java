/*
 * Downloads an image on a new background thread per call and decodes it with BitmapFactory. Only a
 * successfully decoded bitmap is posted to the main thread, together with the requested url; any
 * failure is just logged.
 */
package org.gartebex.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程下载并解码图片，成功后在主线程回调
 */
public class BitmapLoader {
    private static final String TAG = "BitmapLoader";
    /**
     * Main-looper handler so onLoaded runs on the UI thread whichever thread called load.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap, String url);
    }

    public void load(final String url, final LoadCallback callback) {
        // No pool or cache: every call opens its own thread and connection.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Non-200 responses leave bitmap null, as does data BitmapFactory cannot
                    // decode.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    Log.w(TAG, "load " + url + " failed: " + e);
                }
                // On failure the callback is never called, so callers must not wait for it.
                if (bitmap == null) {
                    return;
                }
                final Bitmap result = bitmap;
                // The url is passed back so callers can match the bitmap to the request that
                // produced it.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result, url);
                    }
                });
            }
        }).start();
    }
}
