/*
 * Asks the shelf data model for data and, when the model calls back, forwards the outcome to the
 * view and files error reports. requestShelveData stamps the local MAC address into the bean and
 * starts a single fetch with this object as the callback. The model then calls onShelveDataResult
 * or onShelveDataError. Each report uses mergePageSize to choose one of three model durations,
 * turns the raw code into a short report code in reportError, and sends it through a new
 * PlayErrorCollectPresenter. A success that took over 10000 ms is still reported as EA99.
 */
package com.pridatro.portalmvp.mvp.presenter;

import android.text.TextUtils;

import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.ShelveDataContract;
import com.pridatro.portalmvp.mvp.bean.GetShelveDataBean;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.GetShelveDataResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.model.GetShelveDataModel;
import com.pridatro.portalmvp.mvp.filter.contract.ShelveDataApi;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.pridatro.portalmvp.mvp.view.GetShelveDataView;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.IdGenerator;
import com.pridatro.portalmvp.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * The model gets this object as its shelf data callback, and reportError gives it to the error
 * collector as its DataCollectView.
 */
public class GetShelvePresenter extends BasePresenter<GetShelveDataView> implements ShelveDataContract.ShelveDataCallback, DataCollectView {

    /**
     * Runs the request and holds the query, once and fetch durations that both callbacks read to
     * choose the reported response time.
     */
    private ShelveDataApi requester;
    /**
     * reportError replaces this with a new collector on every call, and nothing else reads it.
     */
    private PlayErrorCollectPresenter errorReporter;

    public GetShelvePresenter(GetShelveDataView view) {
        super(view);
        requester = new GetShelveDataModel();
    }

    /**
     * 生成上报id，长度不足36位时加随机前缀
     */
    private String createId() {
        String prefix = IdGenerator.randomString(4);
        String id = IdGenerator.uuid();
        // The random prefix is drawn on every call but is only added when the id is shorter than
        // 36 characters. An id of 36 or more characters is returned unchanged.
        return id.length() < 36 ? prefix + id : id;
    }

    /**
     * Empty, so a failure the collector reports back here is ignored.
     */
    @Override
    public void onCollectError(Throwable e) {

    }

    @Override
    public void onShelveDataResult(GetShelveDataResult result, int page, int mergePageSize, boolean useCache, int cacheTotal) {
        Logger.debug("GetShelvePresenter", "GetShelveResult = " + result);

        // A null result or null data counts as a failure and is reported as portal100023, which
        // reportError turns into EB1.
        if(result != null && result.getData() != null){
            // 请求耗时超过10秒时上报EA99
            if(mergePageSize > 2 ){
                // The test is strict: a 10000 ms request is not reported and a 10001 ms request
                // is.
                if( requester.getQueryDuration() > 10000L)
                reportError("EA99", requester.getQueryDuration());
            } else if(mergePageSize == -1){
                if( requester.getOnceDuration() > 10000L)
                reportError("EA99", requester.getOnceDuration());
            } else {
                if( requester.getFetchDuration() > 10000L)
                reportError("EA99", requester.getFetchDuration());
            }
            // The view hears of the success whether or not an EA99 report was sent.
            view.onShelveDataLoaded(result, page, mergePageSize, useCache, cacheTotal);
        } else {
            // The duration is chosen the same way as above, but a failure is reported whatever its
            // duration.
            long responseTime = 0;
            if(mergePageSize > 2){
                responseTime = requester.getQueryDuration();
            } else if(mergePageSize == -1){
                responseTime = requester.getOnceDuration();
            } else {
                responseTime = requester.getFetchDuration();
            }
            reportError("portal100023", responseTime);
            view.onShelveDataFailed("portal100023", page, mergePageSize, useCache, cacheTotal);
        }
    }

    /**
     * 请求货架数据
     */
    public void requestShelveData(GetShelveDataBean bean) {
        Logger.debug("GetShelvePresenter", "getShelveDataOnce ");
        // The bean must not be null. The MAC address is set before the call so that it goes out
        // with the request.
        bean.setReserve1(SessionStore.localMacAddress);
        requester.fetchShelveDataOnce(bean, this, 0, 0, false, 0);
    }

