/*
 * Builds Retrofit service proxies for several backend services, taking hosts from UrlConfig at
 * call time and the scheme from the caller's protocolStart. Slot 1 selects the primary host and
 * slot 2 the spared host. Each getter builds a new proxy on every call, stores it in its static
 * field and returns that field, all inside the shared lock. A slot other than 1 or 2 builds
 * nothing and returns whatever the field already held, which is null if no earlier call stored a
 * proxy.
 */
package com.pridatro.portalmvp.mvp.network;

import com.pridatro.portalmvp.config.UrlConfig;
import com.pridatro.portalmvp.util.Logger;
import android.text.TextUtils;
import com.pridatro.portalmvp.mvp.network.api.CdnApi;
import com.pridatro.portalmvp.mvp.network.api.ConfigApi;
import com.pridatro.portalmvp.mvp.network.api.DataCollectApi;
import com.pridatro.portalmvp.mvp.network.api.DcsApi;
import com.pridatro.portalmvp.mvp.network.api.DcsV2Api;
import com.pridatro.portalmvp.mvp.network.api.LogApi;
import com.pridatro.portalmvp.mvp.network.api.PollApi;
import com.pridatro.portalmvp.mvp.network.api.PortalCoreApi;
import com.pridatro.portalmvp.mvp.network.api.SlbApi;
import com.pridatro.portalmvp.mvp.network.api.SparedApi;
import com.pridatro.portalmvp.mvp.network.api.VodApi;
import com.pridatro.portalmvp.mvp.network.api.VodbackApi;
import com.pridatro.portalmvp.mvp.network.api.VodbackSlbApi;

public class ApiFactory {

    /**
     * Each field assigned below holds the last proxy its getter built; getters overwrite it on
     * every call rather than reusing it, so a host change in UrlConfig takes effect on the next
     * call.
     */
    static VodApi vodApi;
    static DcsApi dcsApi;
    static PortalCoreApi portalCoreApi;
    static PortalCoreApi portalCoreApiBackup;
    static PortalCoreApi portalCoreApiSpared;
    static PortalCoreApi portalCoreApiRetry;
    static DcsV2Api dcsV2Api;
    static LogApi logApi;
    static SparedApi sparedApi;
    static DataCollectApi dataCollectApi;
    static ConfigApi configApi;
    static PortalCoreApi portalCoreApiOther;
    static PortalCoreApi portalCoreApiHost;
    private static PollApi pollApi;
    private static VodbackSlbApi slbVodbackApi;
    private static VodbackSlbApi sparedVodbackApi;
    private static VodbackApi vodbackApi;
    static SlbApi slbApi;
    private static CdnApi cdnApi;

    /**
     * Guards each getter's write-then-return so that two threads asking for different slots cannot
     * return each other's proxy between the assignment and the return.
     */
    protected static final Object lock = new Object();

    /**
     * Always plain http through RetrofitProvider.build, with no protocolStart parameter; for
     * example, slotNum 3 skips both branches and returns the previous vodApi.
     */
    public static VodApi getVodApi(int slotNum) {
        synchronized (lock) {
            if (slotNum == 1) {
                vodApi = RetrofitProvider.build("http://" + UrlConfig.vodHost + "/").create(VodApi.class);
            } else if (slotNum == 2) {
                vodApi = RetrofitProvider.build("http://" + UrlConfig.sparedVodHost + "/").create(VodApi.class);
            }
            return vodApi;
        }
    }

    public static DcsApi getDcsApi(String protocolStart) {
        synchronized (lock) {
            if (!TextUtils.isEmpty(UrlConfig.dcsHost) && protocolStart.equals("https://")) {
                dcsApi = RetrofitProvider.buildDcsHttps("https://" + UrlConfig.dcsHost + "/api/dcs/").create(DcsApi.class);
            } else {
                dcsApi = RetrofitProvider.buildHttp("http://" + UrlConfig.dcsHost + "/api/dcs/").create(DcsApi.class);
            }
            return dcsApi;
        }
    }

