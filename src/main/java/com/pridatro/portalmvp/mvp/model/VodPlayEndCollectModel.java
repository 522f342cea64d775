/*
 * Posts a VOD play-end bean as JSON to the data-collect API and reports through a DataCallback,
 * retrying once on error. reportPlayEndCollect releases the subscription held under
 * "vod_play_end_message", then creates, registers and executes a new BaseSubscriber. The
 * subscriber reads and writes the instance's retryCount. A first error bumps it to 2 and repeats
 * the whole call; a second error resets it to 1 and reports the failure.
 */
package com.pridatro.portalmvp.mvp.model;

import android.text.TextUtils;

import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.VodApkPlayEndCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.filter.contract.PlayEndCollectApi;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VodPlayEndCollectModel implements PlayEndCollectApi {
    /**
     * 数据上报
     */
    private BaseSubscriber<DataCollectResult> subscriber;
    /**
     * Holds 1 on a first attempt and 2 while the retry runs; it is reset after the final outcome
     * is delivered.
     */
    private int retryCount = 1;

    @Override
    public void reportPlayEndCollect(VodApkPlayEndCollectBean playEnd, final DataCallback callback) {
        // Default Gson escapes characters such as < and & as unicode sequences in the body.
        Gson gson = new Gson();
        String json = gson.toJson(playEnd);
        // Empty JSON ends the call silently; no callback method runs.
        if (TextUtils.isEmpty(json)) {
            Logger.info("VodPlayEndCollectModel", "上报请求参数为空");
            return;
        }
        Logger.info("VodPlayEndCollectModel", "上报请求参数为:" + json);
        SubscriptionManager.getInstance().unsubscribe2("vod_play_end_message");
        subscriber = new BaseSubscriber() {
            @Override
            public void onError(Throwable e) {
                Logger.debug("VodPlayEndCollectModel", "onError=" + e.getMessage());
                try {
                    // Retrying re-serializes the same bean and swaps in a new subscriber under the
                    // same key.
                    if (retryCount == 1) {
                        retryCount++;
                        reportPlayEndCollect(playEnd, callback);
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
                    Logger.debug("VodPlayEndCollectModel", "apkPlayResult=" + result.toString());
                }
                // Resetting here means the next report gets its own retry.
                retryCount = 1;
                callback.onSuccess(result);
            }

            @Override
            public void onNext(Object o) {
                // Casting to DataCollectResult throws ClassCastException for any other emitted
                // type.
                handleResult((DataCollectResult) o);
            }
        };
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        SubscriptionManager.getInstance().register("vod_play_end_message", subscriber);
        // getDataCollectApi receives the current count, 1 on the first attempt and 2 on the retry.
        RxRequestExecutor.getInstance().execute(ApiFactory.getDataCollectApi(retryCount)
                .postPlayEndCollect(requestBody), subscriber);
    }
}
