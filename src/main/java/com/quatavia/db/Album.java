/*
 * Plain record for a saved album row; its fields are package-private so VodDao in the same package
 * fills and reads them directly. Equality and hashing use only typeId and contentId, matching the
 * album table's primary key, so two objects for the same saved entry are equal even when their
 * titles or play positions differ.
 */
package com.quatavia.db;

/**
 * 本地记录（收藏/观看历史）的一个专辑，按 (typeId, contentId) 区分。
 * typeId: 0 追剧, 1 电影, 2 观看历史, 3 综艺, 4 动漫, 5 演唱会, 12 专题, 13 娱乐, 14 纪录片。
 */
public class Album {
    String albumTitle;
    String alias;
    String albumPic;
    String albumBackgroud;
    String albumType;
    String shelveType;
    String contentId;
    String playIndexTitle;
    String albumState;
    String totalNum;
    /** 保存日期 "yyyy-MM-dd"，按时间分组查询用 */
    String time;
    /**
     * Category of the record; the same contentId may be saved once per typeId, for example both as
     * a film (1) and in watch history (2).
     */
    int typeId;
    int decplayIndex;
    int postiveplayIndex;
    int streamNumber;
    /**
     * Boxed so a missing rating can stay null; it is then stored as SQL NULL and read back as null
     * rather than 0.
     */
    Float movieRate;

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public String getAlbumBackgroud() {
        return albumBackgroud;
    }

    public void setAlbumBackgroud(String albumBackgroud) {
        this.albumBackgroud = albumBackgroud;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public String getShelveType() {
        return shelveType;
    }

    public void setShelveType(String shelveType) {
        this.shelveType = shelveType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getPlayIndexTitle() {
        return playIndexTitle;
    }

    public void setPlayIndexTitle(String playIndexTitle) {
        this.playIndexTitle = playIndexTitle;
    }

    public String getAlbumState() {
        return albumState;
    }

    public void setAlbumState(String albumState) {
        this.albumState = albumState;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * VodDao reads this field directly and queryAllAppsByType compares it as text, so it must keep
     * the zero-padded yyyy-MM-dd form for the date buckets to sort correctly.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getDecplayIndex() {
        return decplayIndex;
    }

    public void setDecplayIndex(int decplayIndex) {
        this.decplayIndex = decplayIndex;
    }

    public int getPostiveplayIndex() {
        return postiveplayIndex;
    }

    public void setPostiveplayIndex(int postiveplayIndex) {
        this.postiveplayIndex = postiveplayIndex;
    }

    public int getStreamNumber() {
        return streamNumber;
    }

    public void setStreamNumber(int streamNumber) {
        this.streamNumber = streamNumber;
    }

    public Float getMovieRate() {
        return movieRate;
    }

    public void setMovieRate(Float movieRate) {
        this.movieRate = movieRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Album)) return false;
        Album other = (Album) o;
        // contentId is compared null-safely, so two albums with the same typeId whose contentIds
        // are both null are equal.
        return typeId == other.typeId
                && (contentId == null ? other.contentId == null : contentId.equals(other.contentId));
    }

    @Override
    public int hashCode() {
        // Consistent with equals: typeId 2 with a null contentId hashes to 31 * 2 + 0 = 62.
        return 31 * typeId + (contentId == null ? 0 : contentId.hashCode());
    }
}
