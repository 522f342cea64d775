/*
 * Sends the portal heartbeat and keeps it repeating. sendHeartBeat serializes and encrypts the
 * bean, then sends it through RxRequestExecutor on a host that ApiFactory picks from retryCount
 * and protocol; on success it schedules the next heartbeat on the Handler one hour later. A
 * failure does one of three things: for four known return codes it stops all portal requests
 * through SessionStore, otherwise it resends at once with retryCount 2, or it waits an hour and
 * starts again at retryCount 1. retryCount, protocol and the two timestamps are instance state
 * shared by every subscriber and delayed Runnable, and reportHeartBeat turns an error code or a
 * slow response into a PlayErrorCollectBean sent through PlayErrorCollectPresenter.
 */
package com.pridatro.portalmvp.mvp.model;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.mvp.bean.HeartBeatBean;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.HeartBeatResult;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.filter.contract.HeartBeatApi;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.mvp.presenter.PlayErrorCollectPresenter;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.IdGenerator;
import com.pridatro.portalmvp.util.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.net.ssl.SSLException;

import rx.exceptions.OnErrorFailedException;

public class HeartBeatModel implements HeartBeatApi, DataCollectView {

    private String tag = "HeartBeatModel";
    private BaseSubscriber heartBeatSubscriber;
    /**
     * 1 for a first attempt and 2 after a failed attempt was resent at once; it is passed to
     * ApiFactory when the request is built, and each success or delayed restart puts it back to 1.
     */
    private int retryCount = 1;                          //重试次数
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this model; that thread must have one, and both delayed paths run on it.
     */
    private Handler handler = new Handler();
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour; used both for the regular next heartbeat and for
     * the wait after a failed resend.
     */
    private long retryDelay = 60 * 60 * 1000;            //心跳重试间隔时长（ms）
    /**
     * Passed to ApiFactory with retryCount; every assignment in this class sets this same value.
     */
    private String protocol = "https://";                //原始域名协议
    /**
     * Set when a request is sent and again when its result or error arrives; their difference is
     * the response time used by reportHeartBeat.
     */
    private long requestStartTime;
    private long requestEndTime;
    private PlayErrorCollectPresenter playErrorCollector;

    private String generateTransId() {
        String randomPrefix = IdGenerator.randomPrefix(4);
        String trans_id = IdGenerator.uuid();
        // Only an id shorter than 36 characters gets the randomPrefix(4) value put in front, e.g.
        // a 32-character id becomes prefix plus 32 characters; a 36-character id is returned as
        // is.
        if (trans_id.length() < 36) {
            trans_id = randomPrefix + trans_id;
        }
        return trans_id;
    }

    //上报心跳异常埋点
    private void reportHeartBeat(String errCode) {
        // Uses the timestamps of the latest request, so it must run after requestEndTime is set,
        // as both subscriber callbacks do; e.g. start 1,000 and end 12,500 give 11,500 ms.
        long responseTime = requestEndTime - requestStartTime;
        // An empty code sends nothing here, so only the slow-response check below can still
        // report.
        if (!TextUtils.isEmpty(errCode)) {
            String apk_version = AppInfo.getPackageInfo(PortalApplication.getAppContext()).getVersionName();
            // A new presenter is built for each report and given this model as its
            // DataCollectView.
            playErrorCollector = new PlayErrorCollectPresenter(this);
            PlayErrorCollectBean playErrorCollectBean = new PlayErrorCollectBean(generateTransId(), "", SessionStore.lastChannel,
                    PortalApplication.getInstance().getSerialNumber(), PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/heartbeat", apk_version,
                    "HeartBeat", errCode, responseTime);
            playErrorCollector.collectPlayError(playErrorCollectBean);
        }
        // Independent of the check above, so one call can send two records: one with the error
        // code and a second EA99 record when responseTime exceeds 10,000 ms, e.g. 11,500 ms.
        if (responseTime > 10 * 1000) {
            String apk_version = AppInfo.getPackageInfo(PortalApplication.getAppContext()).getVersionName();
            playErrorCollector = new PlayErrorCollectPresenter(this);
            PlayErrorCollectBean playErrorCollectBean = new PlayErrorCollectBean(generateTransId(), "", SessionStore.lastChannel,
                    PortalApplication.getInstance().getSerialNumber(), PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/heartbeat", apk_version,
                    "HeartBeat", "EA99", responseTime);
            playErrorCollector.collectPlayError(playErrorCollectBean);
        }
    }

