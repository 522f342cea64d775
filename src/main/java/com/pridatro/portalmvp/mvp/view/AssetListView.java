/*
 * Receives a list of AssetList with a position and asset id, or an error string.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.AssetList;

import java.util.List;

/**
 * 介绍:获取批量内容列表
 *
 */
public interface AssetListView {
    void onAssetList(List<AssetList> assetListList, int position,String assetId);
    void onError(String errorString);

}
