/*
 * Reads the notice server hosts from the push configuration as a primary and backup pair, and
 * records a debug flag taken from the application's manifest meta-data.
 */
package org.model.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import com.pridatro.push.PushConfig;

public class AddressManager {
    private static boolean debugMode;
    private static String tag = "NoticeAddressManager";

    /**
     * Returns the first host of the pair, or an empty string when the configuration supplies no
     * pair.
     */
    public static String getPrimaryAddress() {
        Pair<String, String> part = PushConfig.getNoticeHosts();
        if (part != null) {
            return (String) part.first;
        }
        return "";
    }

    public static String getBackupAddress() {
        Pair<String, String> part = PushConfig.getNoticeHosts();
        if (part != null) {
            return (String) part.second;
        }
        return "";
    }

    /**
     * Reads the boolean meta-data key isdebug. Any exception, including absent meta-data, is
     * printed and leaves the flag false.
     */
    public static void init(Context context) {
        boolean isDebug = false;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                isDebug = appInfo.metaData.getBoolean("isdebug");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        debugMode = isDebug;
    }
}