    /**
     * 上报请求错误
     *
     * @param requestBody 请求返回错误码
     * @param responseTime 请求返回时间
     */
    private void reportError(String requestBody, long responseTime) {
        Logger.debug("GetShelvePresenter", "sendErrorData = " + requestBody + " ..responseTime: " + responseTime);
        errorReporter = new PlayErrorCollectPresenter(this);
        String  returnCode = requestBody;
        // Lower-case codes become upper-case ones, portal100022 and portal100023 become EB1, eb2
        // becomes EB2, and portal100000, 1, 500, 1000 and 800 become EB3. Any other code, such as
        // EA99, is sent unchanged.
        if ("ed1".equals(requestBody)){
            returnCode = "ED1";
        } else if ("ed2".equals(requestBody)){
            returnCode = "ED2";
        } else if ("ed3".equals(requestBody)){
            returnCode = "ED3";
        } else if("portal100023".equals(requestBody) || "portal100022".equals(requestBody)){
            returnCode = "EB1";
        } else if ("eb2".equals(requestBody)){
            returnCode = "EB2";
        } else if (("portal100000".equals(requestBody) || "1".equals(requestBody) || "500".equals(requestBody) || "1000".equals(requestBody) || "800".equals(requestBody))){
            returnCode = "EB3";
        }
        // The first-launch flag changes only the reported path: the v2 path when the flag is set,
        // the plain path otherwise.
        if(!SessionStore.isFirstLaunch) {
            errorReporter.collectPlayError(new PlayErrorCollectBean(createId(), null, SessionStore.userId, PortalApplication.getInstance().getSerialNumber(), PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/getShelveData", AppInfo.getInstance(PortalApplication.getAppContext()).getVersionName(), "ShelveData", returnCode, responseTime));
        } else {
            errorReporter.collectPlayError(new PlayErrorCollectBean(createId(),null, SessionStore.userId, PortalApplication.getInstance().getSerialNumber(), PortalApplication.getAppContext().getApplicationContext().getPackageName(),"/api/portalCore/v2/getShelveData", AppInfo.getInstance(PortalApplication.getAppContext()).getVersionName(), "ShelveData", returnCode, responseTime));
        }
    }

    @Override
    public void onShelveDataError(Throwable throwable, int page, int mergePageSize, boolean useCache, int cacheTotal) {
        // This default applies to any throwable that is neither a ResultException nor a timeout or
        // connection error, and reportError maps it to EB3.
        String returnCode = "500";

        if (throwable instanceof ResultException) {
            ResultException re = (ResultException) throwable;
            Logger.info("GetShelvePresenter", "ResultException=" + re.getReturnCode() + re.getErrorMessage());
            // The server code can be null or empty. TextUtils.isEmpty treats both as empty below,
            // and the same value still goes to the view.
            returnCode = re.getReturnCode();
        } else if (throwable instanceof TimeoutException || throwable instanceof ConnectException || throwable instanceof SocketTimeoutException) {
            // reportError maps this to EB2.
            returnCode = "eb2";
        }
        if(mergePageSize > 2){
            // An empty or "0" code gets only the slow-request EA99 check. Any other code is
            // reported whatever the duration, so portal100000 after 3000 ms sends EB3 with 3000.
            if(TextUtils.isEmpty(returnCode) || returnCode.equals("0")) {
                if( requester.getQueryDuration() > 10000L)
                    reportError("EA99", requester.getQueryDuration());
            } else {
                reportError(returnCode, requester.getQueryDuration());
            }
        } else if(mergePageSize == -1){
            if(TextUtils.isEmpty(returnCode) || returnCode.equals("0")) {
                if( requester.getOnceDuration() > 10000L)
                    reportError("EA99", requester.getOnceDuration());
            } else {
                reportError(returnCode, requester.getOnceDuration());
            }
        } else {
            if(TextUtils.isEmpty(returnCode) || returnCode.equals("0")) {
                if( requester.getFetchDuration() > 10000L)
                    reportError("EA99", requester.getFetchDuration());
            } else {
                reportError(returnCode, requester.getFetchDuration());
            }
        }
        // The view is told of the failure in every case, after any report.
        view.onShelveDataFailed(returnCode, page, mergePageSize, useCache, cacheTotal);
    }

    @Override
    public void onDataCollected(DataCollectResult result) {
    }
}
