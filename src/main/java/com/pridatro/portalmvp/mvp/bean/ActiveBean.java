/*
 * Activation request body of eight strings, all fixed by the constructor; the class has no
 * setters.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 激活请求bean
 */
public class ActiveBean {

    /**
     * 激活类型
     */
    private String type;
    /**
     * 机顶盒序列号
     */
    private String sn;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * imei
     */
    private String imei;
    /**
     * mac地址
     */
    private String mac;
    /**
     * 系统版本
     */
    private String osVersion;
    /**
     * 固件版本(Build.DISPLAY)
     */
    private String display;
    /**
     * 应用包名
     */
    private String packageName;

    /**
     * All values are stored as given.
     */
    public ActiveBean(String type, String sn, String deviceId, String imei, String mac, String osVersion, String display, String packageName) {
        // Values are stored by position and every argument is a String, so swapping two arguments,
        // such as mac and imei, still compiles.
        this.type = type;
        this.sn = sn;
        this.deviceId = deviceId;
        this.imei = imei;
        this.mac = mac;
        this.osVersion = osVersion;
        this.display = display;
        this.packageName = packageName;
    }

    /**
     * sn is the only field that can be read back; the other seven have no getter.
     */
    public String getSn() {
        return sn;
    }
}
