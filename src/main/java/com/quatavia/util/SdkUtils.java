/*
 * Reports whether the device runs KitKat (API 19) or later; getVersionCode returns 310 on those
 * devices and 0 below.
 */
package com.quatavia.util;

import android.os.Build;

public class SdkUtils {

    public static int getVersionCode() {
        int versionCode = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            versionCode = 310;
        }

        return versionCode;
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
