/*
 * Fetches the service addresses. The request bean becomes JSON, is encoded by EncryptUtil and is
 * posted to the device service. The one answer or error reaches the caller's DataCallback on the
 * main thread. getAddr always starts over https, while retryGetAddr reuses the protocol the
 * instance holds. Each new request cancels whatever is registered under "get_addr", and the
 * request's start and answer times feed getDuration.
 */
package com.pridatro.portalmvp.mvp.model;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetAddrBean;
import com.pridatro.portalmvp.mvp.beanResult.GetAddrResult;
import com.pridatro.portalmvp.mvp.filter.contract.GetAddrModel;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.Logger;
import com.google.gson.GsonBuilder;

import javax.net.ssl.SSLException;

/**
 * 获取服务地址Model
 */
public class AddrModel implements GetAddrModel {
    private String logTag = "AddrModel";
    private BaseSubscriber<GetAddrResult> subscriber;
    private long startTime;
    private long endTime;
    // 请求协议
    private String protocol = "https://";

    /**
     * Milliseconds of the last request, e.g. a start of 1000 and an answer at 1250 give 250. While
     * a newer request is pending, the end time is still the older one, so the result can be
     * negative.
     */
    @Override
    public long getDuration() {
        return endTime - startTime;
    }

    @Override
    public void getAddr(GetAddrBean getAddrBean, DataCallback callback) {
        protocol = "https://";
        retryGetAddr(getAddrBean, callback);
    }

    /**
     * Sends the request with the current protocol.
     */
    @Override
    public void retryGetAddr(final GetAddrBean getAddrBean, final DataCallback callback) {
        String addrJson = new GsonBuilder().disableHtmlEscaping().create().toJson(getAddrBean);
        Logger.info(logTag, "getAddr: " + addrJson);
        String json = EncryptUtil.encrypt(addrJson);
        // register only replaces the map entry, so the previous request is cancelled here first
        // and its callback can no longer fire.
        cancel();
        startTime = System.currentTimeMillis();
        subscriber = new BaseSubscriber<GetAddrResult>() {
            @Override
            public void onNext(GetAddrResult getAddrResult) {
                super.onNext(getAddrResult);
                endTime = System.currentTimeMillis();
                callback.onSuccess(getAddrResult);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endTime = System.currentTimeMillis();
                Logger.info(logTag, logTag + "失败" + e.getMessage());
                // An SSL failure is only logged, then reported like any other error.
                if (e instanceof SSLException && protocol.equals("https://")) {
                    Logger.info(logTag, logTag + "SSLException");
                }
                callback.onFailure(e);
            }
        };
        // Registered before execution, so cancel() can reach a request that is still in flight.
        SubscriptionManager.getInstance().register("get_addr", subscriber);
        // The protocol picks the scheme of the base URL, and RxRequestExecutor delivers onNext and
        // onError on the main thread.
        RxRequestExecutor.getInstance().execute(ApiFactory.getDcsApi(protocol).getAddr(json), subscriber);
    }

    @Override
    public void cancel() {
        SubscriptionManager.getInstance().unsubscribe2("get_addr");
    }
}
