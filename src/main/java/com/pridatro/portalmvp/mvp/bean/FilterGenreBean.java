/*
 * Request body for fetching filter conditions; the constructor sets four strings and two more are
 * filled in afterwards through setters.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 获取筛选条件bean
 */
public class FilterGenreBean {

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
     * 区域编码
     */
    private String regionCode;
    /**
     * 预留字段(mac地址)
     */
    private String reserve1;
    /**
     * 语言
     */
    private String language;

    /**
     * reserve1 and language are set by the presenter.
     */
    public FilterGenreBean(String userToken, String userName, String portalCode, String regionCode) {
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        this.regionCode = regionCode;
    }

    /**
     * Until setReserve1 and setLanguage are called, reserve1 and language are null; calling a
     * setter again overwrites the earlier value.
     */
    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