    /**
     * The https test for slot 2 checks sparedPortalCoreHost, not the primary host, so each slot
     * can fall back to http on its own. The URL is logged before the proxy is built, so the log
     * line appears even if building fails.
     */
    public static PortalCoreApi getPortalCoreApi(int slotNum, String protocolStart) {
        synchronized (lock) {
            if (slotNum == 1) {
                if (!TextUtils.isEmpty(UrlConfig.portalCoreHost) && protocolStart.equals("https://")) {
                    Logger.debug("ApiFactory", "请求第一次ip=" + "https://" + UrlConfig.portalCoreHost + "/api/portalCore/");
                    portalCoreApi = RetrofitProvider.buildPortalHttps("https://" + UrlConfig.portalCoreHost + "/api/portalCore/").create(PortalCoreApi.class);
                } else {
                    Logger.debug("ApiFactory", "请求第一次ip=" + "http://" + UrlConfig.portalCoreHost + "/api/portalCore/");
                    portalCoreApi = RetrofitProvider.buildPortalHttp("http://" + UrlConfig.portalCoreHost + "/api/portalCore/").create(PortalCoreApi.class);
                }
            } else if (slotNum == 2) {
                if (!TextUtils.isEmpty(UrlConfig.sparedPortalCoreHost) && protocolStart.equals("https://")) {
                    Logger.debug("ApiFactory", "请求第二次ip=" + "https://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/");
                    portalCoreApi = RetrofitProvider.buildPortalHttps("https://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/").create(PortalCoreApi.class);
                } else {
                    Logger.debug("ApiFactory", "请求第二次ip=" + "http://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/");
                    portalCoreApi = RetrofitProvider.buildPortalHttp("http://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/").create(PortalCoreApi.class);
                }
            }
            return portalCoreApi;
        }
    }

    /**
     * Same host and scheme choice as getPortalCoreApi, but built through the buildRetry variants
     * with withDateTypeAdapter passed through. The result goes into its own field, so it never
     * replaces the proxy held in portalCoreApi.
     */
    public static PortalCoreApi getPortalCoreApiWithRetry(int slotNum, String protocolStart, boolean withDateTypeAdapter) {
        synchronized (lock) {
            if (slotNum == 1) {
                if (!TextUtils.isEmpty(UrlConfig.portalCoreHost) && protocolStart.equals("https://")) {
                    Logger.debug("ApiFactory", "请求第一次ip=" + "https://" + UrlConfig.portalCoreHost + "/api/portalCore/");
                    portalCoreApiRetry = RetrofitProvider.buildRetryHttps("https://" + UrlConfig.portalCoreHost + "/api/portalCore/", withDateTypeAdapter).create(PortalCoreApi.class);
                } else {
                    Logger.debug("ApiFactory", "请求第一次ip=" + "http://" + UrlConfig.portalCoreHost + "/api/portalCore/");
                    portalCoreApiRetry = RetrofitProvider.buildRetryHttp("http://" + UrlConfig.portalCoreHost + "/api/portalCore/", withDateTypeAdapter).create(PortalCoreApi.class);
                }
            } else if (slotNum == 2) {
                if (!TextUtils.isEmpty(UrlConfig.sparedPortalCoreHost) && protocolStart.equals("https://")) {
                    Logger.debug("ApiFactory", "请求第二次ip=" + "https://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/");
                    portalCoreApiRetry = RetrofitProvider.buildRetryHttps("https://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/", withDateTypeAdapter).create(PortalCoreApi.class);
                } else {
                    Logger.debug("ApiFactory", "请求第二次ip=" + "http://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/");
                    portalCoreApiRetry = RetrofitProvider.buildRetryHttp("http://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/", withDateTypeAdapter).create(PortalCoreApi.class);
                }
            }
            return portalCoreApiRetry;
        }
    }

    /**
     * Mirrors getDcsApi's scheme rule but targets the "/api/v2/dcs/" base path and caches into a
     * separate field.
     */
    public static DcsV2Api getDcsV2Api(String protocolStart) {
        synchronized (lock) {
            if (!TextUtils.isEmpty(UrlConfig.dcsHost) && protocolStart.equals("https://")) {
                dcsV2Api = RetrofitProvider.buildDcsHttps("https://" + UrlConfig.dcsHost + "/api/v2/dcs/").create(DcsV2Api.class);
            } else {
                dcsV2Api = RetrofitProvider.buildHttp("http://" + UrlConfig.dcsHost + "/api/v2/dcs/").create(DcsV2Api.class);
            }
            return dcsV2Api;
        }
    }

    /**
     * Ignores protocol entirely and always builds http URLs; only the host differs by slot, and
     * the chosen URL is logged first.
     */
    public static DataCollectApi getDataCollectApi(int slotNum) {
        synchronized (lock) {
            if (slotNum == 1) {
                Logger.debug("ApiFactory", "DataCollect第一次请求IP： " + "http://" + UrlConfig.dataCollectHost + "/");
                dataCollectApi = RetrofitProvider.build("http://" + UrlConfig.dataCollectHost + "/").create(DataCollectApi.class);
            } else if (slotNum == 2) {
                Logger.debug("ApiFactory", "DataCollect第二次请求IP： " + "http://" + UrlConfig.sparedDataCollectHost + "/");
                dataCollectApi = RetrofitProvider.build("http://" + UrlConfig.sparedDataCollectHost + "/").create(DataCollectApi.class);
            }
            return dataCollectApi;
        }
    }

