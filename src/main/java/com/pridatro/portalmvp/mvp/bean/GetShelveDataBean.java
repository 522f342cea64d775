/*
 * Request body for one page of a column's programme list. The two constructors differ only in
 * whether offset and language are given, and reserve1 is set through setReserve1 after either one.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 获取栏目下节目列表bean
 */
public class GetShelveDataBean {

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
     * 排序类型
     */
    private String sortType;
    /**
     * 分页每页记录条数
     */
    private int pageSize;
    /**
     * 分页第几页
     */
    private int pageNum;
    /**
     * 多加载的记录条数
     */
    private int offset;
    /**
     * 语言
     */
    private String language;
    /**
     * 预留字段(mac地址)
     */
    private String reserve1;

    /**
     * offset stays 0 and language null.
     */
    public GetShelveDataBean(String userToken, String userName, String portalCode, int columnId, String sortType, int pageSize, int pageNum) {
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        this.columnId = columnId;
        this.sortType = sortType;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    /**
     * Both constructors take pageSize before pageNum, so GetShelveDataBean(t, u, p, 7, s, 20, 3,
     * 5, l) asks for page 3 of column 7 with 20 records per page and offset 5.
     */
    public GetShelveDataBean(String userToken, String userName, String portalCode, int columnId, String sortType, int pageSize, int pageNum, int offset, String language) {
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        this.columnId = columnId;
        this.sortType = sortType;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.offset = offset;
        this.language = language;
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

    /**
     * Only columnId, paging and offset can be read back; the token, user name, portal code, sort
     * type and language have no getters.
     */
    public int getOffset() {
        return offset;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    @Override
    public String toString() {
        // String concatenation writes null fields as the text null, so a bean from the short
        // constructor prints offset=0, language='null'.
        return "GetShelveDataBean{" +
                "userToken='" + userToken + '\'' +
                ", userName='" + userName + '\'' +
                ", portalCode='" + portalCode + '\'' +
                ", columnId=" + columnId +
                ", sortType='" + sortType + '\'' +
                ", pageSize=" + pageSize +
                ", pageNum=" + pageNum +
                ", offset=" + offset +
                ", language='" + language + '\'' +
                ", reserve1='" + reserve1 + '\'' +
                '}';
    }
}
