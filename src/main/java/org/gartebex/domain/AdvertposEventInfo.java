/*
 * Counters for one ad's display, leaving and actions plus its stay time, all held as strings; only
 * the id can be read back.
 */
package org.gartebex.domain;

/**
 * 广告展示事件（次数与停留秒数以文本上报）
 */
public class AdvertposEventInfo {
    private String ad_id;
    private String show_times;
    private String out_times;
    private String stay_time;
    private String action_times;

    public AdvertposEventInfo() {
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setShow_times(String show_times) {
        this.show_times = show_times;
    }

    public void setOut_times(String out_times) {
        this.out_times = out_times;
    }

    public void setStay_time(String stay_time) {
        this.stay_time = stay_time;
    }

    public void setAction_times(String action_times) {
        this.action_times = action_times;
    }
}
