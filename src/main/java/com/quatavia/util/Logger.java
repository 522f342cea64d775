/*
 * Debug-only wrappers over android.util.Log. levelOff (6) is above every level constant, so each
 * check reduces to UiConfig.debugEnabled. Raising a level constant to 6 or more would silence that
 * method.
 */
package com.quatavia.util;

import android.util.Log;

import com.quatavia.ui.UiConfig;

public class Logger {
    public static int levelOff = 6;
    public static int levelVerbose = 5;
    public static int levelDebug = 4;
    public static int levelInfo = 3;
    public static int levelWarn = 2;
    public static int levelError = 1;

    public static void verbose(String tag, String message) {
        if (levelOff > levelVerbose && UiConfig.debugEnabled) {
            Log.v(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (levelOff > levelDebug && UiConfig.debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (levelOff > levelInfo && UiConfig.debugEnabled) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (levelOff > levelError && UiConfig.debugEnabled) {
            Log.e(tag, message);
        }
    }
}
