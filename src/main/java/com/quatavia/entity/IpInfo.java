/*
 * Read-only city and country pair; with no setters, only reflective parsing such as Gson's fills
 * these fields.
 */
package com.quatavia.entity;

/**
 * IP 所属地信息（Gson 解析）
 */
public class IpInfo {

    private String city;

    private String country;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
