/*
 * Reads and writes string entries in the SharedPreferences file portal_config; getString gives
 * null for a missing key, and putString applies the change in memory at once and saves it to disk
 * asynchronously.
 */
package com.pridatro.portalmvp.util;

import android.content.Context;

/**
 * String values in the portal's private SharedPreferences file.
 */
public class Preferences {
    private static final String NAME = "portal_config";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
