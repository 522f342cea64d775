/*
 * Serializable record of one media link holding a name, a short title, a code string and an int
 * record time, with plain accessors.
 */
package com.quatavia.entity;

import java.io.Serializable;

public class Link implements Serializable {

    /**
     * A fixed serial id means serialized instances are matched by this constant rather than by a
     * hash computed from the class.
     */
    private static final long serialVersionUID = 6411282326073673837L;

    /**
     * The string fields start empty rather than null, so getters never return null unless a setter
     * was given null; recordTime starts at 0.
     */
    private String meidiaName = "";
    private String short_title = "";

    private int recordTime;
    // mediscode链接
    private String meidiaCode = "";

    public String getMeidiaCode() {
        return meidiaCode;
    }

    public String getMeidiaName() {
        return meidiaName;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setMeidiaCode(String meidiaCode) {
        this.meidiaCode = meidiaCode;
    }

    public void setMeidiaName(String meidiaName) {
        this.meidiaName = meidiaName;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

}
