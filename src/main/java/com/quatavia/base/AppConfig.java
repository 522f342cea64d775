/*
 * Holds static application state that YueApplication.onCreate fills in: the context, the yuevideo
 * preferences and one shared editor. Package facts are looked up through appContext on each call,
 * so every method that uses it fails while appContext is still null. The auth fields are plain
 * statics set by callers and are lost when the process ends.
 */
package com.quatavia.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quatavia.util.CommonUtils;

/**
 * 运行时的应用信息与 SharedPreferences（由 YueApplication.onCreate 初始化）
 */
public class AppConfig {

    public static Context appContext;

    public static SharedPreferences prefs;

    /**
     * Created once in YueApplication.onCreate and reused, so changes made by different callers go
     * through this same editor until it is committed or applied.
     */
    public static SharedPreferences.Editor editor;

    private static String authDate;

    private static String authType;

    private static String remainingDays;

    private static String tips;

    public static String getPackageName2() {
        return appContext.getPackageName();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback when the package cannot be found: versionName is then null and versionCode
            // is 0.
            return new PackageInfo();
        }
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getApkName() {
        return BaseApp.getAppLabel();
    }

    /**
     * 外部存储下的缓存目录名（类初始化时调用，不依赖 Context）
     */
    public static String getCacheDirName() {
        return "yuevideo";
    }

    public static boolean isNetworkConnected() {
        return CommonUtils.isNetworkAvailable(appContext);
    }

    /**
     * 公告接口的 pkg 参数：应用包名
     */
    public static String getNoticeUrl() {
        return getPackageName2();
    }

    /**
     * 公告接口的 v 参数：版本号
     */
    public static int getNoticeChannel() {
        return getVersionCode();
    }

    public static void setAuthDate(String authDate) {
        AppConfig.authDate = authDate;
    }

    public static String getAuthType() {
        return authType;
    }

    public static void setAuthType(String authType) {
        AppConfig.authType = authType;
    }

    public static String getRemainingDays() {
        return remainingDays;
    }

    public static void setRemainingDays(String remainingDays) {
        AppConfig.remainingDays = remainingDays;
    }

    public static String getTips() {
        return tips;
    }

    public static void setTips(String tips) {
        AppConfig.tips = tips;
    }
}
