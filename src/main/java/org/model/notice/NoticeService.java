/*
 * Polls a notice server on a timer, parses the JSON reply into a NoteInfo, and tells a handler
 * with message 64 that new data is ready. Each timer tick builds a URL from the current host,
 * package, version, serial number and device language, then fetches it synchronously on the timer
 * thread. The hosts and the timer are static, so creating another service replaces them for every
 * instance. stop() cancels the timer and marks the service stopped, so a late response is dropped.
 */
package org.model.notice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.model.network.AddressManager;
import org.model.network.AppLog;
import org.model.network.HttpFetcher;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class NoticeService {

    public final String tag = "NoteService";

    public static Timer timer = null;
    public static String primaryHost;
    public static String backupHost;
    public static String currentHost;
    /**
     * Polling period in minutes; the constructor keeps 20 unless it is given a positive value.
     */
    public int intervalMinutes = 20;
    /**
     * Written on the timer thread and read on the handler's thread, hence volatile. It is null
     * after stop.
     */
    private volatile NoteInfo noteInfo = new NoteInfo();
    private boolean stopped = false;
    private Handler handler = null;
    private NoteInner innerNotice = null;
    private boolean usePrimaryHost = true;
    private String packageName;
    private int versionCode;
    private String serialNumber;

    public NoticeService(int intervalMinutes, String packageName, int versionCode, String serialNumber, Handler handler) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.serialNumber = serialNumber;
        primaryHost = AddressManager.getPrimaryAddress();
        backupHost = AddressManager.getBackupAddress();
        currentHost = primaryHost;
        this.handler = handler;
        if (intervalMinutes > 0) {
            this.intervalMinutes = intervalMinutes;
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                requestNotice(NoticeService.this.packageName, NoticeService.this.versionCode, NoticeService.this.serialNumber);
            }
        };
        // The first fetch runs immediately (delay 0), then once per interval. For example, 20
        // minutes gives 20 * 60 * 1000 = 1,200,000 ms.
        timer.schedule(task, 0, this.intervalMinutes * 60 * 1000);
    }

    /**
     * An empty primary result switches currentHost to the backup and fetches again recursively.
     * Since usePrimaryHost then stays false, later ticks keep using the backup. After the
     * recursive call the empty first result still returns early.
     */
    private void handleResponse(String api) {
        String ret = HttpFetcher.fetchText(api);
        // retry once with the backup host when the primary host gave nothing
        if (TextUtils.isEmpty(ret) && usePrimaryHost) {
            usePrimaryHost = false;
            currentHost = backupHost;
            requestNotice(packageName, versionCode, serialNumber);
        }
        if (TextUtils.isEmpty(ret)) {
            AppLog.debug(tag, "notice is null");
            return;
        }
        AppLog.debug(tag, "notice=" + ret);
        Gson gson = new Gson();
        try {
            NoteInfo info = gson.fromJson(ret, NoteInfo.class);
            // Checks stopped under the same lock that stop() uses, so a reply arriving after
            // stop() cannot restore noteInfo.
            synchronized (this) {
                if (stopped) {
                    return;
                }
                noteInfo = info;
            }
            if (info != null) {
                AppLog.debug(tag, "noteInfo:" + info.toString());
            }
            notifyUpdate();
        } catch (Exception e) {

        }
    }

    private void requestNotice(String packageName, int versionCode, String serialNumber) {
        String API = null;
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            API = "http://%s/notice/api/get_notice?pkg=%s&v=%s&sn=%s&language=" + language;
        }
        // The four %s slots take host, package, version code and serial number in that order. The
        // language was appended to the pattern beforehand.
        String url = String.format(Locale.US, API, currentHost, packageName, versionCode, serialNumber);
        AppLog.debug(tag, "url: " + url);
        handleResponse(url);
    }

    public boolean isActive() {
        // Active only when status is exactly the string 1; a null info or status counts as
        // inactive.
        if (noteInfo != null && noteInfo.getStatus() != null && noteInfo.getStatus().equals("1")) {
            return true;
        }
        return false;
    }

    public boolean hasInnerNotice() {
        if (innerNotice != null) {
            return true;
        }
        return false;
    }

    public NoteInfo getNoteInfo() {
        return noteInfo;
    }

    public NoteInner getInnerNotice() {
        return innerNotice;
    }

    private void notifyUpdate() {
        if (handler != null) {
            Message msg = handler.obtainMessage(64);
            handler.sendMessage(msg);
        }
    }

    /**
     * Cancels the shared static timer, so it also ends polling started by any other instance.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        synchronized (this) {
            stopped = true;
            noteInfo = null;
        }
        innerNotice = null;
    }
}
