/*
 * Plain record for one episode's resume state, keyed by the episode's contentId; VodDao reads and
 * writes its package-private fields directly, and saving the same contentId again replaces the
 * earlier row.
 */
package com.quatavia.db;

/**
 * 单集的播放记录，按分集 contentId 区分；albumId 为所属专辑的 contentId。
 */
public class Links {
    /**
     * Primary key of the links table, so there is one row per episode whatever its albumId.
     */
    String contentId;
    String albumId;
    String meidiaName;
    String short_title;
    /** 续播位置，毫秒 */
    int recordTime;
    /** 0 未看完，1 已看完 */
    int isPalyfinsh;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setMeidiaName(String meidiaName) {
        this.meidiaName = meidiaName;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public int getIsPalyfinsh() {
        return isPalyfinsh;
    }

    public void setIsPalyfinsh(int isPalyfinsh) {
        this.isPalyfinsh = isPalyfinsh;
    }
}
