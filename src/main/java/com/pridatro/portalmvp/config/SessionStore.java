/*
 * Keeps process-wide mutable state as public static fields with their starting defaults, plus
 * three persisted values (user token, user name, portal code) that go through Preferences in
 * EncryptUtil form. Those getters and setters get their Context from
 * PortalApplication.getAppContext(), which stays null until PortalApplication.onCreate has
 * assigned it, so they belong after application start. Nothing here synchronizes access, so writes
 * from different threads have no ordering guarantee. PortalApplication fills localMacAddress and
 * the default credentials during onCreate, and stopKcpProcesses clears kcpReady and liveReady.
 */
package com.pridatro.portalmvp.config;

import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.Preferences;
import com.pridatro.portalmvp.mvp.beanResult.GetColumnContentsResult;
import com.pridatro.portalmvp.mvp.beanResult.GetRecommendsResult;

import java.util.HashMap;
import java.util.Map;

public class SessionStore {
    public static boolean needRefresh = false;
    public static boolean portalRequestsStopped = false;


    public static boolean mobileDataAllowed = false;
    public static boolean wifiOnly = false;
    public static boolean vipOnly = false;
    public static int bitrateLevel = 0;
    public static String lastChannel = "";
    public static String lastProgram = "";
    /**
     * Read as seconds, 1800 is 30 minutes.
     */
    public static long sessionTimeoutSec = 1800;
    public static boolean isFirstLaunch = false;
    public static boolean authInProgress = false;


    public static boolean loginRequired = true;
    public static boolean pinVerified = false;
    public static String pageTitle = "";
    /**
     * The four column-content slots and recommendsResult start as null and stay null until
     * something assigns them, so readers must check for null.
     */
    public static GetColumnContentsResult columnContentsMain;
    public static GetColumnContentsResult columnContentsSecond;
    public static GetColumnContentsResult columnContentsThird;
    public static GetColumnContentsResult columnContentsFourth;
    public static GetRecommendsResult recommendsResult;

    public static boolean muted = false;
    public static int topColumnId = 0;


    //Key for auth result data
    public static String authResultKey = "auth_result";
    //Key for close info data
    public static String closeInfoKey = "on_close_info";
    /**
     * Holds a key string, like authResultKey and closeInfoKey above; changing the text changes
     * which stored entry is addressed.
     */
    public static String firstLiveKey = "tele_live_is_first";
    public static boolean needSetDnsServer;


    /**
     * A single shared HashMap instance that is never replaced here; it has no synchronization, so
     * concurrent writers need their own locking.
     */
    public static Map<String, String> extraParams = new HashMap<>();


    /**
     * Reads the cipher text stored under "user_token" and returns EncryptUtil.decrypt of it; what
     * comes back when nothing was stored depends on Preferences and EncryptUtil.
     */
    public static String getUserToken() {
        return EncryptUtil.decrypt(Preferences.getString(PortalApplication.getAppContext(), "user_token"));
    }

    /**
     * Stores the output of EncryptUtil.encrypt rather than the raw token, so getUserToken must
     * decrypt with the matching scheme.
     */
    public static void setUserToken(String token) {
        Preferences.putString(PortalApplication.getAppContext(), "user_token", EncryptUtil.encrypt(token));
    }

    /**
     * Same round trip as the token, under the key "user_name".
     */
    public static String getUserName() {

        return EncryptUtil.decrypt(Preferences.getString(PortalApplication.getAppContext(), "user_name"));
    }

    public static void setUserName(String userName) {
        Preferences.putString(PortalApplication.getAppContext(), "user_name", EncryptUtil.encrypt(userName));
    }

    /**
     * Same round trip under "portal_code"; each of the three values has its own key, so renaming
     * one orphans what was stored before.
     */
    public static String getPortalCode() {
        return EncryptUtil.decrypt(Preferences.getString(PortalApplication.getAppContext(), "portal_code"));
    }

    public static void setPortalCode(String portalCode) {
        Preferences.putString(PortalApplication.getAppContext(), "portal_code", EncryptUtil.encrypt(portalCode));
    }


    public static String userId = "";
    public static String nickname = "";

    /**
     * Defaults to 0 as an unassigned int; maxRetries below starts at 10.
     */
    public static int retryInterval;

    public static int maxRetries = 10;

    public static boolean authenticationEnabled = false;
    /**
     * Both stay null until PortalApplication.loadDefaultCredentials copies them from AppInfo
     * config during onCreate.
     */
    public static String defaultUsername = null;
    public static String defaultPassword = null;
    public static boolean sslEnabled = false;
    public static String liveUrl = "";
    public static String liveCode = "";
    public static String liveTitle = "";

    public static String channelUrl = "";

    public static String liveName = "";

    public static String sessionId;

    public static String portalUrl;

    public static String defaultQuality = "HD+";

    public static String deviceUuid = "2a43bab0-0017-32ec-940a-552623ca";

    /**
     * PortalApplication.stopKcpProcesses sets kcpReady and liveReady back to false.
     */
    public static boolean kcpReady;
    public static boolean liveReady;
    public static String portalHost="";

    public static boolean kcpConnected;

    /**
     * Starts as twelve zeros in the same colon-free, twelve-hex-digit form that
     * PortalApplication.scanArpForMac writes; it keeps this value when no ARP row matches.
     */
    public static String localMacAddress="000000000000";

    /**
     * Unassigned int, so 0 until set.
     */
    public static int sessionState;

    public static boolean playing = false;

    public static boolean paused = false;

    public static String cachedUrl;

    public static String cachedTitle;

    public static String cachedId;

    public static  boolean adEnabled;

    public static int liveRetryCount;

    public static int topicColumnId;

    public static int channelIndex;

    public static int movieColumnId;

    public static boolean vodLoading;

    public static boolean liveLoading;

    public static boolean adShown;

    public static boolean fullscreen;

    /**
     * Set when the SLB request ended in an error (fullscreen is set either way).
     */
    public static boolean networkReady;

    /**
     * When set, the next BaseActivity.onDestroy leaves the error dialog open and clears it.
     */
    public static boolean autoRetry;

    public static boolean recordingOn;

    public static boolean bufferingOn;

    public static boolean updateAvailable;

    public static boolean logEnabled;

    public static boolean debugMode;

    /**
     * deviceModel and deviceBrand start as empty strings, not null.
     */
    public static String deviceModel="";
    public static String deviceBrand="";

}
