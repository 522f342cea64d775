/*
 * Holds one page of a shelf query; data is GetShelveDataResultData with the programs and their
 * total count.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 节目列表结果
 */
public class GetShelveDataResult {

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
    private GetShelveDataResultData data;

    /**
     * Raw code, which is null when the answer carried none.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public GetShelveDataResultData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GetShelveDataResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }
}
