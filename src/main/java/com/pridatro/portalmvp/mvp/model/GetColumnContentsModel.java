/*
 * Sends an encrypted column-contents request and delivers the parsed result or the error to a
 * DataCallback, retrying at most once for some errors. fetchColumnContents turns the bean into
 * JSON, encrypts it and may switch the shared primary URL to the backup URL. It then registers a
 * subscriber under "get_column_contents" and runs the request. The subscriber's onError chooses
 * between failing at once and calling fetchColumnContents again, with retryCount carrying the
 * retry state between calls. Before that retry, reportSlowRequest uses startTime and endTime to
 * report a request that took longer than 10 seconds through a PlayErrorCollectPresenter.
 */
package com.pridatro.portalmvp.mvp.model;

import android.text.TextUtils;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.config.UrlConfig;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.IdGenerator;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetColumnContentsBean;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.GetColumnContentsResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.filter.contract.ColumnContentsApi;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.mvp.presenter.PlayErrorCollectPresenter;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.net.ssl.SSLException;

import rx.exceptions.OnErrorFailedException;

/**
 * 获取栏目内容Model
 */
public class GetColumnContentsModel implements ColumnContentsApi,DataCollectView{
    private String logTag = "GetColumnContentsModel";
    /**
     * Holds 1 when no retry is pending and 2 while the single retry runs. Each success and each
     * final failure sets it back to 1, and every request passes it to
     * ApiFactory.getPortalCoreApiHost.
     */
    private int retryCount = 1 ;
    /**
     * Replaced on every call, so after a retry it refers to the retry's subscriber, not the one
     * that failed.
     */
    private BaseSubscriber subscriber;
    /**
     * Set when a request starts, after the URL switch; endTime is set in onNext or onError.
     * getDuration subtracts the two.
     */
    private long startTime;
    private long endTime;
    // 请求协议
    private String protocol = "https://";
    /**
     * A new presenter is created for each slow-request report, with this model as its view.
     */
    private PlayErrorCollectPresenter playErrorCollectPresenter;

    /**
     * Receives the result of a slow-request report and ignores it, so a report never changes the
     * column request's outcome.
     */
    @Override
    public void onDataCollected(DataCollectResult result) {

    }

    @Override
    public void onCollectError(Throwable t) {

    }

    @Override
    public long getDuration() {
        return endTime - startTime;
    }

    /**
     * startTime是数据请求开始的时间 -- endTime是数据请求结束的时间
     * 请求耗时超过10秒时上报采集
     */
    private void reportSlowRequest() {
        // Example: startTime 1000 and endTime 12500 give 11500 ms, which is above 10 * 1000, so a
        // report is sent; exactly 10000 ms is not reported.
        long diffTime = getDuration();
        if (diffTime > 10 * 1000) {
            playErrorCollectPresenter = new PlayErrorCollectPresenter(this);
            PlayErrorCollectBean playErrorCollectBean = new PlayErrorCollectBean(generateRequestId(), null,
                    SessionStore.lastChannel, PortalApplication.getInstance().getSerialNumber(), PortalApplication.getAppContext().getApplicationContext().getPackageName(),"/api/portalCore/getColumnContents", AppInfo.from(PortalApplication.getAppContext()).getVersionName(),
                    "ColumnContent", "EA99", diffTime);
            playErrorCollectPresenter.collectPlayError(playErrorCollectBean);
        }
    }

    /**
     * 生成随机请求id
     */
    private String generateRequestId(){
        // If uuid is 32 characters, remain is 4 and the randomPrefix(4) result is prepended. If
        // uuid is 36 or more characters, it is returned unchanged.
        String prefix = IdGenerator.randomPrefix(4);
        String uuid = IdGenerator.uuid();
        int remain = 36 - uuid.length();
        if (remain > 0) {
            return prefix + uuid;
        }
        return uuid;
    }



