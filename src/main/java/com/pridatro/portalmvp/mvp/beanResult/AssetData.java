/*
 * Extends AssetList with the detail fields of one program: region, release time, tags, the episode
 * list and which episode to play. playBlues is the only field here with a setter, so a caller can
 * set the episode to play after the details arrive.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 节目详情
 */
public class AssetData extends AssetList {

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
     * 分集列表
     */
    private List<SimpleProgramList> simpleProgramList;
    /**
     * 播放第几集
     */
    private int playBlues;

    public String getOriginalCountry() {
        return originalCountry;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getTags() {
        return tags;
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
