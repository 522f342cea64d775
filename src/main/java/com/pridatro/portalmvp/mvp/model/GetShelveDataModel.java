/*
 * Fetches one page of shelve (programme list) data with an encrypted request and reports the
 * result, along with the page arguments, to a ShelveDataCallback. fetchShelveDataOnce releases the
 * subscriber under "get_shelve_data_once" and fails immediately while portal requests are stopped.
 * Otherwise it records start times and runs the request. onError can switch to http and retry if
 * openSSLExceptionRetry is on. It retries certain return codes, and any error that is not a
 * ResultException, once, tracked by onceRetryCount. Before such a retry, queryReportSlowRequest
 * reports an attempt that took over 10 seconds, choosing the duration by refreshFlag.
 */
package com.pridatro.portalmvp.mvp.model;

import android.os.Handler;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.IdGenerator;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.mvp.base.ShelveDataContract.ShelveDataCallback;
import com.pridatro.portalmvp.mvp.bean.GetShelveDataBean;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.GetShelveDataResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.filter.contract.ShelveDataApi;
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
 * 获取节目列表数据Model
 */
public class GetShelveDataModel implements ShelveDataApi,DataCollectView {
    private String logTag = "GetShelveModel";
    private int retryCount = 1 ;
    /**
     * onceRetryCount drives the single retry in fetchShelveDataOnce. 1 means no retry is pending
     * and 2 means the retry is running.
     */
    private int onceRetryCount = 1;
    /**
     * queryStartTime is set only when onceRetryCount is 1, so the query span measures from the
     * first attempt. fetchStartTime and onceStartTime are reset on every attempt.
     */
    private long queryStartTime;
    private long queryEndTime;
    private long fetchStartTime;
    private long fetchEndTime;
    private long onceStartTime;
    private long onceEndTime;
    private Handler handler = new Handler();
    // 30分钟
    private long delayTime = 1800000;
    // APP端总的请求超时时间
    private int shelveTimeout = 30*60;
    // 单次获取节目列表超时时间
    private int onceTimeout = 30*60;
    // 是否支持SSLException异常之后HTTP重试功能开启
    private boolean openSSLExceptionRetry = false;
    // 当前Model的请求是否正在执行中
    private boolean inProgress = false;
    // 节目列表数据是否加载成功
    private boolean isAlreadyGetShelveData = false;
    // 节目列表数据请求是否取消
    private boolean requestCancel = false;
    private int maxRetryCount = 30;
    // 请求协议，SSLException时切换为http
    private String protocol = "https://";
    private PlayErrorCollectPresenter playErrorCollectPresenter;

    @Override
    public void onDataCollected(DataCollectResult result) {

    }

    @Override
    public void onCollectError(Throwable t) {

    }

    /**
     * @return 请求耗时(queryEndTime - queryStartTime)
     */
    @Override
    public long getQueryDuration(){
        return queryEndTime - queryStartTime;
    }

    @Override
    public long getFetchDuration(){
        return fetchEndTime - fetchStartTime;
    }

    @Override
    public long getOnceDuration(){
        return onceEndTime - onceStartTime;
    }

    /**
     * 获取节目列表数据耗时超过10秒时上报采集
     */
    private void queryReportSlowRequest(int refreshFlag) {
        long diffTime;
        // Example: refreshFlag 3 reports the span since the first attempt (getQueryDuration). A
        // refreshFlag of 2 or less reports the span of the latest attempt (getFetchDuration). In
        // both cases, only spans above 10000 ms are reported.
        if (refreshFlag>2){
            diffTime = getQueryDuration();
        }else {
            diffTime = getFetchDuration();
        }
        if (diffTime > 10 * 1000) {
            playErrorCollectPresenter = new PlayErrorCollectPresenter(this);
            PlayErrorCollectBean playErrorCollectBean;
            // 处理接口切换采集逻辑
            if (!SessionStore.isFirstLaunch){
                playErrorCollectBean = new PlayErrorCollectBean(generateRequestId(), null,
                        SessionStore.lastChannel, PortalApplication.getInstance().getSerialNumber(), PortalApplication.getAppContext().getApplicationContext().getPackageName(),"/api/portalCore/getShelveData", AppInfo.from(PortalApplication.getAppContext()).getVersionName(),
                        "ShelveData", "EA99", diffTime);
            }else {
                playErrorCollectBean = new PlayErrorCollectBean(generateRequestId(), null,
                        SessionStore.lastChannel, PortalApplication.getInstance().getSerialNumber(), PortalApplication.getAppContext().getApplicationContext().getPackageName(),"/api/portalCore/v2/getShelveData", AppInfo.from(PortalApplication.getAppContext()).getVersionName(),
                        "ShelveData", "EA99", diffTime);
            }
            playErrorCollectPresenter.collectPlayError(playErrorCollectBean);
        }
    }

    /**
     * 生成随机请求id
     */
    private String generateRequestId(){
        // If uuid is shorter than 36 characters, the randomPrefix(4) result is prepended. A uuid
        // of 36 or more characters is returned unchanged.
        String prefix = IdGenerator.randomPrefix(4);
        String uuid = IdGenerator.uuid();
        int remain = 36 - uuid.length();
        if (remain > 0) {
            return prefix + uuid;
        }
        return uuid;
    }

