/*
 * Static pass-throughs to android.util.Log by level; the short names d and i behave exactly like
 * debug and info.
 */
package org.gartebex.util;

import android.util.Log;

/**
 * 升级/采集模块的日志
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Same output as debug, under a shorter name.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
