package com.pridatro.portalmvp.mvp.beanResult;

import java.io.Serializable;
import java.util.List;

/**
 * 节目详情
 */
public class AssetData implements Serializable {

    /**
     * 节目编码
     */
    private String contentId;
    /**
     * 节目名称
     */
    private String name;
    /**
     * 别名
     */
    private String alias;
    /**
     * 节目类型
     */
    private String type;
    /**
     * 节目分类: 1 电影, 其他为剧集
     */
    private String programType;
    /**
     * 导演
     */
    private String director;
    /**
     * 演员
     */
    private String actorDisplay;
    /**
     * 简介
     */
    private String description;
    /**
     * 评分
     */
    private float score;
    /**
     * 更新集数
     */
    private int updateCount;
    /**
     * 总集数
     */
    private int volumnCount;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 地区
     */
    private String originalCountry;
    /**
     * 上映时间
     */
    private String releaseTime;
    /**
     * 类型标签
     */
    private String tags;
    /**
     * 海报列表
     */
    private List<PosterList> posterList;
    /**
     * 分集列表
     */
    private List<SimpleProgramList> simpleProgramList;
    /**
     * 播放第几集
     */
    private int playBlues;

    public String getContentId() {
        return contentId;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getProgramType() {
        return programType;
    }

    public String getDirector() {
        return director;
    }

    public String getActorDisplay() {
        return actorDisplay;
    }

    public String getDescription() {
        return description;
    }

    public float getScore() {
        return score;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public int getVolumnCount() {
        return volumnCount;
    }

    public String getOriginalCountry() {
        return originalCountry;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getTags() {
        return tags;
    }

    public List<PosterList> getPosterList() {
        return posterList;
    }

    public List<SimpleProgramList> getSimpleProgramList() {
        return simpleProgramList;
    }

    public int getPlayBlues() {
        return playBlues;
    }

    public void setPlayBlues(int playBlues) {
        this.playBlues = playBlues;
    }
}
