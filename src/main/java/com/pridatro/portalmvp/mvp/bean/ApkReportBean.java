/*
 * App report body of nine strings set once by the constructor; the class offers no getters or
 * setters.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 应用上报bean (sent as plain JSON)
 */
public class ApkReportBean {

    /**
     * 机顶盒序列号
     */
    private String sn;
    /**
     * 应用名称
     */
    private String appLabel;
    /**
     * 应用id
     */
    private String appId;
    /**
     * 应用包名
     */
    private String packageName;
    /**
     * 渠道
     */
    private String channel;
    /**
     * 应用版本
     */
    private String appVersion;
    /**
     * 机型(Build.MODEL)
     */
    private String model;
    /**
     * mac地址
     */
    private String mac;
    /**
     * 本机mac地址
     */
    private String localMac;

    /**
     * All values are stored as given.
     */
    public ApkReportBean(String sn, String appLabel, String appId, String packageName, String channel, String appVersion, String model, String mac, String localMac) {
        // Every parameter is a String stored by position, so a caller that swaps mac and localMac,
        // or appLabel and appId, still compiles and sends the values under the wrong fields.
        this.sn = sn;
        this.appLabel = appLabel;
        this.appId = appId;
        this.packageName = packageName;
        this.channel = channel;
        this.appVersion = appVersion;
        this.model = model;
        this.mac = mac;
        this.localMac = localMac;
    }
}
