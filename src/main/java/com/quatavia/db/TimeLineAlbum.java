/*
 * Pairs a period label with the albums saved in it; the list passed in is kept as given, not
 * copied.
 */
package com.quatavia.db;

import java.util.List;

/**
 * 观看历史的一个时间段（今天/本周/本月/更早）及其专辑
 */
public class TimeLineAlbum {
    private String timeTv;
    private List<Album> albumls;

    public TimeLineAlbum(String timeTv, List<Album> albumls) {
        this.timeTv = timeTv;
        this.albumls = albumls;
    }

    public String getTimeTv() {
        return timeTv;
    }

    public List<Album> getAlbumls() {
        return albumls;
    }
}
