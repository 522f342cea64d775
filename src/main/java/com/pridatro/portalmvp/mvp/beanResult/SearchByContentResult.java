/*
 * Holds programs similar to a given one: Data carries a list of AssetList items and, unlike
 * FilterByContentResult, no total count. Data lacks a toString override, so this toString prints
 * data as a class name and hash.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 相似节目结果
 */
public class SearchByContentResult {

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
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SearchByContentResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 相似节目数据
     */
    public static class Data {

        /**
         * 节目列表
         */
        private List<AssetList> assetList;

        public List<AssetList> getAssetList() {
            return assetList;
        }
    }
}
