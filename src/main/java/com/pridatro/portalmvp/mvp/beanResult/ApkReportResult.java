/*
 * Holds the answer to an application report: only a return code and an error message, which the
 * class exposes through toString alone, with no getters.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 应用上报结果
 */
public class ApkReportResult {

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
        return "ApkReportResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
