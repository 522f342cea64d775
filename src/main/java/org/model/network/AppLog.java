/*
 * Writes debug messages to the Android log, gated by the build's debug switch and a fixed
 * verbosity level.
 */
package org.model.network;

import android.util.Log;

import org.valrilio.swlnotice.AppConfig;

public class AppLog {
    public static int levelVerbose = 6;
    public static int levelInfo = 5;
    public static int levelDebug = 4;
    public static int levelWarn = 3;
    public static int levelError = 2;
    public static int levelAssert = 1;

    private static boolean isEnabled() {
        return AppConfig.debugEnabled;
    }

    public static void debug(String tag, String str) {
        // The verbosity level 6 is above the debug level 4, so only the debug switch decides.
        if (isEnabled() && levelVerbose > levelDebug) {
            Log.d(tag, str);
        }
    }
}
