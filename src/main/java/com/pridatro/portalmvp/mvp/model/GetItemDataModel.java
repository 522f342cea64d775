/*
 * Fetches item data with an encrypted request and retries any failure once before reporting it to
 * a DataCallback. fetchItemData releases the subscriber under "get_item_data", builds a new one
 * and runs the request. onError then calls fetchItemData again, using retryCount to track whether
 * a retry has already been made. getDuration returns the time between the last start and the last
 * completion.
 */
package com.pridatro.portalmvp.mvp.model;

import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetItemDataBean;
import com.pridatro.portalmvp.mvp.beanResult.GetItemDataResult;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.net.ssl.SSLException;

/**
 * 获取ItemData Model
 */

public class GetItemDataModel {
    private String logTag = "GetItemDataModel";
    /**
     * 1 means the next failure will be retried and 2 means a retry is running. Success and final
     * failure both reset it to 1.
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


    /**
     * 获取ItemData
     */
    public void fetchItemData(final GetItemDataBean getItemDataBean, final DataCallback callback) {
        Gson gson =  new GsonBuilder().disableHtmlEscaping().create();
        String getItemDataJson = gson.toJson(getItemDataBean);
        final String json = EncryptUtil.encrypt(getItemDataJson);
        Logger.info(logTag,"getItemData: "+getItemDataJson);
        // Because this happens on every call, including the retry made from onError, only the
        // newest subscriber stays registered under "get_item_data".
        SubscriptionManager.getInstance().unsubscribe2("get_item_data");
        startTime = System.currentTimeMillis();
        subscriber = new BaseSubscriber<GetItemDataResult>() {
            @Override
            public void onNext(GetItemDataResult getItemDataResult) {
                super.onNext(getItemDataResult);
                Logger.info(logTag,logTag+"onNext");
                endTime = System.currentTimeMillis();
                retryCount = 1;
                callback.onSuccess(getItemDataResult);
                protocol = "https://";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endTime = System.currentTimeMillis();
                Logger.info(logTag,logTag+"失败"+e.getMessage());
                e.printStackTrace();
                // An SSLException is only logged here. It then takes the same single-retry path as
                // every other error.
                if (e instanceof SSLException && protocol.equals("https://")){
                    Logger.info(logTag,logTag+"SSLException");
                }
                protocol = "https://";
                // Trace: the first failure changes 1 to 2 and falls through to the retry. A second
                // failure resets to 1, passes that error to the callback and returns before the
                // retry line.
                if (retryCount == 1){
                    retryCount++;
                }else {
                    retryCount = 1;
                    callback.onFailure(e);
                    return;
                }
                fetchItemData(getItemDataBean, callback);
            }

        };
        SubscriptionManager.getInstance().register("get_item_data", subscriber);
        // retryCount and protocol are passed to host selection, so the retry call sends 2 where
        // the first attempt sent 1.
        RxRequestExecutor.getInstance().execute(ApiFactory.getPortalCoreApiHost(retryCount, protocol).getItemData(json), subscriber);
    }

}
