/*
 * Keeps a repeating getSlbInfo request running under a caller-supplied serviceId and hands each
 * result or failure to a DataCallback. Each requestSlbInfo call cancels the schedule registered
 * for that id, picks a delay from freshTimeSeconds and the isWaiting and isError flags, and starts
 * a new poll. That poll's subscriber calls requestSlbInfo again to reschedule after a result
 * carrying invalidTime and after failures other than OnErrorFailedException. A response arriving
 * more than 10 seconds after its planned time is reported through PlayErrorCollectPresenter, which
 * receives this object as its DataCollectView.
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
import com.pridatro.portalmvp.mvp.bean.GetSlbInfoBean;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.GetSlbInfoBeanResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.filter.contract.SlbInfoModel;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.mvp.presenter.PlayErrorCollectPresenter;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.google.gson.GsonBuilder;

import rx.exceptions.OnErrorFailedException;

public class GetSlbInfoModel implements SlbInfoModel, DataCollectView {
    private PlayErrorCollectPresenter playErrorCollector;
    /**
     * Either 1 or 2, where 2 marks the single retry after a failure; it is passed with scheme to
     * ApiFactory.getPortalCoreApiHost.
     */
    private int retryCount = 1;
    private int maxRetryCount = 1;
    private String tag = "GetSlbInfoModel";
    /**
     * Refresh period in seconds, replaced by each positive invalidTime received. The regular poll
     * period is the larger of half of it and minFreshMinutes*60, so the default 1800 yields 1800,
     * because 900 is not above it.
     */
    private int freshTimeSeconds = 1800;
    // 请求是否有等待
    private boolean isWaiting = false;
    // 时间异常刷新
    private boolean isError = false;
    // 最小刷新时间(单位：分)
    private int minFreshMinutes = 30;
    // 请求时间
    private long requestStartTime;
    private long requestEndTime;
    // 执行时间
    private long scheduledTime;
    // 响应时间
    private long responseTime;
    // 下次请求时间
    private long nextFreshTime;
    private String scheme = "https://";

    /**
     * Only a lag over 10000 ms creates a collector and sends one report, tagged with a fresh
     * request id and the getSlbInfo path.
     */
    private void startErrorCollect() {
        long costTime = getCostTime();
        if (costTime > 10000L) {
            playErrorCollector = new PlayErrorCollectPresenter(this);
            PlayErrorCollectBean collectBean = new PlayErrorCollectBean(
                    generateRequestId(),
                    null,
                    SessionStore.lastChannel,
                    PortalApplication.getInstance().getSerialNumber(),
                    PortalApplication.getAppContext().getApplicationContext().getPackageName(),
                    "/api/portalCore/v3/getSlbInfo",
                    AppInfo.getPackageInfo(PortalApplication.getAppContext()).getVersionName(),
                    "ShelveData",
                    "EA99", costTime);
            playErrorCollector.collectPlayError(collectBean);
        }
    }

    /**
     * A 36-character id is used as is; a shorter one gets four random characters in front, so a
     * 32-character value becomes 36 characters long.
     */
    private String generateRequestId() {
        String hint = IdGenerator.randomString(4);
        String uuid = IdGenerator.uuid();
        return uuid.length() < 36 ? hint + uuid : uuid;
    }

    /**
     * Lag in ms of the last response behind nextFreshTime, which both subscriber callbacks copy
     * into scheduledTime. A request planned at T that answers at T+12000 gives 12000, enough to
     * trigger startErrorCollect.
     */
    @Override
    public long getCostTime() {
        return responseTime - scheduledTime;
    }

    @Override
    public long getDelayTime() {
        return requestEndTime - requestStartTime;
    }

    @Override
    public void requestSlbInfo(final GetSlbInfoBean bean, final DataCallback dataCallback, final String serviceId) {
        Logger.debug(tag, "定时获取播放slb信息接口getSlbInfo:" + bean.toString());
        final String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(bean);
        final String params = EncryptUtil.encrypt(jsonString);
        Logger.debug(tag, "定时获取播放slb信息接口密文:" + params);

        // A device brand containing the current activeFailUrl switches the static activeFailUrl to
        // fallbackUrl.
        if (!TextUtils.isEmpty(SessionStore.deviceBrand) && SessionStore.deviceBrand.contains(UrlConfig.activeFailUrl)) {
            Logger.info(tag, "mActiveFailUrl=" + SessionStore.deviceBrand);
            UrlConfig.activeFailUrl = UrlConfig.fallbackUrl;
        }

        // The old schedule is cancelled before the portalRequestsStopped check, so returning early below
        // also stops polling.
        SubscriptionManager.getInstance().unsubscribe2(serviceId);
        if (SessionStore.portalRequestsStopped) {
            Logger.info(tag, "心跳异常，不请求getSlbInfo");
            return;
        }
        // nextFreshTime mirrors the first delay chosen below: now plus max(freshTimeSeconds/4,
        // minFreshMinutes*60) seconds after an error, now plus max(freshTimeSeconds/2,
        // minFreshMinutes*60) after a success, and otherwise now. With freshTimeSeconds 7200 these
        // give now+1800 s and now+3600 s.
        if (isError) {
            // 时间异常
            if (freshTimeSeconds/4 > minFreshMinutes * 60) {
                nextFreshTime = System.currentTimeMillis() + freshTimeSeconds/4 * 1000;
            } else {
                nextFreshTime = System.currentTimeMillis() + minFreshMinutes * 60 * 1000;
            }
        } else {
            if (!isWaiting) {
                nextFreshTime = System.currentTimeMillis();
            } else {
                if (freshTimeSeconds/2 > minFreshMinutes * 60) {
                    nextFreshTime = System.currentTimeMillis() + freshTimeSeconds/2 * 1000;
                } else {
                    nextFreshTime = System.currentTimeMillis() + minFreshMinutes * 60 * 1000;
                }
            }
        }
        final BaseSubscriber subscriber = new BaseSubscriber() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                responseTime = System.currentTimeMillis();
                scheduledTime = nextFreshTime;
                Logger.info(tag, tag + "失败"+e.getMessage());
                e.printStackTrace();
                // This branch only resets scheme; no requestSlbInfo call follows.
                if(e instanceof OnErrorFailedException){
                    scheme = "https://";
                    e.printStackTrace();
                }else{
                    // A ResultException fails at once without a retry, sets isError and falls
                    // through to the reschedule below, which uses the error delay.
                    if(e instanceof ResultException){
                        scheme = "https://";
                        Logger.debug(tag, "获取播放slb信息接口ResultException");
                        dataCallback.onFailure(e);
                        retryCount = 1;
                        isError = true;
                    }else {
                        scheme = "https://";
                        // The first failure of any other kind sets retryCount to 2, reports any
                        // lag and calls requestSlbInfo at once for the retry. A second one reports
                        // onFailure, resets the counter and reschedules with the error delay.
                        if (retryCount == 1) {
                            Logger.debug(tag, "获取播放slb信息接口失败重试一次");
                            retryCount = 2;
                            startErrorCollect();
                            requestSlbInfo(bean, dataCallback, serviceId);
                            return;
                        } else {
                            Logger.debug(tag, "获取播放slb信息接口重试也获取失败");
                            dataCallback.onFailure(e);
                            retryCount = 1;
                            isError = true;
                        }
                    }
                    requestSlbInfo(bean, dataCallback, serviceId);
                }
            }

            // A response with a non-empty invalidTime updates freshTimeSeconds (an unparsable or
            // non-positive value keeps the old one), sets isWaiting and reschedules before
            // onResult. Without invalidTime, onResult runs with no new requestSlbInfo call, and a
            // null result is passed on as well.
            public void handleResult(GetSlbInfoBeanResult beanResult) {
                super.onNext(beanResult);
                scheme = "https://";
                responseTime = System.currentTimeMillis();
                scheduledTime = nextFreshTime;
                retryCount = 1;
                if (beanResult != null && beanResult.getData() != null && !TextUtils.isEmpty(beanResult.getData().getInvalidTime())) {
                    int tempFreshTime = 0;
                    try {
                        tempFreshTime = Integer.parseInt(beanResult.getData().getInvalidTime());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (tempFreshTime > 0) {
                        freshTimeSeconds = tempFreshTime;
                    }
                    SessionStore.sessionTimeoutSec = freshTimeSeconds;
                    Logger.info(tag, "获取播放slb信息定时时间mFreshTime = " + freshTimeSeconds);
                    isWaiting = true;
                    requestSlbInfo(bean, dataCallback, serviceId);
                }
                dataCallback.onResult(beanResult);
            }

            @Override
            public void onNext(Object result) {
                handleResult((GetSlbInfoBeanResult) result);
            }

        };
        SubscriptionManager.getInstance().register(serviceId, subscriber);
        Logger.info(tag, "mFreshTime = " + freshTimeSeconds + ",isWait = " + isWaiting + ",isError = " + isError);
        // Each flag is cleared as it is consumed, so a later call uses this undelayed startPolling
        // unless a callback sets a flag again.
        if (!isWaiting && !isError) {
            if (freshTimeSeconds/2 > minFreshMinutes * 60) {
                RxRequestExecutor.getInstance().startPolling(freshTimeSeconds/2, ApiFactory.getPortalCoreApiHost(retryCount,scheme).getSlbInfo(params), subscriber);
            } else {
                RxRequestExecutor.getInstance().startPolling(minFreshMinutes * 60, ApiFactory.getPortalCoreApiHost(retryCount,scheme).getSlbInfo(params), subscriber);
            }
        }
        // After a success the first delay equals the period, for example both 1800 for the
        // default, matching the nextFreshTime set above.
        if (isWaiting) {
            isWaiting = false;
            if (freshTimeSeconds/2 > minFreshMinutes * 60) {
                RxRequestExecutor.getInstance().startPollingWithDelay(freshTimeSeconds/2, freshTimeSeconds/2, ApiFactory.getPortalCoreApiHost(retryCount,scheme).getSlbInfo(params), subscriber);
            } else {
                RxRequestExecutor.getInstance().startPollingWithDelay(minFreshMinutes * 60, minFreshMinutes * 60, ApiFactory.getPortalCoreApiHost(retryCount,scheme).getSlbInfo(params), subscriber);
            }
        }
        // The error delay comes first and the regular period second: freshTimeSeconds 14400 gives
        // (3600, 7200), 7200 gives (1800, 3600) and 1800 gives (1800, 1800).
        if (isError) {
            isError = false;
            if (freshTimeSeconds/4 > minFreshMinutes * 60) {
                RxRequestExecutor.getInstance().startPollingWithDelay(freshTimeSeconds/4, freshTimeSeconds/2, ApiFactory.getPortalCoreApiHost(retryCount,scheme).getSlbInfo(params), subscriber);
            } else if (freshTimeSeconds/2 > minFreshMinutes * 60) {
                RxRequestExecutor.getInstance().startPollingWithDelay(minFreshMinutes * 60, freshTimeSeconds/2, ApiFactory.getPortalCoreApiHost(retryCount,scheme).getSlbInfo(params), subscriber);
            } else {
                RxRequestExecutor.getInstance().startPollingWithDelay(minFreshMinutes * 60, minFreshMinutes * 60, ApiFactory.getPortalCoreApiHost(retryCount,scheme).getSlbInfo(params), subscriber);
            }
        }
    }

    @Override
    public void onDataCollected(DataCollectResult dataCollectResult) {

    }

    @Override
    public void onCollectError(Throwable throwable) {

    }
}
