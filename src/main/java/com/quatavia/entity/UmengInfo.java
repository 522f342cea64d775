/*
 * Holds three strings: an event key, a code and a name. Each has a getter and setter, and there is
 * no constructor or validation, so unset fields stay null.
 */
package com.quatavia.entity;

public class UmengInfo {
    private String eventKey;
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setName(String name) {
        this.name = name;
    }

}
