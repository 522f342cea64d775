/*
 * Holds the parameters of a request for data: user credential, user name, entry code, column id,
 * paging and data version. Callers pick one of three constructors and can change any field later
 * through its setter. The class only stores values and does no validation of its own.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 *  获取网络数据bean
 */
public class GetLiveDataBean {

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
     * 分页每页记录条数
     */
    private int pageSize;
    /**
     * 分页第几页
     */
    private int pageNum;
    /**
     * 版本
     */
    private String dataVersion;

    /**
     * Sets only the version. The strings stay null and columnId, pageSize and pageNum stay 0 until
     * their setters are called, so any caller that relies on paging must set those fields itself.
     */
    public GetLiveDataBean(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * Takes every field explicitly, including the paging values, and stores them as given without
     * any range check.
     */
    public GetLiveDataBean(String dataVersion, String userToken, String userName, String portalCode, int columnId, int pageSize, int pageNum) {
        this.dataVersion = dataVersion;
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        this.columnId = columnId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    /**
     * Same as the full constructor, but fixes paging to the first page with 1000 records per page.
     * To ask for any other page or size, use the seven-argument constructor or setPageNum and
     * setPageSize.
     */
    public GetLiveDataBean(String dataVersion, String userToken, String userName, String portalCode, int columnId) {
        this.dataVersion = dataVersion;
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        this.columnId = columnId;
        this.pageSize = 1000;
        this.pageNum = 1;
    }

    public int getColumnId() {
        return columnId;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPortalCode() {
        return portalCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPortalCode(String portalCode) {
        this.portalCode = portalCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Lists all seven fields with the strings in single quotes, so a null string appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return "GetLiveDataBean{" +
                "userToken='" + userToken + '\'' +
                ", userName='" + userName + '\'' +
                ", portalCode='" + portalCode + '\'' +
                ", columnId=" + columnId +
                ", pageSize=" + pageSize +
                ", pageNum=" + pageNum +
                ", dataVersion='" + dataVersion + '\'' +
                '}';
    }
}
