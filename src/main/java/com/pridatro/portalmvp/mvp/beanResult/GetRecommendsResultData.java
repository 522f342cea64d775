/*
 * Lists the recommendation slots of an answer, one RecommendList per slot.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 推荐位数据
 */
public class GetRecommendsResultData {

    /**
     * 推荐位
     */
    private List<RecommendList> recommendList;

    public List<RecommendList> getRecommendList() {
        return recommendList;
    }
}
