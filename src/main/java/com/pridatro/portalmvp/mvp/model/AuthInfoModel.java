/*
 * Queries the user's authorisation info from the portal core service, with at most two attempts.
 * For each attempt the bean is serialized, encoded and posted, and retryCount is passed to
 * ApiFactory to choose the host. A failed first attempt calls fetchAuthInfo again with retryCount
 * 2. A failed second attempt resets the count and reports the error, while any success resets it
 * and reports the result. Each call cancels the previous request under "get_auth_info" and
 * restarts the timing, so getDuration covers only the latest attempt.
 */
package com.pridatro.portalmvp.mvp.model;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetAuthInfoBean;
import com.pridatro.portalmvp.mvp.beanResult.GetAuthInfoResult;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.Logger;
import com.google.gson.GsonBuilder;

import javax.net.ssl.SSLException;

/**
 * 查询用户授权信息Model
 */
public class AuthInfoModel {
    private String logTag = "AuthInfoModel";
    /**
     * 1 on a first attempt and 2 on the retry; it goes back to 1 once a call finishes either way.
     */
    private int retryCount = 1;
    private BaseSubscriber<GetAuthInfoResult> subscriber;
    private long startTime;
    private long endTime;
    // 请求协议
    private String protocol = "https://";

    public long getDuration() {
        return endTime - startTime;
    }

    public void fetchAuthInfo(final GetAuthInfoBean getAuthInfoBean, final DataCallback callback) {
        String authJson = new GsonBuilder().disableHtmlEscaping().create().toJson(getAuthInfoBean);
        Logger.info(logTag, "getAuthInfo: " + authJson);
        String json = EncryptUtil.encrypt(authJson);
        // Cancels a request still in flight, since register alone would only replace its map
        // entry.
        SubscriptionManager.getInstance().unsubscribe2("get_auth_info");
        startTime = System.currentTimeMillis();
        subscriber = new BaseSubscriber<GetAuthInfoResult>() {
            @Override
            public void onNext(GetAuthInfoResult getAuthInfoResult) {
                super.onNext(getAuthInfoResult);
                endTime = System.currentTimeMillis();
                retryCount = 1;
                protocol = "https://";
                callback.onSuccess(getAuthInfoResult);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endTime = System.currentTimeMillis();
                Logger.info(logTag, logTag + "失败" + e.getMessage());
                // Any failure, including an SSL failure, is retried once over https on the
                // spared host.
                if (e instanceof SSLException) {
                    Logger.info(logTag, logTag + "SSLException");
                }
                protocol = "https://";
                if (retryCount == 1) {
                    // Example: the first attempt fails with retryCount 1, the count becomes 2 and
                    // the call below sends again. If that also fails, the else branch resets the
                    // count to 1 and reports the error.
                    retryCount++;
                } else {
                    retryCount = 1;
                    callback.onFailure(e);
                    return;
                }
                // Re-entering rebuilds the JSON and the subscriber from the same bean and
                // callback.
                fetchAuthInfo(getAuthInfoBean, callback);
            }
        };
        SubscriptionManager.getInstance().register("get_auth_info", subscriber);
        // retryCount and protocol are read when the request is sent, so the retry goes out with 2.
        RxRequestExecutor.getInstance().execute(ApiFactory.getPortalCoreApiHost(retryCount, protocol).getAuthInfo(json), subscriber);
    }
}
