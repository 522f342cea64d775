/*
 * One group of search hits, holding its programs as AssetList items.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 搜索结果分组
 */
public class SearchItemList {

    /**
     * 节目列表
     */
    private List<AssetList> itemList;

    public List<AssetList> getItemList() {
        return itemList;
    }
}
