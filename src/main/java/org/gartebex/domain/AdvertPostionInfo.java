/*
 * An ad position holding its list of ads; the list is null until set.
 */
package org.gartebex.domain;

import java.util.List;

/**
 * 一个广告位及其广告列表
 */
public class AdvertPostionInfo {
    private List<AdvertPosAllAdsInfo> ads;

    public AdvertPostionInfo() {
    }

    public List<AdvertPosAllAdsInfo> getAds() {
        return ads;
    }

    public void setAds(List<AdvertPosAllAdsInfo> ads) {
        this.ads = ads;
    }
}
