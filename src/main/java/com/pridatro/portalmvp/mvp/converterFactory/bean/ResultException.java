package com.pridatro.portalmvp.mvp.converterFactory.bean;

/**
 * 服务器返回的错误: thrown by the converter when an answer's returnCode is not "0", so it reaches
 * the subscriber's onError unwrapped.
 */
public class ResultException extends RuntimeException {

    /**
     * 返回码
     */
    private String returnCode;
    /**
     * 错误信息
     */
    private String errorMessage;

    public ResultException(String returnCode, String errorMessage) {
        super(returnCode + ":" + errorMessage);
        this.returnCode = returnCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Never null, because callers compare and switch on it; a missing code reads as "".
     */
    public String getReturnCode() {
        return returnCode == null ? "" : returnCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
