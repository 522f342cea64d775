/*
 * One advertisement in an ad position: its image address and id.
 */
package org.gartebex.domain;

/**
 * 广告位中的一条广告：图片地址与广告 id
 */
public class AdvertPosAllAdsInfo {
    private String url;
    private String ad_id;

    public AdvertPosAllAdsInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }
}