    /**
     * Schedules the next regular heartbeat one hour ahead. The Runnable resends only when the
     * retryCount argument is 1, which the success path passes after resetting the field, and it
     * resets the field again so the request goes out as a first attempt.
     */
    public void delayRetry(final DataCallback callback, final HeartBeatBean heartBeatBean, final int retryCount) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (retryCount == 1) {
                    HeartBeatModel.this.retryCount = 1;
                    sendHeartBeat(heartBeatBean, callback);
                }
            }
        }, retryDelay);
    }

    /**
     * Waits one hour, then reports the failure to the callback and restarts at retryCount 1, so
     * the callback hears of the error only when the delayed restart fires.
     */
    public void delayRetryWithError(final DataCallback callback, final HeartBeatBean heartBeatBean, final int retryCount, final Throwable e) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
                HeartBeatModel.this.retryCount = 1;                 //重置重试次数
                sendHeartBeat(heartBeatBean, callback);
            }

        }, retryDelay);
    }

    @Override
    public void sendHeartBeat(final HeartBeatBean heartBeatBean, final DataCallback callback) {
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        // Serialized without HTML escaping, so characters such as < and & reach EncryptUtil
        // unchanged.
        String s = gson.toJson(heartBeatBean);
        Logger.info(tag, "heartBeatBean参数加密前s=" + s);
        String json = EncryptUtil.encrypt(s);
        Logger.info(tag, "heartBeatBean参数加密后json=" + json);
        // The tag is cleared before the stopped check, so even when requests are stopped the
        // earlier heart_beat subscription is released and no new one is registered.
        SubscriptionManager.getInstance().unsubscribe2("heart_beat");
        // Set by the known-return-code branch in onError below; once it is true every later call
        // returns here and the hourly cycle ends, since nothing is rescheduled.
        if (SessionStore.portalRequestsStopped) {    //portalRequestsStopped==true目前出现的是心跳异常
            Logger.info(tag, "heartBeat异常,停止请求");
            return;
        }
        Log.d(tag, "heartBeat");//正在请求token
        requestStartTime = System.currentTimeMillis();
        heartBeatSubscriber = new BaseSubscriber() {

            // Reached through onNext's cast; it resets retryCount before the report and before
            // delayRetry, so the scheduled heartbeat passes the Runnable's check for 1.
            public void handleResult(HeartBeatResult heartBeatResult) {
                super.onNext(heartBeatResult);
                Log.d(tag, "heartBeat:s");
                protocol = "https://";
                Logger.info(tag, "心跳成功heartBeatResult=" + heartBeatResult.toString());
                requestEndTime = System.currentTimeMillis();                    //页面请求结束时间
                Logger.info(tag, "requestTime" + retryCount);
                retryCount = 1;
                // With an empty code, only a response slower than 10 seconds produces a record.
                reportHeartBeat("");                                    //上报心跳埋点异常
                callback.onSuccess(heartBeatResult);
                delayRetry(callback, heartBeatBean, retryCount);          //1小时后再次重试
            }

            @Override
            public void onError(Throwable e1) {
                Log.d(tag, "heartBeat:e");
                Logger.info(tag, tag + "失败" + e1.getMessage());
                super.onError(e1);
                requestEndTime = System.currentTimeMillis();                    //页面请求结束时间
                // An exception thrown while handling the failure is caught and printed, so if it
                // happens before a retry call, no retry is scheduled.
                try {
                    // Returns without callback, report or retry, so the heartbeat cycle ends on
                    // this error.
                    if (e1 instanceof OnErrorFailedException) {
                        protocol = "https://";
                        e1.printStackTrace();
                        return;
                    }
                    if (e1 instanceof SSLException && protocol.equals("https://")) {
                        Logger.info(tag, tag + "SSLException稍后重试");
                        protocol = "https://";
                        delayRetryWithError(callback, heartBeatBean, 1, e1);
                    } else {
                        protocol = "https://";
                        if (e1 instanceof ResultException) {
                            //业务异常
                            String errCode = ((ResultException) e1).getReturnCode();
                            Logger.info(tag, "errCode=" + errCode);
                            // The four listed codes are final: portalRequestsStopped is set, the
                            // heartbeat tag and five other portal tags are unsubscribed, the
                            // callback gets the error and an EE2 record is sent, with nothing
                            // rescheduled.
                            switch (errCode) {
                                case "aaa100028":
                                case "aaa100029":
                                case "aaa100030":
                                case "aaa100027":
                                    Logger.info(tag, "不再请求portal");
                                    SessionStore.portalRequestsStopped = true;         //已知异常，不再请求portal
                                    SubscriptionManager.getInstance().unsubscribe2("heart_beat");
                                    SubscriptionManager.getInstance().unsubscribe2("get_column_contents");
                                    SubscriptionManager.getInstance().unsubscribe2("get_shelve_data_once");
                                    SubscriptionManager.getInstance().unsubscribe2("get_sub_shelve_repeat");
                                    SubscriptionManager.getInstance().unsubscribe2("get_shelve_once");
                                    SubscriptionManager.getInstance().unsubscribe2("get_shelve_repeat");
                                    callback.onError(e1);
                                    reportHeartBeat("EE2");
                                    break;
                                default:
                                    reportHeartBeat("");                                       //上报心跳埋点异常
                                    // On the first failure it resends at once with retryCount 2;
                                    // on the second it waits an hour and restarts at 1; any other
                                    // value does nothing.
                                    if (retryCount == 1) {
                                        Logger.info(tag, "心跳异常换域名重试");
                                        protocol = "https://";
                                        switchDomainRetry(callback, heartBeatBean, 2, e1);
                                    } else if (retryCount == 2) {
                                        delayRetryWithError(callback, heartBeatBean, 1, e1);//心跳重试失败，1小时后重新走正常流程
                                    }
                                    break;
                            }
                        } else {
                            //其他异常
                            reportHeartBeat("");                                       //上报心跳埋点异常
                            // Same two-step policy as the default business-error case above.
                            if (retryCount == 1) {
                                Logger.info(tag, "心跳异常换域名重试");
                                protocol = "https://";
                                switchDomainRetry(callback, heartBeatBean, 2, e1);
                            } else if (retryCount == 2) {
                                delayRetryWithError(callback, heartBeatBean, 1, e1);//心跳重试失败，1小时后重新走正常流程
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onNext(Object o) {
                handleResult((HeartBeatResult) o);
            }
        };
        SubscriptionManager.getInstance().register("heart_beat", heartBeatSubscriber);
        // retryCount and protocol are read when the request is built, so the value that
        // switchDomainRetry sets just before calling here decides the host for the resend.
        RxRequestExecutor.getInstance().execute(ApiFactory.getPortalCoreApiHost(retryCount, protocol).heartBeat(json), heartBeatSubscriber);
    }

    /**
     * Reports the first failure to the callback at once, then sets the shared field to 2 and
     * resends; if that resend fails, onError takes the one-hour delayed path.
     */
    public void switchDomainRetry(final DataCallback callback, final HeartBeatBean heartBeatBean, final int retryCount, final Throwable e1) {
        callback.onError(e1);
        HeartBeatModel.this.retryCount = 2;
        sendHeartBeat(heartBeatBean, callback);
    }

    @Override
    public void onDataCollected(DataCollectResult getData) {

    }

    @Override
    public void onHeartBeatSuccess(HeartBeatResult heartBeatResult) {
        // Copies the user token from the result's data into SessionStore.
        SessionStore.setUserToken(heartBeatResult.getData().getUserToken());
    }

    @Override
    public void onCollectError(Throwable e) {

    }
}
