/*
 * Holds the device's authorization state: server time, authorization type, remaining days, a tip
 * and a list of AuthInfoList entries, each with an expiry time. Both times use the yyyy-MM-dd
 * HH:mm:ss pattern, so an entry's expiry can be compared with nowTime, the server's clock, rather
 * than the device's.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 授权信息结果
 */
public class GetAuthInfoResult {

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

    /**
     * Returns the raw code, which is null when the answer lacked one.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GetAuthInfoResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 授权信息
     */
    public static class Data {

        /**
         * 服务器时间 yyyy-MM-dd HH:mm:ss
         */
        private String nowTime;
        /**
         * 授权类型
         */
        private String type;
        /**
         * 剩余天数
         */
        private String remainingDays;
        /**
         * 提示
         */
        private String tips;
        /**
         * 授权列表
         */
        private List<AuthInfoList> authInfoList;

        public String getNowTime() {
            return nowTime;
        }

        public String getType() {
            return type;
        }

        /**
         * remainingDays is text, so a caller must parse it and handle an absent or non-numeric
         * value.
         */
        public String getRemainingDays() {
            return remainingDays;
        }

        public String getTips() {
            return tips;
        }

        public List<AuthInfoList> getAuthInfoList() {
            return authInfoList;
        }

        /**
         * Leaves out authInfoList, so logs show the summary fields but not the individual expiry
         * times.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "nowTime='" + nowTime + '\'' +
                    ", type='" + type + '\'' +
                    ", remainingDays='" + remainingDays + '\'' +
                    ", tips='" + tips + '\'' +
                    '}';
        }
    }
}
