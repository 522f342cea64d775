package com.pridatro.portalmvp.util;

import android.os.Build;

import app.nativeinfo.NativeStringQuery;

/**
 * Device identity sent with activation, read from the native device service.
 */
public class DeviceInfoUtil {

    public static String getDeviceId() {
        return NativeStringQuery.getChipId();
    }

    public static String getImei() {
        return NativeStringQuery.getSerialNo();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
