/*
 * Activates the device: activate turns an ActiveBean into JSON, logs it, encrypts it and sends it
 * through the DCS API. The subscriber then records the end time before passing the result or the
 * error to the DataCallback. Each call first asks SubscriptionManager to unsubscribe whatever is
 * registered under "activate", then registers its own subscriber under that key.
 */
package com.pridatro.portalmvp.mvp.model;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.ActiveBean;
import com.pridatro.portalmvp.mvp.beanResult.ActiveResult;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.Logger;
import com.google.gson.GsonBuilder;

import javax.net.ssl.SSLException;

/**
 * 设备激活Model
 */
public class ActiveModel {
    private String logTag = "ActiveModel";
    private BaseSubscriber<ActiveResult> subscriber;
    private long startTime;
    private long endTime;
    // 请求协议
    private String protocol = "https://";

    /**
     * Gives endTime minus startTime. During a second call the value is stale and can be negative,
     * because startTime is reset when the call starts and endTime only when it finishes; for
     * example, start 1000 with the previous end 900 gives -100.
     */
    public long getDuration() {
        return endTime - startTime;
    }

    public void activate(final ActiveBean activeBean, final DataCallback callback) {
        // disableHtmlEscaping keeps characters such as < > & = as they are, so the text that is
        // logged and encrypted matches the field values.
        String activeJson = new GsonBuilder().disableHtmlEscaping().create().toJson(activeBean);
        Logger.info(logTag, "activate: " + activeJson);
        String json = EncryptUtil.encrypt(activeJson);
        SubscriptionManager.getInstance().unsubscribe2("activate");
        startTime = System.currentTimeMillis();
        subscriber = new BaseSubscriber<ActiveResult>() {
            @Override
            public void onNext(ActiveResult activeResult) {
                super.onNext(activeResult);
                endTime = System.currentTimeMillis();
                protocol = "https://";
                callback.onSuccess(activeResult);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endTime = System.currentTimeMillis();
                Logger.info(logTag, logTag + "失败" + e.getMessage());
                // The SSL case is only logged; both branches go on to onFailure.
                if (e instanceof SSLException && protocol.equals("https://")) {
                    Logger.info(logTag, logTag + "SSLException");
                }
                protocol = "https://";
                callback.onFailure(e);
            }
        };
        SubscriptionManager.getInstance().register("activate", subscriber);
        // The request uses the current protocol and the encrypted text, and its outcome arrives
        // through the subscriber registered just above.
        RxRequestExecutor.getInstance().execute(ApiFactory.getDcsApi(protocol).activate(json), subscriber);
    }
}
