/*
 * Posts a VOD carton-collect bean as a JSON body to the data-collect API and reports the outcome
 * through a DataCallback, retrying once on error. reportCartonCollect releases the subscription
 * held under "vod_play_carton_message", builds a new BaseSubscriber and registers it before
 * executing. The subscriber shares retryCount with this instance. The first error raises the count
 * to 2 and calls reportCartonCollect again; the second error resets it and calls onFailure.
 */
package com.pridatro.portalmvp.mvp.model;

import android.text.TextUtils;

import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.VodApkCartonCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.filter.contract.CartonCollectApi;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VodPlayCartonCollectModel implements CartonCollectApi {
    private BaseSubscriber<DataCollectResult> subscriber;

    /**
     * Holds 1 for a first attempt and 2 during the retry; the value is also passed to
     * getDataCollectApi.
     */
    private int retryCount = 1;

    @Override
    public void reportCartonCollect(VodApkCartonCollectBean cartonCollect, final DataCallback callback) {
        // Default Gson writes HTML-sensitive characters such as < and & as unicode escapes in the
        // JSON.
        Gson gson = new Gson();
        String json = gson.toJson(cartonCollect);
        // On empty JSON the method returns without calling the callback, so the caller receives
        // neither success nor failure.
        if (TextUtils.isEmpty(json)) {
            Logger.info("VodPlayCartonCollectModel", "上报请求参数为空");
            return;
        }
        Logger.info("VodPlayCartonCollectModel", "上报请求参数为:" + json);
        SubscriptionManager.getInstance().unsubscribe2("vod_play_carton_message");
        subscriber = new BaseSubscriber() {
            @Override
            public void onError(Throwable e) {
                Logger.debug("VodPlayCartonCollectModel", "onError=" + e.getMessage());
                try {
                    // The recursive call builds a new subscriber that replaces this one under the
                    // same key.
                    if (retryCount == 1) {
                        retryCount++;
                        reportCartonCollect(cartonCollect, callback);
                        return;
                    }
                    retryCount = 1;
                    callback.onFailure(e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            public void handleResult(DataCollectResult result) {
                super.onNext(result);
                if (result != null) {
                    Logger.debug("VodPlayCartonCollectModel", "onNextDataCollectResult=" + result.toString());
                }
                // A success resets the counter so the next report starts again from its first
                // attempt.
                retryCount = 1;
                callback.onSuccess(result);
            }

            @Override
            public void onNext(Object o) {
                // A value of any type other than DataCollectResult fails this cast with
                // ClassCastException.
                handleResult((DataCollectResult) o);
            }
        };
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        SubscriptionManager.getInstance().register("vod_play_carton_message", subscriber);
        // The current retryCount is handed to the API factory, so the retry requests the API with
        // 2.
        RxRequestExecutor.getInstance().execute(ApiFactory.getDataCollectApi(retryCount)
                .postCartonCollect(requestBody), subscriber);
    }
}
