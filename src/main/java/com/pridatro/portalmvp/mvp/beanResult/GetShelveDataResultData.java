/*
 * Carries a list of programs and assetListTotalSize, the total program count, which stays 0 when
 * the answer omits it.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 节目列表数据
 */
public class GetShelveDataResultData {

    /**
     * 节目列表
     */
    private List<AssetList> assetList;
    /**
     * 节目总数
     */
    private int assetListTotalSize;

    public List<AssetList> getAssetList() {
        return assetList;
    }

    public int getAssetListTotalSize() {
        return assetListTotalSize;
    }
}
