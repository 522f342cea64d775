/*
 * Decides whether the city reported for the device's IP matches either of two markers, and caches
 * the verdict in the "kbipManger" preferences. detect compares the current local IP with the saved
 * IP and verdict. When a lookup is needed, it saves the new IP and starts a thread. That thread
 * downloads the lookup page, cuts the JSON object out of it and parses it into IpInfo. applyIpInfo
 * then stores country and verdict, and the listener receives the verdict on that thread. detect
 * itself returns 3 while a lookup is pending and the cached verdict otherwise.
 */
package com.quatavia.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quatavia.entity.IpInfo;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IpLocator {
    private String tag = "GetIpLocatUtil";
    private SharedPreferences prefs;

    public interface IpResultListener {
        void onResult(int ip);
    }

    private IpResultListener listener;

    /**
     * Maps the lookup to a code and persists it. The code is 0 when ipInfo is null, with the
     * country stored as "unkown", 1 when the city contains either marker, and 2 otherwise. For
     * example, a city of "HK Island" gives 1. Each put is committed synchronously on the lookup
     * thread.
     */
    private int applyIpInfo(IpInfo ipInfo) {
        int isHk = 2;

        if (ipInfo == null) {
            Logger.debug(tag, "ip所属地 未知");
            isHk = 0;
            prefs.edit().putString("country", "unkown").commit();
            prefs.edit().putInt("isHkUser", isHk).commit();

        } else {
            // && binds tighter than ||, so this reads as (non-empty and first marker) or
            // (non-empty and second marker).
            if (!TextUtils.isEmpty(ipInfo.getCity()) && ipInfo.getCity().contains("香港")
                    || !TextUtils.isEmpty(ipInfo.getCity()) && ipInfo.getCity().contains("HK")) {

                prefs.edit().putString("country", ipInfo.getCountry()).commit();
                isHk = 1;
                prefs.edit().putInt("isHkUser", isHk).commit();
            } else {
                prefs.edit().putString("country", ipInfo.getCountry()).commit();
                isHk = 2;
                prefs.edit().putInt("isHkUser", isHk).commit();
            }
        }

        return isHk;
    }

    /**
     * Returns the UTF-8 body, with a newline appended to each line, for a 200 response. Any other
     * status or I/O failure gives an empty string, so callers test for emptiness instead of
     * catching.
     */
    private String downloadText(String path) {

        String result = "";
        // 连接
        HttpURLConnection connection = null;
        // 网络连接
        InputStream is = null;


        try {
            URL url = new URL(path);
            // 使用HttpURLConnection打开连接
            connection = (HttpURLConnection) url.openConnection();
            // 判断请求Url是否成功
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,
                        "utf-8"));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line + "\n");
                }
                result = builder.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream and connection even when reading fails
            // partway.
            try {
                if (is != null)
                    is.close();
                if (connection != null)
                    connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void requestIpInfo() {
        // Runs the download on its own thread so detect can return straight away.
        Thread checkUpdate=new Thread(new Runnable() {
            @Override
            public void run() {
                String urlpath = "https://ipip.yy.com/get_ip_info.php";
                IpInfo ipInfo = null;
                String result_data = downloadText(urlpath);
                if (!TextUtils.isEmpty(result_data)) {
                    try{
                        // the response wraps the json object in other text
                        int start = result_data.indexOf("{");
                        // The slice runs from the first { to the first }, so it only captures a
                        // flat object. For example, x({"a":1}) yields {"a":1}. A missing brace
                        // makes substring throw; that is caught below and leaves ipInfo null.
                        int end = result_data.indexOf("}");

                        String bodyStr = result_data.substring(start, end + 1);
                        Logger.debug(tag, "result_data = " + bodyStr);
                        Gson gson = new Gson();
                        ipInfo = gson.fromJson(bodyStr, IpInfo.class);
                    }catch (StringIndexOutOfBoundsException e){
                        e.printStackTrace();
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Without a listener the verdict is neither computed nor saved; only the
                // locationIp written by detect persists.
                if(listener!=null){
                    int result= applyIpInfo(ipInfo);
                    listener.onResult(result);
                }
            }
        }, "ip distinguish");
        checkUpdate.start();

    }



    /**
     * A lookup runs when a local IP is known and no verdict is cached (0), the IP changed, or the
     * country is "unkown". For example, a cached 2 with the same IP and a real country returns 2
     * at once. With no local IP, the cached value, possibly 0, is returned. prefs is assigned here
     * and later used by applyIpInfo, so detect must run before any lookup.
     */
    public int detect(Context context, IpResultListener listener) {
        this.listener = listener;
        prefs = context.getSharedPreferences("kbipManger",
                Context.MODE_PRIVATE);
        String lastIp = prefs.getString("locationIp", "");
        int isHkUser = prefs.getInt("isHkUser", 0);
        String country = prefs.getString("country", "unkown");
        String locationIp = CommonUtils.getLocalIpAddress();

        Logger.debug(tag, "lastIP = " + lastIp);
        Logger.debug(tag, "locationIp = " + locationIp);
        Logger.debug(tag, "isHkUser = " + isHkUser);
        Logger.debug(tag, "country = " + country);

        if (!TextUtils.isEmpty(locationIp)
                && (isHkUser == 0||!locationIp.equals(lastIp)|| country.equals("unkown"))) {

            prefs.edit().putString("locationIp", locationIp)
                    .commit();
            Logger.debug(tag, "本机是否香港用户鉴别中 ");
            requestIpInfo();
            return 3;

        } else {
            Logger.debug(tag, "上次已鉴别完成");
            return isHkUser;
        }
    }


}
