/*
 * Keyword search request body within a column, paged; the constructor sets nine values and two
 * more follow through setters.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 按名称搜索bean
 */
public class SearchByNameBean {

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
     * 栏目id
     */
    private int columnId;
    /**
     * 搜索关键字
     */
    private String value;
    /**
     * 搜索类型: 3 首字母, 1 名称
     */
    private String searchType;
    /**
     * 分页每页记录条数
     */
    private int pageSize;
    /**
     * 分页第几页
     */
    private int pageNum;
    /**
     * 过滤条件
     */
    private String filter;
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
    public SearchByNameBean(String userToken, String userName, String portalCode, int columnId, String value, String searchType, int pageSize, int pageNum, String filter) {
        // Paging arguments come as pageSize then pageNum, the reverse of SearchByContentBean, so
        // SearchByNameBean(t, u, p, 4, "ab", "3", 20, 1, f) asks for page 1 with 20 records of
        // column 4.
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        this.columnId = columnId;
        this.value = value;
        this.searchType = searchType;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.filter = filter;
    }

    public int getColumnId() {
        return columnId;
    }

    public String getValue() {
        return value;
    }

    /**
     * searchType is a String, so the type is passed as text such as "3", not as a number.
     */
    public String getSearchType() {
        return searchType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * reserve1 and language are null until these setters run, and a second call overwrites the
     * first value.
     */
    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
