/*
 * Holds one authorization entry of GetAuthInfoResult, carrying only its expiry time as text.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 授权信息
 */
public class AuthInfoList {

    /**
     * 失效时间 yyyy-MM-dd HH:mm:ss
     */
    private String invalidTime;

    public String getInvalidTime() {
        return invalidTime;
    }
}
