/*
 * Channel notice text and duration, filled only by reflective parsing.
 */
package org.model.notice;

/**
 * 频道公告（Gson 解析）：duration 为显示秒数
 */
public class NoteInner {
    private String info;
    private long duration;

    public String getInfo() {
        return info;
    }

    public long getDuration() {
        return duration;
    }
}
