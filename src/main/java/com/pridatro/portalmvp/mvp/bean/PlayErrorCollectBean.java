/*
 * Request-error report body. The constructor fills ten fields, response_time as a long and the
 * rest as strings. Every one of the fourteen fields has a getter and none has a setter. The getter
 * names keep the snake_case field names, so trans_id is read by getTrans_id.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 接口错误上报bean; PlayErrorCollectModel turns it into JSON itself.
 */
public class PlayErrorCollectBean {

    /**
     * 事务id
     */
    private String trans_id;
    /**
     * 节目编码
     */
    private String media_code;
    /**
     * 标题
     */
    private String title;
    /**
     * 用户SN
     */
    private String user_sn;
    /**
     * 应用包名
     */
    private String apk_id;
    /**
     * 模块名称;请求的接口地址
     */
    private String module_name;
    /**
     * 应用版本
     */
    private String apk_version;
    /**
     * 请求的接口host地址
     */
    private String server_ip;
    /**
     * 错误代码
     */
    private String error_code;
    /**
     * 响应时长
     */
    private long response_time;
    private String deadtime;
    private String number_operations;
    private String startup_report_time;
    private String current_time;

    /**
     * deadtime, number_operations, startup_report_time and current_time stay null.
     */
    public PlayErrorCollectBean(String trans_id, String media_code, String title, String user_sn, String apk_id, String module_name, String apk_version, String server_ip, String error_code, long response_time) {
        // Nine of the ten parameters are Strings stored by position, so swapping error_code and
        // server_ip still compiles; response_time, the one long, is kept as given.
        this.trans_id = trans_id;
        this.media_code = media_code;
        this.title = title;
        this.user_sn = user_sn;
        this.apk_id = apk_id;
        this.module_name = module_name;
        this.apk_version = apk_version;
        this.server_ip = server_ip;
        this.error_code = error_code;
        this.response_time = response_time;
    }

    public String getApk_id() {
        return apk_id;
    }

    public String getApk_version() {
        return apk_version;
    }

    /**
     * Returns null for every instance, since nothing in this class assigns current_time; the same
     * holds for getDeadtime, getNumber_operations and getStartup_report_time.
     */
    public String getCurrent_time() {
        return current_time;
    }

    public String getDeadtime() {
        return deadtime;
    }

    public String getError_code() {
        return error_code;
    }

    public String getMedia_code() {
        return media_code;
    }

    public String getModule_name() {
        return module_name;
    }

    public String getNumber_operations() {
        return number_operations;
    }

    /**
     * Returns the long as given, with no unit conversion in this class.
     */
    public long getResponse_time() {
        return response_time;
    }

    public String getServer_ip() {
        return server_ip;
    }

    public String getStartup_report_time() {
        return startup_report_time;
    }

    public String getTitle() {
        return title;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getUser_sn() {
        return user_sn;
    }
}
