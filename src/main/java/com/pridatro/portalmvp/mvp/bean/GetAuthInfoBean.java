/*
 * Authorization-info request body of five strings, set once in the order token, user name, type,
 * portal code, language; the class has no getters or setters.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 获取授权信息bean
 */
public class GetAuthInfoBean {

    /**
     * 用户凭证
     */
    private String userToken;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 辨别类型
     */
    private String type;
    /**
     * 入口编码
     */
    private String portalCode;
    /**
     * 语言类型
     */
    private String language;

    public GetAuthInfoBean(String userToken, String userName, String type, String portalCode, String language) {
        this.userToken = userToken;
        this.userName = userName;
        this.type = type;
        this.portalCode = portalCode;
        this.language = language;
    }
}
