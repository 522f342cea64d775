package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash report service. Nothing is collected or uploaded; init is only
 * logged.
 */
public class CrashReport {

    public static void initCrashReport(Context context) {
        Log.d("CrashReport", "initCrashReport " + (context != null ? context.getPackageName() : null));
    }
}
