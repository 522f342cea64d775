/*
 * Request body carrying only the set-top box serial number, fixed once built.
 */
package com.pridatro.portalmvp.mvp.bean;

/**
 * 获取服务地址bean
 */
public class GetAddrBean {

    /**
     * 机顶盒序列号
     */
    private String sn;

    public GetAddrBean(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }
}
