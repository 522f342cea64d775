package com.kb.player;

import com.pridatro.portalmvp.config.SessionStore;

/**
 * Stand-in for the KB player SDK's SLB data holder. load("slb_des_data_vod") takes the vod SLB
 * data that GetSlbInfoPresenter stored in SessionStore.liveCode; other keys hold nothing.
 */
public class SlbManager {

    public static final String KEY_VOD = "slb_des_data_vod";

    private static SlbManager instance;

    private String slbData;

    public static synchronized SlbManager getInstance() {
        if (instance == null) {
            instance = new SlbManager();
        }
        return instance;
    }

    public void load(String key) {
        slbData = KEY_VOD.equals(key) ? SessionStore.liveCode : null;
    }

    public String getSlbData() {
        return slbData;
    }

    public void reset() {
        slbData = null;
    }
}
