package com.pridatro.portalmvp.mvp.bean;

/**
 * 点播播放结束数据上报bean. Nobody fills one in yet; Gson sends it as the JSON body.
 */
public class VodApkPlayEndCollectBean {
}
