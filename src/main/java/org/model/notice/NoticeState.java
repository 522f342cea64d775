/*
 * Process-wide state shared by banners: the text last shown and a display switch.
 */
package org.model.notice;

public class NoticeState {

    public static String lastNotice = "";
    public static boolean showNotice = true;
}
