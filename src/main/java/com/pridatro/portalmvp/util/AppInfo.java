package com.pridatro.portalmvp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pridatro.portalmvp.error.PortalApplication;

/**
 * Package and configuration facts of the running app. An instance wraps the app's PackageInfo;
 * configuration values are read from the application meta-data in the manifest.
 */
public class AppInfo {
    private PackageInfo packageInfo;

    private AppInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public static AppInfo getInstance(Context context) {
        try {
            return new AppInfo(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return new AppInfo(new PackageInfo());
        }
    }

    public static AppInfo from(Context context) {
        return getInstance(context);
    }

    public static AppInfo getPackageInfo(Context context) {
        return getInstance(context);
    }

    public String getVersionName() {
        return packageInfo.versionName;
    }

    public String getVersionCode() {
        return String.valueOf(packageInfo.versionCode);
    }

    /**
     * Version name of the running app.
     */
    public static String getAppVersion() {
        return getInstance(PortalApplication.getAppContext()).getVersionName();
    }

    public static String getCurrentPackage(Context context) {
        return context.getPackageName();
    }

    /**
     * Meta-data "APP_ID" of the application; "0" when the manifest has none. Callers parse it as
     * an int.
     */
    public static String getAppId() {
        String appId = getConfigValue(PortalApplication.getAppContext(), "APP_ID");
        return appId == null ? "0" : appId;
    }

    public static String getDeviceInfo() {
        return Build.MODEL;
    }

    public static String getClientConfig() {
        return getConfigValue(PortalApplication.getAppContext(), "CLIENT_CONFIG");
    }

    public static String getSecurityConfig(Context context) {
        return getConfigValue(context, "SECURITY_CONFIG");
    }

    /**
     * Application meta-data value as text, or null when it is missing.
     */
    public static String getConfigValue(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
                return String.valueOf(appInfo.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
