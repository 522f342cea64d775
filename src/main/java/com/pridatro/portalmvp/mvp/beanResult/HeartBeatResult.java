/*
 * Holds the answer to a heartbeat, whose Data carries a new user token.
 * HeartBeatApi.onHeartBeatSuccess takes this whole result to keep that token, so the token is
 * reached through getData(), which can return null.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 心跳结果
 */
public class HeartBeatResult {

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
        return "HeartBeatResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 心跳数据
     */
    public static class Data {

        /**
         * 新的用户凭证
         */
        private String userToken;

        public String getUserToken() {
            return userToken;
        }
    }
}
