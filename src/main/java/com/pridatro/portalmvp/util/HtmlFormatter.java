package com.pridatro.portalmvp.util;

import android.text.Html;

public class HtmlFormatter {

    /**
     * Plain text of an HTML fragment (tags dropped, entities decoded).
     */
    public static String format(String html) {
        return Html.fromHtml(html).toString().trim();
    }
}
