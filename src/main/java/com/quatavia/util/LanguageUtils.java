/*
 * Reports whether the configured locale's language ends with "zh", as it does for zh_CN and zh_TW;
 * any exception, such as from a null context, yields false.
 */
package com.quatavia.util;

import android.content.Context;

public class LanguageUtils {

    public static boolean isChinese(Context context) {
        boolean chinese = false;
        try {
            chinese = context.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (chinese) {
            return true;
        }
        return false;
    }
}
