package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.HeartBeatBean;
import com.pridatro.portalmvp.mvp.beanResult.HeartBeatResult;

public interface HeartBeatApi {

    void sendHeartBeat(HeartBeatBean heartBeatBean, DataCallback callback);

    /**
     * Keeps the new user token of a successful heartbeat.
     */
    void onHeartBeatSuccess(HeartBeatResult heartBeatResult);
}
