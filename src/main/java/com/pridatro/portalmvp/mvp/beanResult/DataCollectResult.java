/*
 * Holds the answer to a data-collection report: a return code and an error message, shown only
 * through toString, with no getters.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 数据上报结果
 */
public class DataCollectResult {

    /**
     * 返回码, "0" 为成功
     */
    private String returnCode;
    /**
     * 错误信息
     */
    private String errorMessage;

    @Override
    public String toString() {
        return "DataCollectResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
