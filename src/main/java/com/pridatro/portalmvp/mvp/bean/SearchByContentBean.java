/*
 * Request body for programmes similar to one content id, paged; all eight values are set once, and
 * only contentId and paging can be read back.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 相似节目bean
 */
public class SearchByContentBean {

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
     * 节目类型
     */
    private String type;
    /**
     * 节目编码
     */
    private String contentId;
    /**
     * 分页第几页
     */
    private int pageNum;
    /**
     * 分页每页记录条数
     */
    private int pageSize;
    /**
     * 过滤条件
     */
    private String filter;

    public SearchByContentBean(String userToken, String userName, String portalCode, String type, String contentId, int pageNum, int pageSize, String filter) {
        // Paging arguments come as pageNum then pageSize, so SearchByContentBean(t, u, p, ty, c,
        // 2, 10, f) asks for page 2 with 10 records.
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        this.type = type;
        this.contentId = contentId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.filter = filter;
    }

    public String getContentId() {
        return contentId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
