/*
 * Posts a VOD play-start bean as JSON to the data-collect API and reports through a DataCallback,
 * retrying once on error. reportPlayStartCollect releases the subscription held under
 * "vod_paly_start_message", then builds, registers and executes a new BaseSubscriber. Its handlers
 * share retryCount with the instance. The first error sets it to 2 and re-runs the method; a
 * second error resets it to 1 and calls onFailure. A success also resets it before onSuccess.
 */
package com.pridatro.portalmvp.mvp.model;

import android.text.TextUtils;

import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.VodApkPlayStartCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.filter.contract.PlayStartCollectApi;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VodPlayStartCollectModel implements PlayStartCollectApi {
    private String tag = "VodPlayStartCollectModel";
    /**
     * 数据上报
     */
    private BaseSubscriber<DataCollectResult> subscriber;

    /**
     * Holds 1 for a first attempt and 2 during the retry; the value also selects the API passed
     * through getDataCollectApi.
     */
    private int retryCount = 1;

    @Override
    public void reportPlayStartCollect(VodApkPlayStartCollectBean playStart, final DataCallback callback) {
        // HTML escaping is disabled, so characters such as < and & stay literal in the JSON
        // instead of becoming unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(playStart);
        // Empty JSON returns without calling the callback, leaving the caller with no result.
        if (TextUtils.isEmpty(json)) {
            Logger.info(tag, "上报请求参数为空");
            return;
        }
        Logger.info(tag, "上报请求参数为:" + json);
        SubscriptionManager.getInstance().unsubscribe2("vod_paly_start_message");
        subscriber = new BaseSubscriber() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.info(tag, "上报数据错误" + e.getMessage());
                try {
                    // The retry re-serializes the bean and replaces this subscriber under the same
                    // key.
                    if (retryCount == 1) {
                        retryCount++;
                        reportPlayStartCollect(playStart, callback);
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
                // Resetting before onSuccess lets the next report start from a first attempt.
                retryCount = 1;
                callback.onSuccess(result);
            }

            @Override
            public void onNext(Object o) {
                // The cast throws ClassCastException if the API emits something other than a
                // DataCollectResult.
                handleResult((DataCollectResult) o);
            }
        };
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        // The log line shows the RequestBody object, not the JSON text.
        Logger.debug(tag, "requestBody=" + requestBody.toString());
        SubscriptionManager.getInstance().register("vod_paly_start_message", subscriber);
        // The current count goes to getDataCollectApi, 1 on the first attempt and 2 on the retry.
        RxRequestExecutor.getInstance().execute(ApiFactory.getDataCollectApi(retryCount)
                .postPlayStartCollect(requestBody), subscriber);
    }
}
