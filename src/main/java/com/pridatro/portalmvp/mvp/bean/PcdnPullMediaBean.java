/*
 * Describes one media item to pull by its name, media code, type, protocol and source URL. All
 * five are set through the single constructor and can be changed through the setters. The four
 * public static strings belong to the class, but nothing in it reads them.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * pcdn拉流
 */
public class PcdnPullMediaBean {

    /**
     * These constants are static but not final, so any code can reassign them, and every user of
     * the class then sees the new value.
     */
    public static String MEDIA_INFO_ENTITY="entity";
    public static String MEDIA_INFO_STREAM="stream";
    public static String MEDIA_INFO_HTTP="http";
    public static String MEDIA_INFO_HLS="hls";


    private String name;
    private String mediaCode;
    private String type;
    private String protocol;
    private String sourceUrl;

    public PcdnPullMediaBean(String name, String mediaCode, String type, String protocol, String sourceUrl) {
        this.name = name;
        this.mediaCode = mediaCode;
        this.type = type;
        this.protocol = protocol;
        this.sourceUrl = sourceUrl;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public String getName() {
        return name;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getType() {
        return type;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The output begins with the label MediaInfoResult and lists the five instance fields; the
     * static strings are left out.
     */
    @Override
    public String toString() {
        return "MediaInfoResult{" +
                "name='" + name + '\'' +
                ", mediaCode='" + mediaCode + '\'' +
                ", type='" + type + '\'' +
                ", protocol='" + protocol + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                '}';
    }
}
