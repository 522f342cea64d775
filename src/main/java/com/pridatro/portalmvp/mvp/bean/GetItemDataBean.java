/*
 * Programme-detail request body: seven strings come from the constructor, and reserve1 stays null
 * until setReserve1 runs.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 获取节目详情bean
 */
public class GetItemDataBean {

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
     * 节目编码
     */
    private String contentId;
    /**
     * 节目类型
     */
    private String type;
    /**
     * 是否返回分集
     */
    private String needChild;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 预留字段(mac地址)
     */
    private String reserve1;

    /**
     * reserve1 is set by the presenter.
     */
    public GetItemDataBean(String userToken, String userName, String portalCode, String contentId, String type, String needChild, String userId) {
        // needChild is a String, not a boolean, and all seven parameters are Strings stored by
        // position, so a slip in argument order still compiles.
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        this.contentId = contentId;
        this.type = type;
        this.needChild = needChild;
        this.userId = userId;
    }

    /**
     * contentId is the only field with a getter.
     */
    public String getContentId() {
        return contentId;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }
}
