/*
 * Describes one recommendation slot: its code and the RecommendContent items in it, both
 * Serializable, so a slot can be serialized together with its contents.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐位
 */
public class RecommendList implements Serializable {

    /**
     * 推荐位编码
     */
    private String recommendCode;
    /**
     * 推荐内容
     */
    private List<RecommendContent> contentList;

    public String getRecommendCode() {
        return recommendCode;
    }

    public List<RecommendContent> getContentList() {
        return contentList;
    }
}
