/*
 * Sends an encrypted content-filter request through the shared request executor and reports the
 * outcome to a DataCallback. A failed attempt is retried at most once. filterByContent cancels the
 * subscription under "filter_by_content", then builds a subscriber whose onError may call
 * filterByContent again with the same bean and callback. retryCount, protocol and the timestamps
 * are instance fields, so every call on one instance shares them.
 */
package com.pridatro.portalmvp.mvp.model;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.FilterByContentBean;
import com.pridatro.portalmvp.mvp.beanResult.FilterByContentResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.google.gson.GsonBuilder;

import javax.net.ssl.SSLException;

public class FilterByContentModel implements com.pridatro.portalmvp.mvp.filter.contract.FilterByContentModel {


    private BaseSubscriber subscriber;
    private String tag = "FilterByContentModel";
    /**
     * Holds 1 on a first attempt and 2 during the single repeat; a success or a final failure puts
     * it back to 1.
     */
    private int retryCount = 1;
    private String protocol = "https://";

    private long startTime;
    private long endTime;

    /**
     * Covers only the latest attempt, since a repeat resets startTime.
     */
    @Override
    public long getDuration() {
        return endTime - startTime;
    }

    @Override
    public void filterByContent(final FilterByContentBean filterByContentBean, final DataCallback callback) {
        String s0 = new GsonBuilder().disableHtmlEscaping().create().toJson(filterByContentBean);
        String encryptS = EncryptUtil.encrypt(new GsonBuilder().disableHtmlEscaping().create().toJson(filterByContentBean));
        Logger.log(tag, tag + " decryptS=" + s0);

        // Runs before the stopped check, so even a refused call releases the earlier subscriber
        // under this key.
        SubscriptionManager.getInstance().unsubscribe2("filter_by_content");

        // No request is sent here; the caller gets a ResultException with code "aaa100027" at
        // once.
        if (SessionStore.portalRequestsStopped) {
            Logger.log(tag, "filterByContent\u5fc3\u8df3\u5f02\u5e38\uff0c\u4e0d\u8bf7\u6c42");
            callback.onFailure(new ResultException("aaa100027", "token\u5931\u6548"));
            return;
        }

        startTime = System.currentTimeMillis();
        subscriber = new BaseSubscriber() {
            // Reached through onNext below; it stamps the end time and clears the retry count
            // before handing over the result.
            public void onResult(FilterByContentResult result) {
                super.onNext(result);
                endTime = System.currentTimeMillis();
                retryCount = 1;

                callback.onSuccess(result);
                protocol = "https://";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.log(tag, tag + "\u5931\u8d25" + e.getMessage());
                endTime = System.currentTimeMillis();
                // An SSL failure over https is reported to the caller
                if (e instanceof SSLException && protocol.equals("https://")) {
                    Logger.log(tag, tag + "SSLException");
                    retryCount = 1;
                    callback.onFailure(e);
                    return;
                } else if (e instanceof ResultException) {
                    protocol = "https://";
                    String returnCode = ((ResultException) e).getReturnCode();
                    // Only these return codes get a retry. For example, a first "500" raises
                    // retryCount from 1 to 2 and falls through to the repeat call, and a second
                    // "500" resets it to 1 and reports the error. Any other code is reported at
                    // once.
                    if ((  returnCode.equals("portal100000")
                            || returnCode.equals("1")
                            || returnCode.equals("500")
                            || returnCode.equals("1000")
                            || returnCode.equals("800"))) {
                        if (retryCount == 1) {
                            retryCount++;
                        } else {
                            retryCount = 1;
                            callback.onFailure(e);
                            return;
                        }
                    } else {
                        retryCount = 1;
                        callback.onFailure(e);
                        return;
                    }

                } else {
                    // Errors that are neither SSL failures nor ResultExceptions follow the same
                    // one-retry rule.
                    protocol = "https://";
                    if (retryCount == 1) {
                        retryCount++;
                    } else {
                        retryCount = 1;
                        callback.onFailure(e);
                        return;
                    }
                }
                // retryCount is now 2 and is passed to the host lookup for the repeated request.
                filterByContent(filterByContentBean, callback);
            }

            // The cast routes each delivered object to onResult, so an object of another type
            // would throw ClassCastException.
            @Override
            public void onNext(Object o) {
                onResult((FilterByContentResult) o);
            }
        };

        SubscriptionManager.getInstance().register("filter_by_content", subscriber);
        RxRequestExecutor.getInstance().execute(ApiFactory.getPortalCoreApiHost(retryCount, protocol).filterByContent(encryptS), subscriber);
    }
}
