/*
 * Both lookups go through AppConfig.appContext, so they work only after YueApplication.onCreate
 * has set it.
 */
package com.quatavia.base;

/**
 * 应用包名与应用名称
 */
public class BaseApp {

    public static String getAppPackageName() {
        return AppConfig.appContext.getPackageName();
    }

    public static String getAppLabel() {
        return AppConfig.appContext.getApplicationInfo().loadLabel(AppConfig.appContext.getPackageManager()).toString();
    }
}
