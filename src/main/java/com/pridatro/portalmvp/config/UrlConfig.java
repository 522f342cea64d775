package com.pridatro.portalmvp.config;

/**
 * Hosts of the portal services. Every host starts as {@link #server}, the portal (address server)
 * "host:port" from the system property "portal.server"; the getAddr answer then sets the
 * portal, dcs, data-collect and vod hosts. Plain hosts are "host[:port]"; the two vodback values
 * are full URLs. None is ever null.
 */
public class UrlConfig {
    public static String server = System.getProperty("portal.server", "localhost:8000");

    public static String vodHost = server;
    public static String sparedVodHost = server;
    public static String portalCoreHost = server;
    public static String sparedPortalCoreHost = server;
    public static String dcsHost = server;
    public static String dataCollectHost = server;
    public static String sparedDataCollectHost = server;

    public static String primaryServer = server;
    public static String backupServer = server;

    /**
     * Active/backup pairs: when the stored failed URL contains the active one, the models switch
     * to the backup.
     */
    public static String primaryUrl = server;
    public static String backupUrl = server;
    public static String activeFailUrl = server;
    public static String fallbackUrl = server;

    /**
     * Play-URL domain choice; no request is sent when activeDomain equals both domains.
     */
    public static String activeDomain = server;
    public static String primaryDomain = server;
    public static String backupDomain = server;
    public static String primaryFlag = "";
    public static String backupFlag = "";

    public static String newSlbHostVodback = "http://" + server;
    public static String sparedGslbDesUrlVodback = "http://" + server;
}
