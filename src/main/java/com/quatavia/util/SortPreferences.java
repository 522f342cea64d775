/*
 * Reads and writes the "sort" flag through the base AppConfig preferences, which must be set up
 * before either call. An unset flag reads as true.
 */
package com.quatavia.util;

/**
 * 存储用户的排序喜好
 */
public class SortPreferences {
    public static void setSortEnabled(boolean value) {
        com.quatavia.base.AppConfig.editor.putBoolean("sort", value);
        com.quatavia.base.AppConfig.editor.commit();
    }

    public static boolean isSortEnabled() {
        return com.quatavia.base.AppConfig.prefs.getBoolean("sort", true);
    }
}
