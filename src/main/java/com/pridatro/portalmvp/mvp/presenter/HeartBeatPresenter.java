/*
 * Sends a delayed heartbeat for the logged-in user and reacts to its outcome through the shared
 * SessionStore.portalRequestsStopped flag. sendHeartBeat reads the token and user name from
 * SessionStore and, if both are present, schedules one heartbeat via postHeartBeat. The model
 * answers through onHeartBeatSuccess or onHeartBeatError. A success with a user token is handed
 * back to the model, while four server return codes stop named subscriptions and show the code on
 * the view.
 */
package com.pridatro.portalmvp.mvp.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.base.DataCallback.HeartBeatCallback;
import com.pridatro.portalmvp.mvp.bean.HeartBeatBean;
import com.pridatro.portalmvp.mvp.beanResult.HeartBeatResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.mvp.model.HeartBeatModel;
import com.pridatro.portalmvp.mvp.filter.contract.HeartBeatApi;
import com.pridatro.portalmvp.mvp.view.MessageView;
import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.util.MacAddressUtil;

public class HeartBeatPresenter extends BasePresenter<MessageView>
        implements HeartBeatCallback {
    private String tag = "HeartBeatPresenter";
    private String version = "3a";
    private String addrPath = "/getAddr";
    private int retryCount = 0;
    private long lastBeatTime = System.currentTimeMillis();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this presenter,
     * and the delayed heartbeat runs there.
     */
    private Handler handler = new Handler();
    /**
     * 3600000 ms is one hour, the delay before each scheduled heartbeat is sent.
     */
    private long heartBeatInterval = 3600000L;

    public HeartBeatPresenter(MessageView messageView) {
        super(messageView);
    }

    @Override
    public void onHeartBeatSuccess(HeartBeatResult result) {
        // portalRequestsStopped is reset on every success, before the token check. Only the stop path
        // below sets it to true.
        SessionStore.portalRequestsStopped = false;
        if (result != null && result.getData() != null
                && !TextUtils.isEmpty(result.getData().getUserToken())) {
            // A reply without data or with an empty token is dropped after the flag reset and is
            // not passed to the model.
            heartBeatModel.onHeartBeatSuccess(result);
        }
    }

    @Override
    public void onHeartBeatError(Throwable e) {
        Logger.info(tag, "心跳error");
        if (e instanceof ResultException) {
            ResultException error = (ResultException) e;
            String errCode = error.getReturnCode();
            Logger.info(tag, "errCode=" + errCode);

            // Only these four return codes stop portal requests; any other ResultException is
            // logged and leaves the flag as it was.
            if (errCode.equals("aaa100028") || errCode.equals("aaa100029")
                    || errCode.equals("aaa100030") || errCode.equals("aaa100027")) {
                // 停止后续的portal请求并显示错误
                Logger.info(tag, "onError不再请求portal");
                SessionStore.portalRequestsStopped = true;
                // Each call passes one subscription name to SubscriptionManager, and the view is
                // told only after all six.
                SubscriptionManager.getInstance().unsubscribe2("heart_beat");
                SubscriptionManager.getInstance().unsubscribe2("get_column_contents");
                SubscriptionManager.getInstance().unsubscribe2("get_shelve_data_once");
                SubscriptionManager.getInstance().unsubscribe2("get_sub_shelve_repeat");
                SubscriptionManager.getInstance().unsubscribe2("get_shelve_once");
                SubscriptionManager.getInstance().unsubscribe2("get_shelve_repeat");
                view.onMessage(errCode);
            }
        } else {
            // Any failure that is not a ResultException, such as a network error, clears the flag
            // so portal requests continue.
            SessionStore.portalRequestsStopped = false;
        }
    }

    private HeartBeatApi heartBeatModel = new HeartBeatModel();

    public void sendHeartBeat() {
        String token = SessionStore.getUserToken();
        String userId = SessionStore.getUserName();
        // With a missing token or user name nothing is scheduled, and lastBeatTime keeps its old
        // value.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            lastBeatTime = System.currentTimeMillis();
            postHeartBeat(token, userId, this);
        }
    }

    /**
     * Each call schedules exactly one send. The bean is built when the send runs, so it takes the
     * MAC address and device info from that moment, not from scheduling time.
     */
    public void postHeartBeat(final String token, final String userId, final DataCallback dataCallBack) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                heartBeatModel.sendHeartBeat(new HeartBeatBean(token, userId,
                        MacAddressUtil.getMacAddress(), AppInfo.getDeviceInfo()), dataCallBack);
            }
        }, heartBeatInterval);
    }
}
