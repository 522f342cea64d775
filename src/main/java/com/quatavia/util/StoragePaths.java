/*
 * Returns the app's external files directory for a type such as Pictures or Documents. It falls
 * back to internal files storage when that directory is unavailable, and the path always ends with
 * a slash.
 */
package com.quatavia.util;

import android.content.Context;

import java.io.File;

import com.quatavia.base.YueApplication;

public class StoragePaths {
    static public String picturesDir = "Pictures";
    static public String documentsDir = "Documents";

    public static String getExternalFilesPath(String dirType) {
        Context appContext = YueApplication.appContext;
        File dir = appContext.getExternalFilesDir(dirType);
        if (dir == null) {
            dir = appContext.getFilesDir();
        }
        return dir.getPath() + "/";
    }
}
