/*
 * Performs plain HTTP GET requests and returns the response body as text, either synchronously or
 * on a new background thread that hands the text to a callback. Failures are printed and yield
 * null rather than throwing.
 */
package org.model.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class HttpFetcher {

    public interface ResultCallback {
        void onResult(String data);
    }

    /**
     * Starts a new thread for each call. The callback runs on that worker thread, not on the
     * caller's thread, and receives null when the fetch failed.
     */
    public static void fetchAsync(final String url, final ResultCallback callback) {
        new Thread() {
            public void run() {
                try {
                    String data = fetchText(url);
                    if (callback != null) {
                        callback.onResult(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns the body only for status 200. Any other status, a malformed URL or an I/O error
     * returns null after closing whatever was opened.
     */
    public static String fetchText(String url) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream bout = null;
        try {
            URL httpUrl = new URL(url);
            // Bypasses any system proxy. Both the connect and read timeouts are 30 seconds (30 *
            // 1000 ms).
            httpURLConnection = (HttpURLConnection) httpUrl.openConnection(Proxy.NO_PROXY);
            httpURLConnection.setReadTimeout(30 * 1000);
            httpURLConnection.setConnectTimeout(30 * 1000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("accept", "*/*");
            httpURLConnection.setRequestProperty("connection", "Keep-Alive");
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                bout = new ByteArrayOutputStream();
                byte[] data = new byte[128];
                int len = -1;
                // Copies the stream in 128-byte chunks until read reports end of stream with -1.
                while ((len = inputStream.read(data)) != -1) {
                    bout.write(data, 0, len);
                }
                bout.flush();
                // Decodes the bytes with the platform default charset.
                return bout.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (bout != null) {
                try {
                    bout.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return null;
    }
}
