/*
 * Holds the answer to starting VOD playback: Data lists Movie entries, and each Movie holds a list
 * of file URLs. Reaching a URL goes through getData(), getMovieList(), one entry and then
 * getFileUrl(), and any step can be null or empty, so each needs a check.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import java.util.List;

/**
 * 点播播放结果
 */
public class StartPlayVODResult {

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
     * Raw code, which is null when the answer had none.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "StartPlayVODResult{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 播放数据
     */
    public static class Data {

        /**
         * 播放列表
         */
        private List<Movie> movieList;

        public List<Movie> getMovieList() {
            return movieList;
        }
    }

    /**
     * 播放地址
     */
    public static class Movie {

        /**
         * 播放地址列表
         */
        private List<String> fileUrl;

        public List<String> getFileUrl() {
            return fileUrl;
        }
    }
}
