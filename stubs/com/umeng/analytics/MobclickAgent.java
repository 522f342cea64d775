package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK (MobclickAgent). Sends nothing: it records the events and
 * pages the app reports in memory ("event:<id>", "page_start:<name>", "resume:<class>" ...),
 * readable through events().
 */
public class MobclickAgent {

    private static final List<String> EVENTS = new ArrayList<String>();
    private static boolean debugMode;
    private static boolean activityDurationTrack;
    private static long sessionContinueMillis;

    private static void record(String entry) {
        synchronized (EVENTS) {
            EVENTS.add(entry);
        }
    }

    public static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<String>(EVENTS);
        }
    }

    public static void onResume(Context context) {
        record("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        record("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, java.util.Map<String, String> map) {
        record("event:" + eventId);
    }

    public static void onPageStart(String pageName) {
        record("page_start:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("page_end:" + pageName);
    }

    public static void onKillProcess(Context context) {
        record("kill_process");
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
