package com.pridatro.portalmvp.mvp.bean;

/**
 * 获取栏目bean; without a column id the root columns are asked for
 */
public class GetColumnContentsBean {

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

    public GetColumnContentsBean(String userToken, String userName, String portalCode) {
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
    }
}
