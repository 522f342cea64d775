/*
 * Request body for scheduling information; all seven values are set once by the constructor, and
 * with no getters toString is the class's only output of its field values.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 获取调度信息bean
 */
public class GetSlbInfoBean {

    /**
     * 用户凭证
     */
    private String userToken;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 入口编码
     */
    private String portalCode;
    /**
     * 应用id
     */
    private int appId;
    /**
     * 语言
     */
    private String language;
    /**
     * 业务类型
     */
    private String type;
    /**
     * mac地址
     */
    private String mac;

    /**
     * appId is an int while the other six are Strings stored by position, so swapping language and
     * type still compiles.
     */
    public GetSlbInfoBean(String userToken, String userName, String portalCode, int appId, String language, String type, String mac) {
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        this.appId = appId;
        this.language = language;
        this.type = type;
        this.mac = mac;
    }

    @Override
    public String toString() {
        // Null strings print as 'null', so a null mac gives mac='null'.
        return "GetSlbInfoBean{" +
                "userToken='" + userToken + '\'' +
                ", userName='" + userName + '\'' +
                ", portalCode='" + portalCode + '\'' +
                ", appId=" + appId +
                ", language='" + language + '\'' +
                ", type='" + type + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
