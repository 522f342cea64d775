package com.quatavia.entity;

/**
 * 公网 IP 应答 {"ip":...}（Gson 解析）
 */
public class IPModel {

    private String ip;

    public String getIp() {
        return ip;
    }
}
