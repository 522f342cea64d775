/*
 * Requests SLB information through the model and turns its callback into session state, view
 * notifications and error reports. requestSlbInfo records the SLB type and the playback flag, then
 * starts the request with this object as the callback. onSlbInfoResult and onSlbInfoError read
 * both fields. The playback flag makes them report the model's cost time instead of its delay
 * time. On success the response data is stored in SessionStore as JSON, along with values taken
 * from it. Failures become numeric codes for the view and PlayErrorMessage and short codes for the
 * error collector, and both callbacks end by setting SessionStore.fullscreen.
 */
package com.pridatro.portalmvp.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.entity.PlayErrorMessage;
import com.pridatro.portalmvp.util.ObjectUtils;
import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetSlbInfoBean;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.GetSlbInfoBeanResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.model.GetSlbInfoModel;
import com.pridatro.portalmvp.mvp.filter.contract.SlbInfoModel;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.pridatro.portalmvp.mvp.view.GetSlbInfoView;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.IdGenerator;
import com.pridatro.portalmvp.util.Logger;
import com.google.gson.Gson;

import org.model.network.AppLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class GetSlbInfoPresenter extends BasePresenter<GetSlbInfoView> implements DataCallback.SlbInfoCallback, DataCollectView {

    /**
     * getDelayTime supplies the duration for requests that are not playback, and getCostTime
     * supplies it for playback.
     */
    private SlbInfoModel requester;
    /**
     * Only requestSlbInfo sets this. onSlbInfoResult compares it with the slb_des_data names, so
     * requestSlbInfo must run before a result arrives.
     */
    private String slbType;
    /**
     * reportError replaces this with a new collector on every call.
     */
    private PlayErrorCollectPresenter errorReporter;
    private boolean isPlayback = false;
    /**
     * Not reset between results: when rst_status is empty or not all digits, the earlier value (0
     * at first) is written to sessionState again.
     */
    private int kStatus;

    public GetSlbInfoPresenter(GetSlbInfoView view) {
        super(view);
        requester = new GetSlbInfoModel();
    }

    /**
     * 生成上报id，长度不足36位时加随机前缀
     */
    private String createId() {
        String prefix = IdGenerator.randomString(4);
        String id = IdGenerator.uuid();
        return id.length() < 36 ? prefix + id : id;
    }

    /**
     * 通知slb错误，请求耗时超过10秒时上报EA99
     */
    private void notifySlbError(int errorCode) {
        // The view is notified before the duration check, so it hears of the error even when no
        // EA99 report is sent.
        SessionStore.networkReady = true;
        PlayErrorMessage.getInstace().setSlbError(errorCode);
        view.onConfigLoaded(errorCode);
        long responseTime;
        if (!isPlayback) {
            // Only durations strictly over 10000 ms are reported: 10000 returns here, and 12000
            // sends EA99 with 12000.
            if (requester.getDelayTime() <= 10000L) {
                return;
            }
            responseTime = requester.getDelayTime();
        } else {
            if (requester.getCostTime() <= 10000L) {
                return;
            }
            responseTime = requester.getCostTime();
        }
        reportError("EA99", responseTime);
    }

    @Override
    public void onSlbInfoError(Throwable throwable) {
        Logger.info("GetSlbInfoPresenter", "请求SlbInfoError:" + throwable.toString());
        throwable.printStackTrace();
        String errorCode = "";
        // During playback with a stored live URL, all the mapping below is skipped and only
        // fullscreen is set.
        if (!isPlayback || TextUtils.isEmpty(SessionStore.liveUrl)) {
            if (throwable instanceof HttpException) {//HTTP错误
                // An HTTP code in neither group leaves errorCode empty, so nothing is reported and
                // the view is not notified. Only the slow-request check below runs.
                switch (((HttpException) throwable).code()) {

                    /**
                     *  Http错误码： 400， 500， 401， 503
                     */
                    case 400:
                    case 500:
                    case 401:
                    case 503:
                        Logger.debug("GetSlbInfoPresenter", "requestSlbError httpException.code()=" + ((HttpException) throwable).code());
                        // For example, 400 becomes 20600 here and EC2 in reportError, and the view
                        // receives 20600.
                        errorCode = String.valueOf(mapReturnCode(((HttpException) throwable).code()));
                        break;

                    /**
                     * Http错误码： 404， 403， 408， 502， 504
                     */
                    case 404:
                    case 403:
                    case 408:
                    case 502:
                    case 504:
                        Logger.debug("GetSlbInfoPresenter", "requestSlbError httpException.code()=" + ((HttpException) throwable).code());
                        // All five codes become 25500, which reportError maps to EC13.
                        errorCode = String.valueOf(25500);
                        break;
                }
            } else if (throwable instanceof ConnectException || throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
                Logger.debug("GetSlbInfoPresenter", "requestSlbError TimeoutException");
                errorCode = String.valueOf(25100);
            } else if(throwable instanceof ParseException){
                errorCode = String.valueOf(25500);
            } else if(throwable instanceof ResultException){
                try {
                    // Server codes need not be numeric. For example, portal200001 is reported as
                    // EA17 while the view receives 20900.
                    errorCode = ((ResultException) throwable).getReturnCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (throwable instanceof IOException) {
                Logger.debug("GetSlbInfoPresenter", "requestSlbError IOException");
                errorCode = String.valueOf(25100);
            }
            if(!TextUtils.isEmpty(errorCode)) {
                if(!isPlayback){
                    reportError(errorCode, requester.getDelayTime());
                } else {
                    reportError(errorCode, requester.getCostTime());
                }
                try {
                    // A string of digits too long for an int makes parseInt throw. The catch
                    // swallows it, and the view is not notified.
                    if (TextUtils.isDigitsOnly(errorCode)) {
                        PlayErrorMessage.getInstace().setSlbError(Integer.parseInt(errorCode));
                        view.onConfigLoaded(Integer.parseInt(errorCode));
                    } else {
                        ErrorReporter.getInstance().report(String.valueOf(20900));
                        view.onConfigLoaded(20900);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Runs even when no code was found. The EA99 check below is separate from the code
            // report, so a failure after 12000 ms sends both its own code and EA99.
            SessionStore.networkReady = true;
            // 请求耗时超过10秒时上报EA99
            if (!isPlayback) {
                if( requester.getDelayTime() > 10000L)
                    reportError("EA99", requester.getDelayTime());
            } else {
                if( requester.getCostTime() > 10000L)
                    reportError("EA99", requester.getCostTime());
            }
        }
        SessionStore.fullscreen = true;
    }

    @Override
    public void onCollectError(Throwable e) {

    }

    /**
     * slb请求识别播放错误码映射表
     *
     * @param returnCode ： http返回错误码
     * @return 映射后的错误码
     */
    private int mapReturnCode(int returnCode) {
        Logger.debug("GetSlbInfoPresenter", "set before return_code=" + returnCode);
        // Only 400, 401, 500 and 503 are changed. Any other value comes back as it was, so 25100
        // stays 25100.
        switch (returnCode) {
            case 400:
                returnCode = 20600;
                break;
            case 401:
                returnCode = 20800;
                break;
            case 500:
                returnCode = 20700;
                break;
            case 503:
                returnCode = 20900;
                break;
        }
        Logger.debug("GetSlbInfoPresenter", "set after return_code=" + returnCode);
        return returnCode;
    }

    /**
     * 上报请求错误
     *
     * @param requestBody 请求返回错误码
     * @param responseTime 请求返回时间
     */
    private void reportError(String requestBody, long responseTime) {
        Logger.debug("GetSlbInfoPresenter", "sendErrorData = " + requestBody + " ..responseTime: " + responseTime);
        String  returnCode = requestBody;
        // Matches both the mapped and the raw HTTP codes as strings: 20600 and 400 become EC2,
        // 25100 becomes EC1 and 25500 becomes EC13. Codes not listed, such as EA99 or 20900's
        // neighbours, pass through unchanged.
        if(String.valueOf(20600).equals(requestBody) || String.valueOf(400).equals(requestBody)){
            returnCode = "EC2";
        }else if (String.valueOf(25100).equals(requestBody)){
            returnCode = "EC1";
        } else if (String.valueOf(20800).equals(requestBody) || String.valueOf(401).equals(requestBody)){
            returnCode = "EC4";
        } else if (String.valueOf(20700).equals(requestBody) || String.valueOf(500).equals(requestBody)){
            returnCode = "EC3";
        } else if (String.valueOf(20900).equals(requestBody) || String.valueOf(503).equals(requestBody)){
            returnCode = "EC5";
        } else if (String.valueOf(25500).equals(requestBody)){
            returnCode = "EC13";
        } else if ("EA17".equals(requestBody) || "portal200001".equals(requestBody)){
            returnCode = "EA17";
        } else if ("portal100000".equals(requestBody) || "1".equals(requestBody) || "500".equals(requestBody) || "1000".equals(requestBody) || "800".equals(requestBody)){
            returnCode = "EA6";
        }
        Logger.debug("GetSlbInfoPresenter", "转换后sendErrorData = " + returnCode + " ..responseTime: " + responseTime);
        errorReporter = new PlayErrorCollectPresenter(this);
        errorReporter.collectPlayError(new PlayErrorCollectBean(createId(), null, SessionStore.userId, PortalApplication.getInstance().getSerialNumber(), PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/getShelveData", AppInfo.getInstance(PortalApplication.getAppContext()).getVersionName(), "ShelveData", returnCode, responseTime));
    }

    /**
     * 请求SlbInfo
     */
    public void requestSlbInfo(GetSlbInfoBean slbInfoBean, String slbvodInhttpdns, boolean playBack) {
        Logger.info("GetSlbInfoPresenter", "getSlbInfo");
        // Both fields are stored before the call because the callbacks read them, and each new
        // request overwrites them.
        this.slbType = slbvodInhttpdns;
        this.isPlayback = playBack;
        requester.requestSlbInfo(slbInfoBean, this, slbvodInhttpdns);
    }

    @Override
    public void onSlbInfoResult(GetSlbInfoBeanResult mSlbBean) {
        AppLog.debug("GetSlbInfoPresenter", "onNext: " + mSlbBean.toString());
        boolean playBack =  isPlayback;
        String playType = slbType;
        // Success needs data, an error_code that is empty or "0", and at least one CDN entry.
        // Anything else goes to the failure branch.
        if (mSlbBean != null && mSlbBean.getData() != null && (TextUtils.isEmpty(mSlbBean.getData().getError_code())
                || mSlbBean.getData().getError_code().equals("0")) && mSlbBean.getData().getCdn_list() != null && mSlbBean.getData().getCdn_list().size() > 0) {
            PlayErrorMessage.getInstace().clearMessage();
            Logger.debug("GetSlbInfoPresenter", "GetSlbInfoBeanResult结果是 :" + mSlbBean.toString());
            if(!TextUtils.isEmpty(mSlbBean.getData().getInvalidTime())) {
                // The invalidTime string is stored as it is in portalUrl. Only an all-digit value
                // is also parsed into sessionTimeoutSec: "7200" sets 7200, while "2h" leaves it
                // unchanged.
                SessionStore.portalUrl = mSlbBean.getData().getInvalidTime();
                try{
                    if (TextUtils.isDigitsOnly(mSlbBean.getData().getInvalidTime())) {
                        SessionStore.sessionTimeoutSec = Integer.parseInt(mSlbBean.getData().getInvalidTime());
                    }
                }catch (Exception e){
                  e.printStackTrace();
                }
            }
            // A zero or negative value keeps the current maxRetries.
            if(mSlbBean.getData().getSwitchVodSourceTime() > 0) {
                SessionStore.maxRetries = mSlbBean.getData().getSwitchVodSourceTime();
            }
            // The data is serialized once, and the same JSON string is copied into the fields
            // below.
            SessionStore.portalHost = new Gson().toJson(mSlbBean.getData());
            // Playback always fills liveUrl. Otherwise the type chooses liveUrl, liveCode or
            // liveTitle, and a type that matches none fills none of them. liveName is filled in
            // every case.
            if(playBack ||  playType.equals("slb_des_data_live")){
                SessionStore.liveUrl = SessionStore.portalHost;
            } else if(playType.equals("slb_des_data_vod")){
                SessionStore.liveCode = SessionStore.portalHost;
            }else if(playType.equals("slb_des_data_playback")){
                SessionStore.liveTitle = SessionStore.portalHost;
            }
            SessionStore.liveName = SessionStore.portalHost;
            if(!TextUtils.isEmpty(mSlbBean.getData().getRst_status())){
                try{
                    if (TextUtils.isDigitsOnly(mSlbBean.getData().getRst_status())) {
                        kStatus = Integer.parseInt(mSlbBean.getData().getRst_status());
                        Log.d("GetSlbInfoPresenter", "Kstatus1=" + kStatus);
                    }
                }catch (Exception e){
                }
            }
            SessionStore.sessionState = kStatus;
            view.onSlbInfoResult(mSlbBean, playType);
            // Only the URL of the first CDN entry is kept, and only when it is non-empty.
            if(ObjectUtils.allNotEmpty(mSlbBean.getData().getCdn_list(), mSlbBean.getData().getCdn_list().get(0)) && mSlbBean.getData().getCdn_list().size() > 0 && ObjectUtils.allNotEmpty(mSlbBean.getData().getCdn_list().get(0), mSlbBean.getData().getCdn_list().get(0).getUrl())){
                SessionStore.sessionId = mSlbBean.getData().getCdn_list().get(0).getUrl();
                Logger.debug("GetSlbInfoPresenter", "SPConstant.LATEST_SLBINFO_URL=" + SessionStore.sessionId);
            }
        } else {
            // In playback with no stored portalHost, the server error code is mapped and passed on
            // without a report of its own, so "401" becomes 20800. Missing data or a missing
            // error_code gives 20900, and a non-numeric code leaves 0.
            if(playBack && TextUtils.isEmpty(SessionStore.portalHost)) {
                int sessionError = 0;
                try {
                    if(mSlbBean != null && mSlbBean.getData() != null && !TextUtils.isEmpty(mSlbBean.getData().getError_code())) {
                        Logger.debug("GetSlbInfoPresenter", "mSlbBean.getReturnCode=" + mSlbBean.getData().getError_code());
                        if (TextUtils.isDigitsOnly(mSlbBean.getData().getError_code())) {
                            sessionError = Integer.parseInt(mSlbBean.getData().getError_code());
                            sessionError = mapReturnCode(sessionError);
                        }
                    } else {
                        sessionError = 20900;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                // notifySlbError sends a report only for EA99, when the request was slow.
                notifySlbError(sessionError);
            } else {
                // Every other failure reports 20900, which reportError turns into EC5, and then
                // tells the view 20900.
                reportError("20900", !playBack ? requester.getDelayTime() : requester.getCostTime());
                notifySlbError(20900);
            }
        }
        // Set on both the success and the failure path, after all other work.
        SessionStore.fullscreen = true;
    }


    @Override
    public void onDataCollected(DataCollectResult result) {
    }
}