    /**
     * Host and scheme selection is identical to getPortalCoreApi; only the destination field
     * differs, so a caller can hold this proxy and the one from getPortalCoreApi without either
     * call overwriting the other.
     */
    public static PortalCoreApi getPortalCoreApiHost(int slotNum, String protocolStart) {
        synchronized (lock) {
            if (slotNum == 1) {
                if (!TextUtils.isEmpty(UrlConfig.portalCoreHost) && protocolStart.equals("https://")) {
                    Logger.debug("ApiFactory", "请求第一次ip=" + "https://" + UrlConfig.portalCoreHost + "/api/portalCore/");
                    portalCoreApiHost = RetrofitProvider.buildPortalHttps("https://" + UrlConfig.portalCoreHost + "/api/portalCore/").create(PortalCoreApi.class);
                } else {
                    Logger.debug("ApiFactory", "请求第一次ip=" + "http://" + UrlConfig.portalCoreHost + "/api/portalCore/");
                    portalCoreApiHost = RetrofitProvider.buildPortalHttp("http://" + UrlConfig.portalCoreHost + "/api/portalCore/").create(PortalCoreApi.class);
                }
            } else if (slotNum == 2) {
                if (!TextUtils.isEmpty(UrlConfig.sparedPortalCoreHost) && protocolStart.equals("https://")) {
                    Logger.debug("ApiFactory", "请求第二次ip=" + "https://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/");
                    portalCoreApiHost = RetrofitProvider.buildPortalHttps("https://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/").create(PortalCoreApi.class);
                } else {
                    Logger.debug("ApiFactory", "请求第二次ip=" + "http://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/");
                    portalCoreApiHost = RetrofitProvider.buildPortalHttp("http://" + UrlConfig.sparedPortalCoreHost + "/api/portalCore/").create(PortalCoreApi.class);
                }
            }
            return portalCoreApiHost;
        }
    }

    /**
     * Unlike the other getters, the configured value is a full URL that already carries its
     * scheme, so the scheme comes from both that prefix and protocolStart. https is kept only when
     * both ask for it. A configured https URL with a non-https request is downgraded, and any
     * other configured URL is used unchanged over http.
     */
    public static VodbackApi getVodbackApi(int slotNum, String protocolStart) {

        synchronized (lock) {
            if (slotNum == 1) {
                Logger.info("ApiFactory", "第一次UrlConstant.NEW_SLB_HOST_VODBACK=" + UrlConfig.newSlbHostVodback);
                // A null newSlbHostVodback throws a NullPointerException here; the log line above
                // tolerates null because string concatenation prints it as "null".
                if (UrlConfig.newSlbHostVodback.startsWith("https")) {
                    if (protocolStart.equals("https://")) {
                        vodbackApi = RetrofitProvider.buildHttps(UrlConfig.newSlbHostVodback + "/").create(VodbackApi.class);
                    } else {
                        // configured for https but plain http was requested: downgrade the scheme
                        String url = UrlConfig.newSlbHostVodback.replace("https", "http");
                        Logger.info("ApiFactory", "replace url=" + url);
                        vodbackApi = RetrofitProvider.buildHttp(url + "/").create(VodbackApi.class);
                    }
                } else {
                    vodbackApi = RetrofitProvider.buildHttp(UrlConfig.newSlbHostVodback + "/").create(VodbackApi.class);
                }
            } else if (slotNum == 2) {
                // Slot 2 repeats slot 1's three-way choice using sparedGslbDesUrlVodback as the
                // configured URL.
                Logger.info("ApiFactory", "第二次UrlConstant.spared_gslb_des_url_vodback=" + UrlConfig.sparedGslbDesUrlVodback);
                if (UrlConfig.sparedGslbDesUrlVodback.startsWith("https")) {
                    if (protocolStart.equals("https://")) {
                        vodbackApi = RetrofitProvider.buildHttps(UrlConfig.sparedGslbDesUrlVodback + "/").create(VodbackApi.class);
                    } else {
                        String url = UrlConfig.sparedGslbDesUrlVodback.replace("https", "http");
                        Logger.info("ApiFactory", "replace url=" + url);
                        vodbackApi = RetrofitProvider.buildHttp(url + "/").create(VodbackApi.class);
                    }
                } else {
                    vodbackApi = RetrofitProvider.buildHttp(UrlConfig.sparedGslbDesUrlVodback + "/").create(VodbackApi.class);
                }
            }
            // For a slot other than 1 or 2, no branch runs and the proxy from the previous call is
            // returned unchanged.
            return vodbackApi;
        }
    }
}
