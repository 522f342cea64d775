/*
 * Describes one program in the shelf, filter, name-search and similar-program answers, and is the
 * base of AssetData. It is Serializable, and PosterList is Serializable too, so the poster list it
 * holds does not stop an instance from being serialized whole.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.io.Serializable;
import java.util.List;

/**
 * 节目
 */
public class AssetList implements Serializable {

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
     * 海报列表
     */
    private List<PosterList> posterList;

    public String getContentId() {
        return contentId;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getType() {
        return type;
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

    /**
     * score is a float, and updateCount and volumnCount are ints, so when the answer omits them
     * they read as 0 rather than null.
     */
    public float getScore() {
        return score;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public int getVolumnCount() {
        return volumnCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<PosterList> getPosterList() {
        return posterList;
    }

    /**
     * name and score are the only fields with setters, so they are the only ones a caller can
     * change after the answer is parsed.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
