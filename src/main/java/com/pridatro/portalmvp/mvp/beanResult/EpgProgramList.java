/*
 * Holds one entry of a programme schedule and derives display strings from its raw start and end
 * times. getDate and getStart/getStop read startTime or endTime only when it has exactly 14
 * characters. They write the derived text into the date, start and stop fields and return it.
 * getTime only joins the stored start and stop, so it relies on getStart and getStop having run
 * first.
 */
package com.pridatro.portalmvp.mvp.beanResult;

import android.text.TextUtils;

import com.pridatro.portalmvp.util.Logger;

import java.io.Serializable;

/**
 * epg
 */
public class EpgProgramList implements Serializable {

    /**
     * 节目编码
     */
    private String contentId;

    /**
     * 节目名称
     */
    private String programName;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * Short time form of startTime. getStart fills it, setStart can set it directly, and it stays
     * null if neither happens.
     */
    private String start;
    /**
     * 结束时间
     */
    private String endTime;
    private String stop;

    /**
     * Derived date. getDate overwrites it whenever startTime has 14 characters, so a value from
     * setDate lasts only while startTime is empty or of another length.
     */
    private String date;


    /**
     * 节目介绍
     */
    private String remark;

    /**
     * 节目类型
     */
    private String type;

    /**
     * 是否回放
     */
    private int flag;

    public String getContentId() {
        return contentId;
    }

    public String getDate() {
        // With startTime laid out as YYYYMMDDhhmmss, characters 0-3, 4-5 and 6-7 give YYYY-MM-DD.
        // Any other length keeps the previous date, which may be null.
        if (!TextUtils.isEmpty(startTime) && startTime.length()==14){
            date = startTime.substring(0,4)+"-"+startTime.substring(4,6)+"-"+startTime.substring(6,8);
        }
        Logger.log("EpgProgramList: ","getDate: "+date);
        return date;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getFlag() {
        return flag;
    }

    public String getProgramName() {
        return programName;
    }

    public String getRemark() {
        return remark;
    }

    public String getStart() {
        // Characters 8-9 and 10-11 give hh:mm, and the seconds are dropped.
        if (!TextUtils.isEmpty(startTime) && startTime.length()==14){
            start = startTime.substring(8,10)+":"+startTime.substring(10,12);
        }
        Logger.log("EpgProgramList: ","getStart: "+start);
        return start;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStop() {
        // Applies the same rule as getStart to endTime.
        if (!TextUtils.isEmpty(endTime) && endTime.length()==14){
            stop = endTime.substring(8,10)+":"+endTime.substring(10,12);
        }
        Logger.log("EpgProgramList: ","getStop: "+stop);
        return stop;
    }

    public String getTime() {
        // Reads the stored fields without recomputing them, so before getStart and getStop run it
        // can return "null-null" or values left from earlier times.
        return start+"-"+stop;
    }

    public String getType() {
        return type;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only the six source fields, not the derived date, start and stop or the flag.
        return "FuseEpgResultData{" +
                "contentId='" + contentId + '\'' +
                ", programName='" + programName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", remark='" + remark + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
