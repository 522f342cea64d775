/*
 * Logs timestamped app events, keeps them in SharedPreferences, and uploads them with app and
 * device details as one JSON document over HTTP POST. Each recordEventAt call appends a record,
 * rewrites the stored set and calls sendAsync. sendAsync skips the send if the last success was
 * under 30 seconds ago and otherwise runs sendData on a new thread. sendData builds and posts the
 * payload, and on a non-empty reply markSent drops the sent records and stores the send time. The
 * first reply also becomes the stored identity, and records, sentRecordCount and lastSendTime are
 * shared between caller and sender threads.
 */
package org.gartebex.collector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import app.nativeinfo.NativeDeviceInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.gartebex.util.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoCollector {
    /**
     * One pattern serves both stored send times and record timestamps, so loadState parses exactly
     * what markSent writes.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ArrayList<NameValuePair> records = new ArrayList<NameValuePair>();
    /** number of records included in the last built payload */
    private int sentRecordCount;
    private Context context;
    private SharedPreferences prefs;

    /** snapshot of lastSendTime used to determine whether need to send */
    private Date lastSendTime;

    public InfoCollector(Context context) {
        this.context = context;
        this.loadState();
    }

    private void saveRecords() {
        // Records are saved as "type|time" strings in a Set. Two events of the same type in the
        // same second therefore collapse into one, and the stored order is not kept.
        Set<String> set = new HashSet<String>();
        for (NameValuePair record : this.records) {
            set.add(record.getName() + "|" + record.getValue());
        }
        prefs.edit().putStringSet("running_records", set).commit();
    }

    private void loadState() {
        this.prefs = this.context.getSharedPreferences("info_collector",
                Context.MODE_PRIVATE);

        String lastSendTimeStr = prefs.getString("last_send_time", null);
        if (lastSendTimeStr != null) {
            try {
                this.lastSendTime = dateFormat.parse(lastSendTimeStr);

            } catch (ParseException e) {
                // An unparsable saved time makes the constructor throw, so the stored text must
                // keep matching dateFormat.
                throw new RuntimeException("wrong date format: " + e);
            }
        }

        Set<String> set = prefs.getStringSet("running_records",
                new HashSet<String>());
        for (String item : set) {
            // Splits each stored string back at the bar. After a reload, the list follows the
            // set's iteration order, not the order the events were recorded.
            String[] pair = item.split("\\|");
            BasicNameValuePair record = new BasicNameValuePair(pair[0], pair[1]);
            this.records.add(record);
        }
    }

    private void sendAsync() {
        if (!needSend()) {
            Logger.info("Info-Colloctor", "Current policy ignored this send request!");
            return;
        }

        // postToServer blocks on network I/O, so the send runs on a new thread. needSend is
        // checked first, on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendData();
            }
        }).start();
    }

    private synchronized void markSent() {
        this.lastSendTime = new Date();
        // Only the first sentRecordCount records went into the payload, so records added during
        // the upload stay. For example, with 3 sent and 2 added meanwhile, subList(0, 3) is
        // cleared and 2 remain. Math.min covers a list that has become shorter than the count.
        this.records.subList(0, Math.min(this.sentRecordCount, this.records.size())).clear();
        // The old set is removed here, and saveRecords then writes the remaining records back.
        prefs.edit()
                .putString("last_send_time", dateFormat.format(this.lastSendTime))
                .remove("running_records")
                .commit();
        this.saveRecords();
    }

    private String getIdentity() {
        // "0" is the default meaning no identity has been assigned yet. sendData replaces it with
        // the first id the server returns.
        return this.prefs.getString("identity", "0");
    }

    private String buildPayload() throws JSONException {
        JSONObject payloadObj = new JSONObject();
        payloadObj.put("id", this.getIdentity());
        payloadObj.put("app_info", buildAppInfo());
        payloadObj.put("device_info", buildDeviceInfo());
        // buildRecordList also records the count of records serialized, which markSent later trims
        // from the list.
        payloadObj.put("running_record_list", this.buildRecordList());
        return payloadObj.toString();
    }

    private synchronized JSONArray buildRecordList() throws JSONException {
        JSONArray data = new JSONArray();
        for (NameValuePair record : this.records) {
            JSONObject entry = new JSONObject();
            entry.put("type", record.getName());
            entry.put("time", record.getValue());
            data.put(entry);
        }
        // Set inside the same synchronized call that reads the list, so the count matches exactly
        // the records in the payload.
        this.sentRecordCount = this.records.size();
        return data;
    }

    private JSONObject buildDeviceInfo() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("android_version", Build.VERSION.RELEASE);
        
        obj.put("time_zone", TimeZone.getDefault().getID());
        try {
			// getISO3Country throws when the locale's country has no three-letter code. In that
			// case the literal string "null" is stored.
			obj.put("region", Locale.getDefault().getISO3Country());
		} catch (Exception e) {
			e.printStackTrace();
			obj.put("region","null");
		}
        obj.put("language", Locale.getDefault().getLanguage());

        obj.put("box_model", getProductModel());
        obj.put("mac_of_wifi", getWifiMac());
        // This value is null when the native query fails, and JSONObject.put with a null value
        // removes the key, so the field is then left out. The same holds for a null Wi-Fi MAC.
        obj.put("box_sn", NativeDeviceInfo.getBoxSn());
        return obj;
    }

    private String getWifiMac() {
        WifiManager wifiManager = (WifiManager) this.context
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    private JSONObject buildAppInfo() throws JSONException {
        JSONObject obj = new JSONObject();
        String packageName = this.context.getPackageName();
        int versionCode;
        try {
            PackageManager manager = this.context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("System fault!!!", e);
        }
        
        obj.put("package_name", packageName);
        obj.put("app_version", versionCode);
        return obj;
    }

    private String getProductModel() {
        String modal = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(
                    "/sys/board_properties/soc/msv"), 256);
            String line = reader.readLine();
            // The first line is parsed as hex only to test it for zero. A missing file or a
            // non-hex line lands in the catch, and the model is then Build.MODEL alone.
            long msv = Long.parseLong(line, 16);

            if (msv == 0) {
                // this is a debug version.
                modal = " (ENGINEERING)";
            } else {
                modal = line;
            }

            reader.close();
        } catch (Exception e) {
            modal = null;
            Logger.info("Info-Colloctor", "error get product modal: " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        
        // The suffix is appended with no separator. A MODEL of "X1" with the line "1a" gives
        // "X11a", and a zero value gives "X1 (ENGINEERING)".
        modal = "" + Build.MODEL + ((modal != null) ? modal : "");
        return modal;
    }

    public void recordLaunch() {
        this.recordEvent(null);
    }

    public void recordEvent(String type) {
        this.recordEventAt(type, new Date());
    }

    public synchronized void recordEventAt(String type, Date date) {
        String atStr = this.dateFormat.format(date);
        // A null or empty type is recorded as "launch", which is how recordLaunch records its
        // event.
        if (type == null || type.equals("")) {
            type = "launch";
        }
        BasicNameValuePair pair = new BasicNameValuePair(type, atStr);
        this.records.add(pair);
        // Saved before sending, so the event survives a failed upload or a restart and is included
        // in a later payload.
        this.saveRecords();
        this.sendAsync();
    }

    public String postToServer(final String content) {
        HttpClient client = new DefaultHttpClient();
        try {
			HttpPost post = new HttpPost("http://" + com.pridatro.portalmvp.config.UrlConfig.server + "/Upload_Service/uploadbasicinfo");
			StringEntity entity = new StringEntity(content);
            post.setEntity(entity);
            post.setHeader("Content-type", "text/plain;charset=utf-8");
            HttpResponse response = client.execute(post);
            HttpEntity entity2 = response.getEntity();
            // The body is read only when Content-Length is positive. An unknown length (-1) or an
            // empty body is treated as no id.
            long len = entity2.getContentLength();
            if (len>0) {
                InputStream content2 = entity2.getContent();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                long remaining = len;
                int n;
                // Reads at most the declared length in 4096-byte chunks and stops early if the
                // stream ends.
                while (remaining > 0
                        && (n = content2.read(buf, 0, (int) Math.min(buf.length, remaining))) != -1) {
                    out.write(buf, 0, n);
                    remaining -= n;
                }
                // The bytes are decoded with the platform default charset.
                String id = new String(out.toByteArray());
                System.out.println("reponsed id="+id);
                return id;
            } else {
                Logger.error("Info-Colloctor", "server haven't return id");
                return null;
            }
        } catch (Exception e) {
            Logger.error("Info-Colloctor", "post to server error: " + e);
            return null;
        } finally {
            // A new client is made on each call, and its connection manager is shut down on every
            // path.
            client.getConnectionManager().shutdown();
        }
    }

    /** 
     * check send policy to see if the data can be send now 
     */
    protected boolean needSend() {
        // With no previous send, the send always goes ahead. If the last send was 10 s ago, 10000
        // < 30000 ms, so the request is dropped, not queued.
        if (this.lastSendTime != null) {
            long now = new Date().getTime(),
                    last = this.lastSendTime.getTime(),
                    durationMs = now - last, threshold = 30000L;
            if (durationMs < threshold) {
                Logger.info("Info-Colloctor",
                        "in needSend, interval less than threshold: threshold="
                                + threshold + " current=" + new Date()
                                + " last=" + lastSendTime);
                return false;
            }
        }
        return true;
    }

    /**
     * do send work
     */
    protected void sendData() {
        String payload;
        try {
            payload = this.buildPayload();
        } catch (JSONException e) {
            Logger.error("Info-Colloctor", "packageDate error: " + e);
            return;
        }

        // Read before posting so that the reply can be compared with the id that went into the
        // payload.
        String oldIdentity = this.getIdentity();
        String returnId = this.postToServer(payload);

        if (returnId != null && !returnId.equals("")) {
            // Any non-empty reply counts as success and trims the sent records, even when the
            // returned id is then ignored as different.
            this.markSent();
            // The first id returned replaces the "0" default. Any later, different id is only
            // logged.
            if (oldIdentity.equals("0")) {
                this.prefs.edit().putString("identity", returnId).commit();
            } else if (!returnId.equals(oldIdentity)) {
                Logger.warn("Info-Colloctor", "Server returned a different id, ignored!!!");
            }
        } else {
            Logger.error("Info-Colloctor", "send data error");
        }
    }
}
