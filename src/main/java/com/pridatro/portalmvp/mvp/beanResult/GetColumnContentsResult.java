/*
 * Holds the answer to a column query; its data is the top-level class GetColumnContentsResultData
 * rather than a nested Data, and carries the child column list.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 栏目结果
 */
public class GetColumnContentsResult {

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
    private GetColumnContentsResultData data;

    /**
     * Null when the answer had no returnCode.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public GetColumnContentsResultData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GetColumnContentsResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }
}
