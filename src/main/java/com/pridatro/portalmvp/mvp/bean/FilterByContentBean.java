/*
 * Request body for filtering programmes by area, tag and year within a column, paged by pageSize
 * and pageNum. All ten values are fixed at construction, and only the filter and paging fields
 * have getters.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 按条件筛选节目bean
 */
public class FilterByContentBean {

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
     * 地区
     */
    private String originalCountry;
    /**
     * 类型标签
     */
    private String tags;
    /**
     * 年份
     */
    private String year;
    /**
     * 栏目id
     */
    private int columnId;
    /**
     * 分页每页记录条数
     */
    private int pageSize;
    /**
     * 分页第几页
     */
    private int pageNum;
    /**
     * 区域编码
     */
    private String regionCode;

    /**
     * Empty strings mean "all" for area, tag and year.
     */
    public FilterByContentBean(String userToken, String userName, String portalCode, String originalCountry, String tags, String year, int columnId, int pageSize, int pageNum, String regionCode) {
        // The constructor takes pageSize before pageNum, the reverse of SearchByContentBean, so
        // FilterByContentBean(t, u, p, "", "", "", 5, 20, 1, r) asks for page 1 with 20 records of
        // column 5.
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        this.originalCountry = originalCountry;
        this.tags = tags;
        this.year = year;
        this.columnId = columnId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.regionCode = regionCode;
    }

    public String getOriginalCountry() {
        return originalCountry;
    }

    public String getTags() {
        return tags;
    }

    public String getYear() {
        return year;
    }

    public int getColumnId() {
        return columnId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }
}
