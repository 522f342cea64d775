/*
 * Holds the answer to a filtered program query: a return code, an error message and a Data with a
 * list of AssetList items and totalSize, the count of all matches.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 筛选节目结果
 */
public class FilterByContentResult {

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
        // Data does not override toString, so the data part prints as a class name and hash rather
        // than its contents.
        return "FilterByContentResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 筛选节目数据
     */
    public static class Data {

        /**
         * 节目列表
         */
        private List<AssetList> assetList;
        /**
         * 节目总数
         */
        private int totalSize;

        public List<AssetList> getAssetList() {
            return assetList;
        }

        public int getTotalSize() {
            return totalSize;
        }
    }
}
