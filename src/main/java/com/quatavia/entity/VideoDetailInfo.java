/*
 * Serializable detail record for one title. It holds descriptive strings such as title, program
 * code, small and large images, type, people, country, language, release date, rating, episode
 * counters and alias, plus a list of Link entries for its media. Every string starts null and
 * links starts as an empty list, so a fresh instance can be filled field by field through the
 * setters and appended to through getLinks. No method derives one field from another.
 */
package com.quatavia.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailInfo implements Serializable {
    /**
     * Serial version 1; since Link is Serializable, the default links list is written out together
     * with its Link elements.
     */
    private static final long serialVersionUID = 1L;

    // 片名
    private String title = null;
    // 本片的专辑号，搜索入参
    private String program_code = null;
    // 简介
    private String description = null;
    // 小图
    private String img = null;
    // 大图
    private String bigImg = null;
    // 类型
    private String v_type = null;
    // 源名称
    private String sub_type = null;
    // 导演
    private String director = null;
    // 主演
    private String actor = null;
    // 国家
    private String country = null;
    // 语言
    private String language = null;
    // 上映时间
    private String releasedate = null;
    // 评论
    private String rating = null;
    // 当前集数
    private String numNow = null;
    // 最新集数
    private String numNew = null;
    // 是否是最新一集
    private String playBlues = null;
    // 别名
    private String alias = null;

    // 各多媒体链接
    private List<Link> links = new ArrayList<Link>();

    public String getActor() {
        return actor;
    }

    public String getAlias() {
        return alias;
    }

    public String getBigImg() {
        return bigImg;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getImg() {
        return img;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns the live list, not a copy, so adding a Link through it changes this object; it stays
     * non-null unless setLinks was given null.
     */
    public List<Link> getLinks() {
        return links;
    }

    /**
     * numNew and numNow are plain strings, so any numeric comparison between them needs the caller
     * to parse them first.
     */
    public String getNumNew() {
        return numNew;
    }

    public String getNumNow() {
        return numNow;
    }

    public String getPlayBlues() {
        return playBlues;
    }

    public String getProgram_code() {
        return program_code;
    }

    public String getRating() {
        return rating;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getTitle() {
        return title;
    }

    public String getV_type() {
        return v_type;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Replaces the list reference outright; because nothing is copied, later changes to the passed
     * list also show up here.
     */
    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public void setNumNew(String numNew) {
        this.numNew = numNew;
    }

    public void setNumNow(String numNow) {
        this.numNow = numNow;
    }

    public void setPlayBlues(String playBlues) {
        this.playBlues = playBlues;
    }

    public void setProgram_code(String program_code) {
        this.program_code = program_code;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setV_type(String v_type) {
        this.v_type = v_type;
    }

}