    @Override
    public void fetchColumnContents(GetColumnContentsBean getColumnContentsBean, final DataCallback callback, final boolean shouldUnsubscribe) {
        Gson gson =  new GsonBuilder().disableHtmlEscaping().create();
        String getColumnContentsJson = gson.toJson(getColumnContentsBean);
        Logger.info(logTag,"columnContents参数加密前s="+getColumnContentsJson);
        // The encrypted string is final so the request built at the end of this method can capture
        // it.
        final String json = EncryptUtil.encrypt(getColumnContentsJson);
        Logger.info(logTag,"columnContents参数加密后json="+json);
        // If SessionStore.deviceBrand contains the current primary URL, the static
        // UrlConfig.primaryUrl is overwritten with the backup URL. This affects every later
        // request that reads it, not just this one.
        if (!TextUtils.isEmpty(SessionStore.deviceBrand) && SessionStore.deviceBrand.contains(UrlConfig.primaryUrl)){
            Logger.info(logTag,"getColumnContents mActiveFailUrl="+SessionStore.deviceBrand);
            UrlConfig.primaryUrl = UrlConfig.backupUrl;
        }
        startTime = System.currentTimeMillis();
        // When portal requests are stopped, the registered subscriber is released and the callback
        // fails synchronously with a ResultException. No request is sent and retryCount is left as
        // it is.
        if (SessionStore.portalRequestsStopped) {
            SubscriptionManager.getInstance().unsubscribe2("get_column_contents");
            Logger.info(logTag,"getShelveData心跳异常，不请求");
            callback.onFailure(new ResultException("aaa100027","token失效"));
            return;
        }
        // Callers that pass false keep the earlier subscriber under this key until register below.
        if (shouldUnsubscribe){
            SubscriptionManager.getInstance().unsubscribe2("get_column_contents");
        }
        subscriber = new BaseSubscriber<GetColumnContentsResult>() {
            @Override
            public void onNext(GetColumnContentsResult getColumnContentsResult) {
                super.onNext(getColumnContentsResult);
                Logger.info(logTag,"栏目数据获取成功"+"getColumnContentsResult="+getColumnContentsResult.toString());
                // endTime is recorded before the callback runs, so getDuration already covers this
                // request when the caller handles the result.
                endTime = System.currentTimeMillis();
                retryCount = 1;
                callback.onSuccess(getColumnContentsResult);
                protocol = "https://";

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endTime = System.currentTimeMillis();
                Logger.info(logTag,logTag+"失败"+e.getMessage());
                try {
                    // This failure comes from code downstream of the subscriber, so retrying the
                    // request would not help. The callback gets the error directly.
                    if (e instanceof OnErrorFailedException){
                        // 发生OnErrorFailedException异常证明是下游代码出错
                        protocol = "https://";
                        e.printStackTrace();
                        retryCount = 1;
                        callback.onFailure(e);
                    }else if (e instanceof SSLException && protocol.equals("https://")) {
                        Logger.info(logTag, logTag + "SSLException请求失败");
                        retryCount = 1;
                        callback.onFailure(e);
                    }else {
                        // Only ResultException return codes portal100000, 1, 500, 1000 and 800 are
                        // retried. For example, a code of "404" resets retryCount and fails
                        // immediately.
                        protocol = "https://";
                        if (e instanceof ResultException){
                            String returnCodeOnce = ((ResultException) e).getReturnCode();
                            // 当请求返回错误码为portal100000,1,500,1000,800的时候才去重试请求
                            if (!returnCodeOnce.equals("portal100000") && !returnCodeOnce.equals("1") && !returnCodeOnce.equals("500") && !returnCodeOnce.equals("1000") && !returnCodeOnce.equals("800")){
                                // 其他错误码直接返回
                                retryCount = 1;
                                callback.onFailure(e);
                                return;
                            }
                            // Trace: the first failure sees 1, sets 2, reports a slow request and
                            // calls fetchColumnContents again with the same arguments. If the
                            // retry also fails it sees 2, resets to 1 and passes the retry's error
                            // to the callback.
                            if (retryCount == 1) {
                                retryCount++;
                                reportSlowRequest();
                                fetchColumnContents(getColumnContentsBean, callback, shouldUnsubscribe);
                            } else {
                                retryCount = 1;
                                callback.onFailure(e);
                            }
                        }else {
                            // Errors that are not a ResultException, such as timeouts, get the
                            // same single retry without a return-code check.
                            if (retryCount == 1) {
                                retryCount++;
                                reportSlowRequest();
                                fetchColumnContents(getColumnContentsBean, callback, shouldUnsubscribe);
                            } else {
                                retryCount = 1;
                                callback.onFailure(e);
                            }
                        }
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }

            }

        };
        // Registering under the same key that unsubscribe2 uses is what lets a later call with
        // shouldUnsubscribe, or a stopped portal, find this subscriber.
        SubscriptionManager.getInstance().register("get_column_contents", subscriber);
        RxRequestExecutor.getInstance().execute(ApiFactory.getPortalCoreApiHost(retryCount, protocol).getColumnContents(json), subscriber);
    }
}
