/*
 * Holds seven string properties of one media entry: id, image URL, media type, name, note, short
 * title and webmedia. Each has a plain getter and setter, and there is no other behaviour.
 */
package com.quatavia.entity;

/**
 * No constructor is declared, so the implicit no-arg one leaves every field null, and values
 * arrive only through the setters, whose names follow the snake_case field names.
 */
public class CategoryWebMedia {
 
    private String id;
    private String imageurl;
    private String media_type;
    private String name;
    private String note;
    private String short_title;
    private String webmedia;
    public String getId() {
        return id;
    }
    public String getImageurl() {
        return imageurl;
    }
    public String getMedia_type() {
        return media_type;
    }
    public String getName() {
        return name;
    }
    public String getNote() {
        return note;
    }
    public String getShort_title() {
        return short_title;
    }
    public String getWebmedia() {
        return webmedia;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }
    public void setWebmedia(String webmedia) {
        this.webmedia = webmedia;
    }
    

}
