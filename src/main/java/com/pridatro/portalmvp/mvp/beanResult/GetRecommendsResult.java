/*
 * Holds the answer to a recommendation query; its data is the top-level GetRecommendsResultData,
 * which lists the recommendation slots, each a RecommendList with its code and contents.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 推荐位结果
 */
public class GetRecommendsResult {

    /**
     * 返回码, "0" 为成功
     */
    private String returnCode;
    /**
     * 错误信息
     */
    private String errorMessage;
    /**
     * 数据
     */
    private GetRecommendsResultData data;

    public GetRecommendsResultData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GetRecommendsResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }
}