    /**
     * 单次获取节目列表
     */
    @Override
    public void fetchShelveDataOnce(final GetShelveDataBean getShelveDataBean, final ShelveDataCallback callback, final int currentPage, final int pageSize, final boolean isLoadMore, final int refreshFlag) {
        Logger.debug(logTag,"Once---开始获取节目列表GetShelveDataBean="+getShelveDataBean.toString());
        Gson gson =  new GsonBuilder().disableHtmlEscaping().create();
        String historyJson = gson.toJson(getShelveDataBean);
        final String json = EncryptUtil.encrypt(historyJson);
        Logger.debug(logTag,"encryptGetShelveDataBean="+json);
        // Released before the stopped check, so even a call that sends no request drops the
        // earlier subscriber.
        SubscriptionManager.getInstance().unsubscribe2("get_shelve_data_once");
        // The callback fails synchronously with the caller's page arguments, and no timing fields
        // or retry counters are touched.
        if (SessionStore.portalRequestsStopped) {
            Logger.info(logTag,"getShelveDataOnce心跳异常，不请求");
            callback.onFailure(new ResultException("aaa100027","token失效"),currentPage,pageSize,isLoadMore,refreshFlag);
            return;
        }
        onceStartTime = System.currentTimeMillis();
        fetchStartTime = onceStartTime;
        // On a retry onceRetryCount is already 2, so queryStartTime keeps the first attempt's
        // start time.
        if (onceRetryCount == 1) queryStartTime = onceStartTime;
        BaseSubscriber<GetShelveDataResult> getShelveDataOnceSubscriber = new BaseSubscriber<GetShelveDataResult>() {
            @Override
            public void onNext(GetShelveDataResult getShelveDataResult) {
                super.onNext(getShelveDataResult);
                // Only onceEndTime is set on success. fetchEndTime and queryEndTime keep the
                // values from the last error.
                onceEndTime = System.currentTimeMillis();
                onceRetryCount = 1;
                // A null result is not logged but is still passed to onSuccess.
                if (getShelveDataResult != null) {
                    Logger.debug(logTag,"Once---请求数据成功=" + getShelveDataResult.toString());
                }
                protocol = "https://";
                callback.onSuccess(getShelveDataResult,currentPage,pageSize,isLoadMore,refreshFlag);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // All three end times share one value, so after an error each duration ends at the
                // same moment and they differ only by their start times.
                onceEndTime = System.currentTimeMillis();
                fetchEndTime = onceEndTime;
                queryEndTime = onceEndTime;
                Logger.info(logTag,logTag+"失败"+e.getMessage());
                try {
                    // This failure comes from code downstream of the subscriber. The stack trace
                    // is printed, and onError returns without calling the callback.
                    if (e instanceof OnErrorFailedException){
                        // 发生OnErrorFailedException异常证明是下游代码出错
                        protocol = "https://";
                        e.printStackTrace();
                    }else if (openSSLExceptionRetry && e instanceof SSLException && protocol.equals("https://")) {
                        Logger.info(logTag, logTag + "SSLException换http请求重试");
                        protocol = "http://";
                        fetchShelveDataOnce(getShelveDataBean, callback, currentPage, pageSize, isLoadMore, refreshFlag);
                    }else {
                        protocol = "https://";
                        // Only ResultException codes portal100000, 1, 500, 1000 and 800 are
                        // retried. For example, code "404" resets onceRetryCount and fails with
                        // the page arguments.
                        if (e instanceof ResultException){
                            String returnCodeOnce = ((ResultException) e).getReturnCode();
                            // 当请求返回错误码为portal100000,1,500,1000,800的时候才去重试请求
                            if (!returnCodeOnce.equals("portal100000") && !returnCodeOnce.equals("1") && !returnCodeOnce.equals("500") && !returnCodeOnce.equals("1000") && !returnCodeOnce.equals("800")){
                                // 其他错误码直接返回
                                onceRetryCount = 1;
                                callback.onFailure(e,currentPage,pageSize,isLoadMore,refreshFlag);
                                return;
                            }
                            // Trace: the first failure sets 2, reports a slow query and
                            // re-requests the same page. If that retry fails, onceRetryCount is
                            // set back to 1 and the error is reported.
                            if (onceRetryCount == 1){
                                onceRetryCount = 2;
                                queryReportSlowRequest(refreshFlag);
                                fetchShelveDataOnce(getShelveDataBean, callback, currentPage, pageSize, isLoadMore, refreshFlag);
                            }else {
                                onceRetryCount = 1;
                                callback.onFailure(e, currentPage, pageSize, isLoadMore, refreshFlag);
                            }
                        }else {
                            // Errors that are not a ResultException are retried once without
                            // checking a return code.
                            if (onceRetryCount == 1){
                                Logger.debug(logTag,"Once---节目列表获取失败重试一次");
                                onceRetryCount = 2;
                                queryReportSlowRequest(refreshFlag);
                                fetchShelveDataOnce(getShelveDataBean, callback, currentPage, pageSize, isLoadMore, refreshFlag);
                            }else {
                                onceRetryCount = 1;
                                Logger.debug(logTag,"Once---节目列表重试也获取失败");
                                callback.onFailure(e, currentPage, pageSize, isLoadMore, refreshFlag);
                            }
                        }
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }

            }
        };
        SubscriptionManager.getInstance().register("get_shelve_data_once", getShelveDataOnceSubscriber);
        RxRequestExecutor.getInstance().execute(ApiFactory.getPortalCoreApiHost(onceRetryCount, protocol).getShelveData(json), getShelveDataOnceSubscriber);

    }

}
