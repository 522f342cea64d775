/*
 * Request body for several recommendation slots at once, named by an array of codes; reserve1 and
 * language start null.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 获取推荐位bean
 */
public class GetRecommendsBean {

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
     * 推荐位编码
     */
    private String[] recommendCodes;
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
    public GetRecommendsBean(String userToken, String userName, String portalCode, String[] recommendCodes) {
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        // The array reference is stored, not copied, and getRecommendCodes returns that same
        // array, so changes the caller makes to it show in this bean.
        this.recommendCodes = recommendCodes;
    }

    public String[] getRecommendCodes() {
        return recommendCodes;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the codes as [a, b], or null for a null array, and unset strings
        // print as 'null', for example reserve1='null'.
        return "GetRecommendsBean{" +
                "userToken='" + userToken + '\'' +
                ", userName='" + userName + '\'' +
                ", portalCode='" + portalCode + '\'' +
                ", recommendCodes=" + java.util.Arrays.toString(recommendCodes) +
                ", reserve1='" + reserve1 + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
