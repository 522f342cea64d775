/*
 * Starts the app by publishing its application context into static fields and AppConfig, then
 * running PortalApplication's setup; appContext and appContext2 hold the same object.
 */
package com.quatavia.base;

import android.content.Context;

import com.pridatro.portalmvp.error.PortalApplication;

/**
 * 应用入口：设置各处读取的应用上下文与偏好设置，再做 PortalApplication 的初始化
 */
public class YueApplication extends PortalApplication {

    public static Context appContext;

    public static Context appContext2;

    @Override
    public void onCreate() {
        // 先设置上下文与偏好设置，PortalApplication 的初始化过程中即可读取
        appContext = getApplicationContext();
        appContext2 = appContext;
        AppConfig.appContext = appContext;
        AppConfig.prefs = getSharedPreferences("yuevideo", MODE_PRIVATE);
        // The editor is created once here and reused by every AppConfig caller.
        AppConfig.editor = AppConfig.prefs.edit();
        super.onCreate();
    }

    @Override
    public String getProductKey() {
        return getPackageName();
    }
}
