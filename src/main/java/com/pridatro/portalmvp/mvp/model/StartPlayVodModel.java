/*
 * Sends an encrypted start-play request for a VOD bean and reports the result through a
 * DataCallback, retrying once on error. startPlayVod serializes and encrypts the bean, releases
 * the subscription held under "start_play_vod", then registers a fresh BaseSubscriber and hands it
 * to RxRequestExecutor. The subscriber's callbacks write the instance fields retryCount, urlPrefix
 * and the timestamps. A retry is therefore just a recursive startPlayVod call that reads
 * retryCount 2. getDuration reads the timestamps the subscriber writes.
 */
package com.pridatro.portalmvp.mvp.model;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.StartPlayVODBean;
import com.pridatro.portalmvp.mvp.beanResult.StartPlayVODResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.net.ssl.SSLException;

import rx.exceptions.OnErrorFailedException;

public class StartPlayVodModel {

    private String tag = "StartPlayVODModel";
    /**
     * Set just before each request is sent, so after a retry it marks the start of the retry
     * attempt.
     */
    private long startTime;
    private long endTime;
    private BaseSubscriber subscriber;
    /**
     * Holds 1 on a first attempt and 2 while the single retry runs. It is reset to 1 whenever a
     * result or the final failure is delivered.
     */
    private int retryCount = 1;
    private String urlPrefix = "https://";


    /**
     * Milliseconds from the latest request start to the latest success or error. For example, a
     * start of 1000 and an end of 1350 give 350. Before any request both fields are 0, giving 0.
     */
    public long getDuration() {
        return endTime - startTime;
    }

    public void startPlayVod(StartPlayVODBean startPlayVODBean, final DataCallback callback) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String entity = gson.toJson(startPlayVODBean);
        // Only the encrypted text is sent; the plain JSON is used just for the log line.
        String content = EncryptUtil.encrypt(entity);
        Logger.debug(tag, "startPlayVOD: json:" + gson.toJson(startPlayVODBean));

        SubscriptionManager.getInstance().unsubscribe2("start_play_vod");//解绑之前的
        // When portal requests are stopped, the callback fails at once and no network call is
        // made. The earlier subscription has already been released by this point.
        if (SessionStore.portalRequestsStopped) {
            Logger.debug(tag, "startPlayVOD心跳异常，不请求");
            callback.onFailure(new ResultException("aaa100027","token失效"));
            return;
        }
        startTime = System.currentTimeMillis();
        subscriber = new BaseSubscriber() {
            public void handleResult(StartPlayVODResult result) {
                super.onNext(result);
                urlPrefix = "https://";
                endTime = System.currentTimeMillis();

                retryCount = 1;
                callback.onSuccess(result);
            }

            // The request is retried once over https before the error is reported.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endTime = System.currentTimeMillis();

                e.printStackTrace();
                Logger.debug(tag, tag + "失败" + e.getMessage());
                try {
                    // For this error type the handler returns without retrying and without calling
                    // the callback.
                    if (e instanceof OnErrorFailedException) {
                        urlPrefix = "https://";
                        e.printStackTrace();
                        return;
                    }
                    if (e instanceof SSLException) {
                        // Any other error, SSL or not, retries once while retryCount is 1. The
                        // count becomes 2 and startPlayVod runs again, re-encrypting the bean and
                        // replacing this subscriber. An error on that retry falls through to the
                        // failure report below.
                        if (urlPrefix.equals("https://") && retryCount == 1) {
                            Logger.debug(tag, tag + "SSLException重试");
                            retryCount++;
                            startPlayVod(startPlayVODBean, callback);
                            return;
                        } else {
                            urlPrefix = "https://";
                            if (retryCount == 1) {
                                retryCount++;
                                startPlayVod(startPlayVODBean, callback);
                                return;
                            }
                        }
                    } else {
                        urlPrefix = "https://";
                        if (retryCount == 1) {
                            retryCount++;
                            startPlayVod(startPlayVODBean, callback);
                            return;
                        }
                    }
                    retryCount = 1;
                    callback.onFailure(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNext(Object o) {
                // The emitted object is cast to StartPlayVODResult, so any other type throws
                // ClassCastException here.
                handleResult((StartPlayVODResult) o);
            }
        };
        SubscriptionManager.getInstance().register("start_play_vod", subscriber);
        // Both retryCount and urlPrefix go to ApiFactory, so the retry requests its host with a
        // count of 2.
        RxRequestExecutor.getInstance().execute(ApiFactory.getPortalCoreApiHost(retryCount, urlPrefix).startPlayVod(content), subscriber);
    }

}
