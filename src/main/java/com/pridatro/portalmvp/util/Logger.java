/*
 * Filters each log call by the static level before handing it to android.util.Log; with the
 * default Log.DEBUG all four levels are written, while raising level to Log.WARN drops debug and
 * info output.
 */
package com.pridatro.portalmvp.util;

import android.util.Log;

/**
 * Portal logger: android.util.Log gated by a level. Messages below {@link #level} are dropped.
 */
public class Logger {
    /**
     * Compared with the Log priority constants and shared by every caller, so changing it affects
     * all portal logging at once.
     */
    public static int level = Log.DEBUG;

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    /**
     * Same level as info.
     */
    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }
}
