/*
 * Asks the update server about a package and, when the reply carries a data object, downloads the
 * package file it names into the cache directory. check starts a new thread per call that runs
 * readText for the JSON reply and then download for the file, which reports progress through
 * postProgress. Every listener call is posted to one main-looper Handler, so progress calls arrive
 * in order and before the final onCheckFinished, which is posted once the attempt ends, whether it
 * succeeded or threw an Exception.
 */
package org.gartebex.applicationupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pridatro.portalmvp.config.UrlConfig;

import org.gartebex.util.Logger;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向升级服务器查询新版本，有新版本时下载安装包到缓存目录。
 * 查询与下载在后台线程，回调在主线程。
 */
public class UpdateChecker {
    private static final String TAG = "UpdateChecker";

    /**
     * Both methods are called on the main thread.
     */
    public interface UpdateListener {
        /** 无新版本或失败时 newVersion 与 apkPath 为 null */
        void onCheckFinished(String packageName, UpdateInfo newVersion, File apkPath);

        /** 下载进度 0..100 */
        void onProgress(int progress);
    }

    /**
     * Filled from the reply's data object with optInt and optString, so absent keys become 0 or an
     * empty string.
     */
    public static class UpdateInfo {
        public int versionCode;
        public String apkUrl;
        /** 1 = 静默安装 */
        public int installType;
        /** 以 ; 分隔的更新说明 */
        public String releaseNote;
    }

    private Context context;
    /**
     * Bound to the main looper, so the checker can be created on any thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Each call starts its own thread, so overlapping calls for one package write the same cache
     * file; retryCount only appears in the log line.
     */
    public void check(final int retryCount, final String packageName, final int versionCode, final String channel,
                      final UpdateListener listener, boolean quiet) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateInfo info = null;
                File apk = null;
                try {
                    // Package name and channel are URL-encoded, and a null channel is sent as an
                    // empty value.
                    String url = "https://" + UrlConfig.server + "/update/check?pkg=" + URLEncoder.encode(packageName, "UTF-8")
                            + "&versionCode=" + versionCode + "&channel=" + URLEncoder.encode(channel == null ? "" : channel, "UTF-8");
                    Logger.debug(TAG, "check(" + retryCount + "): " + url);
                    // A reply without a data object means no new version: nothing is downloaded
                    // and the listener gets nulls.
                    JSONObject data = new JSONObject(readText(url)).optJSONObject("data");
                    if (data != null) {
                        UpdateInfo newInfo = new UpdateInfo();
                        newInfo.versionCode = data.optInt("versionCode");
                        newInfo.apkUrl = data.optString("apkUrl");
                        newInfo.installType = data.optInt("installType");
                        newInfo.releaseNote = data.optString("releaseNote");
                        // The file is cache/<packageName>.apk and is overwritten on every
                        // download; info is set only after the download returns.
                        apk = download(newInfo.apkUrl, new File(context.getCacheDir(), packageName + ".apk"), listener);
                        info = newInfo;
                    }
                } catch (Exception e) {
                    // Any Exception from the request, JSON parsing or download lands here and the
                    // result becomes no version and no file.
                    Logger.warn(TAG, "check failed: " + e);
                    apk = null;
                }
                // A version is reported only together with a downloaded file.
                final UpdateInfo result = apk == null ? null : info;
                final File resultApk = apk;
                // Posted after all progress posts from this thread, so the listener sees progress
                // first.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCheckFinished(packageName, result, resultApk);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the whole response body decoded as UTF-8; connect and read each time out after 10
     * seconds.
     */
    private String readText(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // Any status other than 200 becomes an exception, which check turns into a null
            // result.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Streams the response into the given file and returns that same file, posting whole-percent
     * progress on the way.
     */
    private File download(String url, File file, final UpdateListener listener) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + conn.getResponseCode());
            }
            // getContentLength is -1 when the server sends no length; progress then stays 0 until
            // the final 100.
            long total = conn.getContentLength();
            long done = 0;
            int lastProgress = 0;
            // 0 is posted before any bytes are read, so the listener always starts from zero.
            postProgress(listener, 0);
            InputStream in = conn.getInputStream();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    // Example: total 1,000,000 bytes; after 8192 bytes this gives 0 and nothing is
                    // posted, after 16,384 it gives 1 and 1 is posted.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postProgress(listener, progress);
                    }
                }
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
            // Ensures the listener ends at 100 even when the length was unknown; it is skipped
            // when the last chunk already reached 100.
            if (lastProgress != 100) {
                postProgress(listener, 100);
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Each value is posted separately, so the listener can see every percent change in order.
     */
    private void postProgress(final UpdateListener listener, final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }
}
