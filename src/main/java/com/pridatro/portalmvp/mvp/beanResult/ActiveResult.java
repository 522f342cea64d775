/*
 * Holds the answer to a device activation: a return code, an error message and a nested Data with
 * the user token, user name, portal code and user id. When the answer is read through
 * ResultConverterFactory, one whose returnCode is set and not "0" throws before this object is
 * built, so an instance that reaches a caller carries "0" or no code.
 */
package com.pridatro.portalmvp.mvp.beanResult;

/**
 * 激活结果
 */
public class ActiveResult {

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
        return "ActiveResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 激活数据
     */
    public static class Data {

        /**
         * 用户凭证
         */
        private String userToken;
        /**
         * 用户名
         */
        private String userName;
        /**
         * 入口编码
         */
        private String portalCode;
        /**
         * 用户id
         */
        private String userId;

        public String getUserToken() {
            return userToken;
        }

        public String getUserName() {
            return userName;
        }

        public String getPortalCode() {
            return portalCode;
        }

        public String getUserId() {
            return userId;
        }
    }
}
