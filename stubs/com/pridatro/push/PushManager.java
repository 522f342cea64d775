package com.pridatro.push;

import android.content.Context;

import com.pridatro.push.model.PushDeviceType;

/**
 * Stand-in for the pridatro push SDK's PushManager. Connects to nothing: it only records what the
 * app set up (context, device type, product key, enabled flag).
 */
public class PushManager {
    private static Context appContext;
    private static PushDeviceType deviceType;
    private static String productKey;
    private static boolean enabled;

    public static void init(Context context, PushDeviceType type, String key) {
        appContext = context;
        deviceType = type;
        productKey = key;
    }

    /**
     * Called by each screen; the stand-in has nothing to attach.
     */
    public static void init(Context context) {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getProductKey() {
        return productKey;
    }

    public static PushDeviceType getDeviceType() {
        return deviceType;
    }
}
