/*
 * Keeps one process-wide map of integer counts per key and pushes it to listeners. addListener
 * registers each listener once and immediately replays every stored count. It follows with the sum
 * when the number of stored keys equals the number of required keys. clearCounts empties the map
 * without notifying anyone. Replay happens only while counts is non-null.
 */
package com.quatavia.home;

import android.annotation.SuppressLint;
import android.content.Context;

import com.quatavia.epg.ProgramUrlManager;
import com.quatavia.util.CommonUtils;
import com.quatavia.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpdateCheckManager {
    private String tag = "CheckUpdateManger";
    private int failedCount = 0;
    private int retryCount = 0;
    private SimpleDateFormat dateFormat;
    private String deviceId;
    private boolean checking = false;
    private boolean updating = false;
    private String channel;
    private Context context;
    private Map<Integer, Integer> counts;
    private List<UpdateListener> listeners;
    private List<Integer> requiredKeys;

    /**
     * Public as well as lazily created, so code that reads it before getInstance has run sees
     * null.
     */
    public static UpdateCheckManager instance;

    public interface UpdateListener {
        void onCountChanged(int key, int value);
        void onTotalChanged(int value);
    }

    /**
     * Creation is double-checked under the class lock. The first caller's Context is kept for the
     * life of the process, so passing an application context avoids holding an activity.
     */
    public static UpdateCheckManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateCheckManager.class) {
                if (instance == null) {
                    instance = new UpdateCheckManager(context);
                }
            }
        }

        return instance;
    }
    @SuppressLint("SimpleDateFormat")
    private UpdateCheckManager(Context context) {
        this.context = context;
        this.deviceId = CommonUtils.getDeviceId();
        this.channel = CommonUtils.getCurrentDate();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    }

    /**
     * Adds every stored value and logs each one. For example, counts {1:3, 2:4} give 7, and a null
     * map gives 0. Sums past Integer.MAX_VALUE wrap around.
     */
    private int sumCounts() {
        int total = 0;
        if (counts != null) {
            for (int value : counts.values()) {
                Logger.debug(tag, "value == " + value);
                total += value;
            }
        }
        return total;
    }

    private void notifyListener(UpdateListener listener) {
        if (counts != null) {
            for (int key : counts.keySet()) {
                listener.onCountChanged(key, counts.get(key));
            }

            // the total is only reported once every required key has a count
            if (requiredKeys != null && counts.keySet().size() == requiredKeys.size()) {
                listener.onTotalChanged(sumCounts());
            }
        }
    }

    /**
     * The map object itself is kept, and listeners are not told that it was cleared.
     */
    public void clearCounts() {
        if (counts != null) {
            counts.clear();
        }
    }

    public void addListener(UpdateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        // Duplicate adds are ignored and do not replay. A listener that was removed and is added
        // again gets a fresh replay.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            notifyListener(listener);
        }
    }

    public void removeListener(UpdateListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }



}
