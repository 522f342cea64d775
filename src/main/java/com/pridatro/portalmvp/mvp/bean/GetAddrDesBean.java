/*
 * Pairs an encrypted payload with an int length; both are set once by the constructor and only
 * read through getters.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 加密上报数据bean
 */
public class GetAddrDesBean {

    /**
     * 加密后的数据
     */
    private String data;
    /**
     * 加密前的数据长度
     */
    private int len;

    public GetAddrDesBean(String data, int len) {
        this.data = data;
        this.len = len;
    }

    public String getData() {
        return data;
    }

    public int getLen() {
        return len;
    }
}
