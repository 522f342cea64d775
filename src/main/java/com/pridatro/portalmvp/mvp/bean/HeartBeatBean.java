/*
 * Heartbeat request body of four strings, namely token, user name, MAC and device info, set once
 * by the constructor; the class has no getters or setters.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 心跳bean
 */
public class HeartBeatBean {

    /**
     * 用户凭证
     */
    private String userToken;
    /**
     * 用户名
     */
    private String userName;
    /**
     * mac地址
     */
    private String mac;
    /**
     * 设备信息
     */
    private String deviceInfo;

    public HeartBeatBean(String userToken, String userName, String mac, String deviceInfo) {
        this.userToken = userToken;
        this.userName = userName;
        this.mac = mac;
        this.deviceInfo = deviceInfo;
    }
}
