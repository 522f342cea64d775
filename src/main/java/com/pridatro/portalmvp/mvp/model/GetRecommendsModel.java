/*
 * Fetches recommendations with an encrypted request and hands the result or the error to a
 * DataCallback, retrying some failures once. fetchRecommends releases the subscriber under
 * "get_recommends", registers a new one and executes the request. onError sorts the errors into
 * three groups: downstream OnErrorFailedException, SSLException over https, and everything else,
 * which gets one retry by calling fetchRecommends again. retryCount and protocol are fields, so
 * they carry state from one call to the next and are passed to host selection.
 */
package com.pridatro.portalmvp.mvp.model;

import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetRecommendsBean;
import com.pridatro.portalmvp.mvp.beanResult.GetRecommendsResult;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.net.ssl.SSLException;

import rx.exceptions.OnErrorFailedException;

/**
 * 获取推荐Model
 */
public class GetRecommendsModel {

    private String logTag = "GetRecommendsModel";
    /**
     * Stays 1 unless a retry is in flight, when it is 2. Every path that ends the request in
     * onNext or onError sets it back to 1.
     */
    private int retryCount = 1 ;
    private BaseSubscriber subscriber;
    private long startTime;
    private long endTime;
    // 请求协议
    private String protocol = "https://";
    /**
     * @return 请求耗时(endTime - startTime)
     */
    public long getDuration() {
        return endTime - startTime;
    }


    public void fetchRecommends(final GetRecommendsBean getRecommendsBean, final DataCallback callback) {
        Gson gson =  new GsonBuilder().disableHtmlEscaping().create();
        String getRecommendsJson = gson.toJson(getRecommendsBean);
        final String json = EncryptUtil.encrypt(getRecommendsJson);
        // The unencrypted bean is logged through its toString, while only the encrypted JSON goes
        // to the server.
        Logger.info(logTag,"getRecommendsBean="+getRecommendsBean);
        SubscriptionManager.getInstance().unsubscribe2("get_recommends");
        startTime = System.currentTimeMillis();
        subscriber = new BaseSubscriber<GetRecommendsResult>() {
            @Override
            public void onNext(GetRecommendsResult getRecommendsResult) {
                super.onNext(getRecommendsResult);
                endTime = System.currentTimeMillis();
                retryCount = 1;
                callback.onSuccess(getRecommendsResult);
                protocol = "https://";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endTime = System.currentTimeMillis();
                Logger.info(logTag,logTag+"失败"+e.getMessage());
                try {
                    // On this branch the stack trace is printed and protocol reset, and onError
                    // returns without calling the callback or changing retryCount.
                    if (e instanceof OnErrorFailedException){
                        // 发生OnErrorFailedException异常证明是下游代码出错
                        protocol = "https://";
                        e.printStackTrace();
                    }else if (e instanceof SSLException && protocol.equals("https://")) {
                        Logger.info(logTag, logTag + "SSLException");
                        retryCount = 1;
                        callback.onFailure(e);
                    }else {
                        protocol = "https://";
                        // Trace: the first failure turns 1 into 2 and issues a new request with
                        // the same bean and callback. A failure of that request finds 2, resets it
                        // to 1 and reports its own error.
                        if (retryCount == 1) {
                            retryCount++;
                            fetchRecommends(getRecommendsBean, callback);
                        } else {
                            retryCount = 1;
                            callback.onFailure(e);
                        }
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }

            }

        };
        SubscriptionManager.getInstance().register("get_recommends", subscriber);
        RxRequestExecutor.getInstance().execute(ApiFactory.getPortalCoreApiHost(retryCount, protocol).getRecommends(json), subscriber);
    }
}
