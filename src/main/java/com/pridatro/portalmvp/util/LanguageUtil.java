package com.pridatro.portalmvp.util;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Language code of the current locale, e.g. "zh" or "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
