/*
 * Holds the answer to a name search: Data groups the hits into SearchItemList entries, each with
 * its own list of AssetList items, and gives totalSize as the total program count. Reaching every
 * program therefore takes two loops, one over the groups and one over each group's itemList.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchByNameResult {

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
        return "SearchByNameResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 搜索数据
     */
    public static class Data {

        /**
         * 搜索结果分组
         */
        private List<SearchItemList> searchItemList;
        /**
         * 节目总数
         */
        private int totalSize;

        public List<SearchItemList> getSearchItemList() {
            return searchItemList;
        }

        public int getTotalSize() {
            return totalSize;
        }
    }
}
