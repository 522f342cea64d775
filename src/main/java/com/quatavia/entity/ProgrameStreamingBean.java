/*
 * Serializable entry for one stream of a program, holding director, media code, short title and
 * streaming name strings, each with a plain getter and setter.
 */
package com.quatavia.entity;

import java.io.Serializable;

public class ProgrameStreamingBean implements Serializable{
    /**
     * Kept constant, so serialized forms are matched by this id rather than by a hash computed
     * from the class.
     */
    private static final long serialVersionUID = 1L;
    private String director;
    private String mediacode;
    private String short_title;
    private String streaming_name;
    public String getDirector() {
        return director;
    }
    public String getMediacode() {
        return mediacode;
    }
    public String getShort_title() {
        return short_title;
    }
    public String getStreaming_name() {
        return streaming_name;
    }
    public void setDirector(String director) {
        this.director = director;
    }
    public void setMediacode(String mediacode) {
        this.mediacode = mediacode;
    }
    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }
    public void setStreaming_name(String streaming_name) {
        this.streaming_name = streaming_name;
    }    

}
