package com.quatavia.util;

import android.content.Context;

import com.quatavia.base.YueApplication;

public class StoragePaths {
    static public String picturesDir = "Pictures";
    static public String documentsDir = "Documents";

    public static String getExternalFilesPath(String dirType) {
        Context appContext = YueApplication.appContext;
        return appContext.getExternalFilesDir(dirType).getPath() + "/";
    }
}
