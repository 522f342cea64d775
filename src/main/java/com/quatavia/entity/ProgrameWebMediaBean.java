/*
 * Serializable pair of image URL and media type strings for one web media entry of a program, with
 * plain accessors only.
 */
package com.quatavia.entity;

import java.io.Serializable;

public class ProgrameWebMediaBean implements Serializable{
    /**
     * An explicit serial id ties the serialized form to this constant.
     */
    private static final long serialVersionUID = 1L;
    private String imageurl;
    private String media_type;
    
    public String getImageurl() {
        return imageurl;
    }
    public String getMedia_type() {
        return media_type;
    }
    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }
    
    

}
