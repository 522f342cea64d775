/*
 * Holds the choices a program filter offers: regions, tags and years, each as a list inside Data.
 * Unlike most result classes here it exposes getReturnCode, so a caller can check the code itself.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 筛选条件结果
 */
public class FilterGenreResult {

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
     * Returns the raw field, so it is null when the answer had no returnCode;
     * ResultConverterFactory lets such answers through.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "FilterGenreResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 筛选条件
     */
    public static class Data {

        /**
         * 地区
         */
        private List<String> originalCountry;
        /**
         * 类型
         */
        private List<String> tags;
        /**
         * 年份
         */
        private List<Integer> year;

        public List<String> getOriginalCountry() {
            return originalCountry;
        }

        public List<String> getTags() {
            return tags;
        }

        /**
         * Years are Integer objects, so an element can be null and unboxing it into an int would
         * throw.
         */
        public List<Integer> getYear() {
            return year;
        }
    }
}
