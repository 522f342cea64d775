/*
 * Sends an encrypted genre-filter request and reports the outcome to a DataCallback. filterByGenre
 * cancels the "filter_genre" subscription and refuses to send while portal requests are stopped.
 * Otherwise it executes the request with a subscriber that may call filterByGenre once more. Every
 * error, whatever its type or return code, gets exactly one retry.
 */
package com.pridatro.portalmvp.mvp.model;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.FilterGenreBean;
import com.pridatro.portalmvp.mvp.beanResult.FilterGenreResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.google.gson.GsonBuilder;

import javax.net.ssl.SSLException;

public class FilterGenreModel implements com.pridatro.portalmvp.mvp.filter.contract.FilterGenreModel {


    private BaseSubscriber subscriber;
    private String TAG = "FilterGenreModel";
    /**
     * Holds 1 on a first attempt and 2 during the repeat, and is shared by all calls on this
     * instance.
     */
    private int retryCount = 1;
    private String protocol = "https://";

    private long startTime;
    private long endTime;

    /**
     * Measures only the latest attempt, because each repeat resets startTime.
     */
    @Override
    public long getDuration() {
        return endTime - startTime;
    }

    @Override
    public void filterByGenre(final FilterGenreBean filterGenreBean, final DataCallback callback) {
        String encryptS = EncryptUtil.encrypt(new GsonBuilder().disableHtmlEscaping().create().toJson(filterGenreBean));

        SubscriptionManager.getInstance().unsubscribe2("filter_genre");

        // A refused call fails at once with code "aaa100027" and sends no request.
        if(SessionStore.portalRequestsStopped){
            Logger.log(TAG,"filterGenre\u5fc3\u8df3\u5f02\u5e38\uff0c\u4e0d\u8bf7\u6c42");
            callback.onFailure(new ResultException("aaa100027", "token\u5931\u6548"));
            return;
        }

        startTime=System.currentTimeMillis();
        subscriber = new BaseSubscriber() {
            public void onResult(FilterGenreResult result) {
                super.onNext(result);
                endTime=System.currentTimeMillis();
                retryCount = 1;
                callback.onSuccess(result);
                protocol = "https://";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endTime=System.currentTimeMillis();
                Logger.log(TAG, TAG + "\u5931\u8d25" + e.getMessage());
                // Any failure, including an SSL failure, is retried once over https on the
                // spared host.
                if (e instanceof SSLException) {
                    Logger.log(TAG, TAG + "SSLException");
                }
                protocol = "https://";
                // A first failure sets retryCount to 2 and repeats the request. A second
                // consecutive failure resets it to 1 and reports the error, so each call makes at
                // most two attempts.
                if (retryCount == 1) {
                    retryCount++;
                } else {
                    retryCount = 1;
                    callback.onFailure(e);
                    return;
                }
                filterByGenre(filterGenreBean, callback);
            }

            // Casts each delivered object to FilterGenreResult and passes it to onResult.
            @Override
            public void onNext(Object o) {
                onResult((FilterGenreResult) o);
            }
        };

        SubscriptionManager.getInstance().register("filter_genre", subscriber);
        // The current retryCount goes to the host lookup, so the repeat asks with 2 rather than 1.
        RxRequestExecutor.getInstance().execute(ApiFactory.getPortalCoreApiHost(retryCount, protocol).filterGenre(encryptS), subscriber);
    }
}
