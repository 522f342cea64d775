/*
 * Holds the details of one program: Data wraps a single AssetData, which adds region, release
 * time, tags and episodes to the AssetList fields. Reaching the details takes
 * getData().getAssetData(), and either step can return null.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 节目详情结果
 */
public class GetItemDataResult {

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
        return "GetItemDataResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 节目详情数据
     */
    public static class Data {

        /**
         * 节目详情
         */
        private AssetData assetData;

        public AssetData getAssetData() {
            return assetData;
        }
    }
}
