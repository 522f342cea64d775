/*
 * Notice reply parsed by Gson into private fields that only have getters.
 */
package org.model.notice;

/**
 * 公告接口应答（Gson 解析）：status "1" 为有效公告，duration 为显示秒数（0 = 一直显示）
 */
public class NoteInfo {
    private String status;
    private String info;
    private long duration;
    private String type;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public long getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }

    /**
     * Lists every field, for logging a whole reply.
     */
    @Override
    public String toString() {
        return "NoteInfo{status=" + status + ", info=" + info + ", duration=" + duration + ", type=" + type + "}";
    }
}
