/*
 * Sub-column request body: extends GetColumnContentsBean with column id, type and paging, passing
 * token, user name and portal code to the parent constructor.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 获取子栏目bean
 */
public class VodColumnContentBean extends GetColumnContentsBean {

    /**
     * 栏目id
     */
    private int columnId;
    /**
     * 栏目类型
     */
    private String type;
    /**
     * 分页第几页
     */
    private int pageNum;
    /**
     * 分页每页记录条数
     */
    private int pageSize;

    /**
     * Paging defaults to page 1 with 1000 records per page, as in GetLiveDataBean.
     */
    public VodColumnContentBean(String userToken, String userName, String portalCode, int columnId) {
        // type stays null with this constructor.
        super(userToken, userName, portalCode);
        this.columnId = columnId;
        this.pageSize = 1000;
        this.pageNum = 1;
    }

    /**
     * This constructor takes pageNum before pageSize, so VodColumnContentBean(t, u, p, 9, ty, 2,
     * 50) asks for page 2 with 50 records.
     */
    public VodColumnContentBean(String userToken, String userName, String portalCode, int columnId, String type, int pageNum, int pageSize) {
        super(userToken, userName, portalCode);
        this.columnId = columnId;
        this.type = type;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getColumnId() {
        return columnId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
