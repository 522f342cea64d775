/*
 * Request body for a VOD play address, carrying the episode, definition, start and end time and
 * scheduling data; values are fixed at construction.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 获取点播播放地址bean
 */
public class StartPlayVODBean {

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
     * 栏目id
     */
    private int columnId;
    /**
     * 分集编码
     */
    private String contentId;
    /**
     * 清晰度
     */
    private String definition;
    /**
     * 开始时间
     */
    private int startTime;
    /**
     * 结束时间
     */
    private int endTime;
    /**
     * 调度数据
     */
    private String slbData;

    public StartPlayVODBean(String userToken, String userName, String portalCode, String type, int columnId, String contentId, String definition, int startTime, int endTime, String slbData) {
        // Arguments are stored by position; startTime and endTime are both ints, so swapping them
        // compiles.
        this.userToken = userToken;
        this.userName = userName;
        this.portalCode = portalCode;
        this.type = type;
        this.columnId = columnId;
        this.contentId = contentId;
        this.definition = definition;
        this.startTime = startTime;
        this.endTime = endTime;
        this.slbData = slbData;
    }

    /**
     * contentId is the only field with a getter.
     */
    public String getContentId() {
        return contentId;
    }
}
