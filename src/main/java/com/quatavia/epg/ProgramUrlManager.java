/*
 * Static chooser of the program URL template. The region code and the default locale's language
 * decide between the English and Chinese providers, and the choice is cached until refreshed.
 */
package com.quatavia.epg;

import java.util.Locale;

public class ProgramUrlManager {
    /**
     * Defaults to 0, so before setRegionCode runs only the locale decides.
     */
    private static int regionCode;
    private static ProgramUrlProvider urlProvider;
    
    // Regions 12, 13 and 14 and non-Chinese locales use the English program URL
    public static void refreshProvider() {
        // E.g. region 13 gives English whatever the locale; region 0 with language "zh" gives
        // Chinese; region 0 with "en" gives English.
        if (regionCode == 13 || regionCode == 14 || regionCode == 12
                || !Locale.getDefault().getLanguage().endsWith("zh")) {
            urlProvider = new ProgramUrlEn();
        }else {
            urlProvider = new ProgramUrlZh();
        }
    }
    
    public static void setRegionCode(int code) {
        // Refreshes at once, so the next getUrlProvider call reflects the new region.
        regionCode = code;
        refreshProvider();
        
    }
    
    public static ProgramUrlProvider getUrlProvider() {
        // The provider is built lazily on first use; a later locale change is not seen until
        // refreshProvider runs again.
        if (urlProvider == null) {
            refreshProvider();
        }
        return urlProvider;
    }
}
