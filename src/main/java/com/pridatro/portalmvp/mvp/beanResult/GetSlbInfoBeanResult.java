/*
 * Holds the scheduling answer for playback: Data gives a validity period in seconds, its own error
 * code, a list of Cdn entries each with a URL, a count of source switches and a status. It has two
 * error levels: the outer returnCode, which ResultConverterFactory checks, and error_code inside
 * Data, which a caller must check itself, where empty or "0" means success.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 调度信息结果
 */
public class GetSlbInfoBeanResult {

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
        return "GetSlbInfoBeanResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 调度信息
     */
    public static class Data {

        /**
         * 有效期(秒)
         */
        private String invalidTime;
        /**
         * 错误码, 空或 "0" 为成功
         */
        private String error_code;
        /**
         * cdn列表
         */
        private List<Cdn> cdn_list;
        /**
         * 切换片源次数
         */
        private int switchVodSourceTime;
        /**
         * 状态
         */
        private String rst_status;

        /**
         * The validity period arrives as text, so it must be parsed into a number of seconds
         * before use.
         */
        public String getInvalidTime() {
            return invalidTime;
        }

        public String getError_code() {
            return error_code;
        }

        public List<Cdn> getCdn_list() {
            return cdn_list;
        }

        public int getSwitchVodSourceTime() {
            return switchVodSourceTime;
        }

        public String getRst_status() {
            return rst_status;
        }
    }

    /**
     * cdn
     */
    public static class Cdn {

        /**
         * cdn地址
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
