package com.pridatro.portalmvp.util;

/**
 * Keeps the last error code the portal calls reported. Screens read it back to show the matching
 * error text (getErrorCode and getErrorMessage both give the code).
 */
public class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();
    private String errorCode = "";

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(String code) {
        errorCode = code;
    }

    public void reportError(String code) {
        report(code);
    }

    public void setErrorCode(String code) {
        report(code);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorCode;
    }
}
