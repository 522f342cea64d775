/*
 * Requests genre-filter data and routes each outcome to the view, ErrorReporter and a play-error
 * collector. filterGenre first adds the local MAC address and the current language to the request,
 * then lets the model call back into onFilterGenreResult or onError. Failures choose a raw code,
 * show it through the view's onPlainError and pass it to reportError. reportError translates the
 * code and sends it with session, device and app details and the model's duration through a fresh
 * PlayErrorCollectPresenter.
 */
package com.pridatro.portalmvp.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.IdGenerator;
import com.pridatro.portalmvp.util.LanguageUtil;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.FilterGenreBean;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.FilterGenreResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.filter.contract.FilterGenreModel;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.pridatro.portalmvp.mvp.view.FilterGenreView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class FilterGenrePresenter extends BasePresenter<FilterGenreView> implements DataCallback.FilterGenreCallback, DataCollectView {
    private String TAG = "FilterGenrePresenter";
    /**
     * A new instance is created inside each reportError call. This presenter acts as its
     * DataCollectView, whose callbacks here are empty.
     */
    private PlayErrorCollectPresenter reporter;
    /**
     * The concrete genre model sits behind the contract type. Its getDuration decides the "EA99"
     * substitution and is copied into every report.
     */
    private FilterGenreModel model;

    public FilterGenrePresenter(FilterGenreView view) {
        super(view);
        this.model = new com.pridatro.portalmvp.mvp.model.FilterGenreModel();
    }

    //并执行采集播放错误上报逻辑
    private void reportError(String duration) {
        // The argument is a return code or "EA99" even though the parameter name suggests a time.
        // The branches are tested in order and the first match decides.
        Logger.d(TAG, "sendErrorData = " + duration);
        reporter = new PlayErrorCollectPresenter(this);
        String errorCode;
        if ("portal100022".equals(duration)) {
            errorCode = "EB1";
        } else if ("500".equals(duration)) {
            errorCode = "EB3";
        } else if ("eb2".equals(duration) || "eb2".equals(duration)) {
            errorCode = "EB2";
        } else if ("400".equals(duration) || "20600".equals(duration)) {
            errorCode = "EC2";
        } else if ("401".equals(duration) || "20800".equals(duration)) {
            errorCode = "EC4";
        } else if ("500".equals(duration) || "20700".equals(duration)) {
            errorCode = "EC3";
        } else if ("503".equals(duration) || "20900".equals(duration)) {
            errorCode = "EC5";
        } else if ("no_macaddr".equals(duration)) {
            errorCode = "EA8";
        } else if ("EA9".equals(duration)) {
            errorCode = "EA9";
        } else if ("portal100040".equals(duration)) {
            errorCode = "EA10";
        } else if ("portal100052".equals(duration) || "DCS0001".equals(duration)) {
            errorCode = "EA11";
        } else if ("EA12".equals(duration)) {
            errorCode = "EA12";
        } else if ("portal100024".equals(duration)) {
            errorCode = "EA13";
        } else if ("EA16".equals(duration)) {
            errorCode = "EA16";
        } else if ("aaa100010".equals(duration)
                || "aaa100011".equals(duration)
                || "aaa100040".equals(duration)
                || "aaa100042".equals(duration)
                || "aaa100044".equals(duration)
                || "aaa100041".equals(duration)
                || "aaa100045".equals(duration)
                || "aaa100039".equals(duration)) {
            errorCode = "EA1";
        } else if ("aaa100019".equals(duration)) {
            errorCode = "EA2";
        } else if ("aaa100017".equals(duration)) {
            errorCode = "EA3";
        } else if ("aaa100018".equals(duration)) {
            errorCode = "EA4";
        } else if ("aaa100050".equals(duration)) {
            errorCode = "EA5";
        } else if ("portal100000".equals(duration)
                || "1".equals(duration)
                || "500".equals(duration)
                || "1000".equals(duration)
                || "800".equals(duration)) {
            errorCode = "EA6";
        } else if ("EA7".equals(duration)) {
            errorCode = "EA7";
        } else if ("ea14".equals(duration)) {
            errorCode = "EA14";
        } else if ("EA17".equals(duration)) {
            errorCode = "EA17";
        } else {
            // Unmatched codes are sent unchanged, for example "EA99" from a slow or failed load.
            errorCode = duration;  //未知错误
        }
        PlayErrorCollectBean bean;
        // A null or empty lastChannel is replaced by "". The request path in both beans names the
        // genre endpoint.
        if (TextUtils.isEmpty(SessionStore.lastChannel)) {
            bean = new PlayErrorCollectBean(generateRequestId(), null, "", PortalApplication.getInstance().getSerialNumber(),
                    PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/filterGenre", AppInfo.getPackageInfo(PortalApplication.getAppContext()).getVersionName(),
                    "FILTER", errorCode, model.getDuration());
        } else {
            bean = new PlayErrorCollectBean(generateRequestId(), null, SessionStore.lastChannel, PortalApplication.getInstance().getSerialNumber(),
                    PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/filterGenre", AppInfo.getPackageInfo(PortalApplication.getAppContext()).getVersionName(),
                    "FILTER", errorCode, model.getDuration());
        }
        // The report's outcome returns to onDataCollected or onCollectError, which do nothing.
        reporter.collectPlayError(bean);
    }

    private String generateRequestId() {
        String head = IdGenerator.randomString(4);
        String reqId = IdGenerator.uuid();
        // The four-character head is prepended only to a UUID shorter than 36 characters. A UUID
        // of 36 or more characters is returned unchanged.
        if (reqId.length() < 36) {
            reqId = head + reqId;
        }
        return reqId;
    }


    public void filterGenre(FilterGenreBean bean) {
        // The request's reserve1 and language are overwritten here before it reaches the model, so
        // values the caller set are lost.
        bean.setReserve1(SessionStore.localMacAddress);
        bean.setLanguage(LanguageUtil.getLanguage());
        Log.i("msg", "filterGenreBean=" + bean);
        // The callback argument routes the response to onFilterGenreResult on success and onError
        // on failure.
        model.filterByGenre(bean, this);
    }

    @Override
    public void onFilterGenreResult(FilterGenreResult result) {
        // Unlike the content presenter, success needs only non-null data. Any list inside it is
        // not checked.
        if (result != null && result.getData() != null) {
            Logger.e(TAG, "获取数据成功");
            view.onFilterGenreLoaded(result);
        } else {
            Logger.e(TAG, "显示Dialog信息EB1");
            // ErrorReporter and the view always get "portal100022" here. Only the collected report
            // can become "EA99".
            ErrorReporter.getInstance().report("portal100022");
            view.onPlainError("portal100022");
            // A duration above 10000 reports "EA99", which passes through unmapped. Otherwise
            // "portal100022" maps to "EB1".
            reportError(model.getDuration() > 10000 ? "EA99" : "portal100022");
        }
    }

    @Override
    public void onError(Throwable e) {
        String returnCode;
        if (e instanceof ResultException) {
            ResultException apiException = (ResultException) e;
            Logger.e(TAG, "ResultException=" + apiException.getReturnCode() + apiException.getErrorMessage());
            // The server's return code is used as given and may be "0", empty or null.
            returnCode = apiException.getReturnCode();
        } else if (e instanceof TimeoutException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
            Logger.e(TAG, "显示Dialog信息EB2");
            returnCode = "eb2";
        } else {
            Logger.e(TAG, "显示Dialog信息EB3");
            // Any other throwable becomes "500", which reportError turns into "EB3".
            returnCode = "500";
        }
        // A null, empty or "0" code is reported only when the duration exceeds 10000, and then as
        // "EA99". A timeout, for example, reports "eb2", which becomes "EB2".
        if (!TextUtils.isEmpty(returnCode) && !returnCode.equals("0")) {
            reportError(returnCode);
        } else {
            if (model.getDuration() > 10000) {
                reportError("EA99");
            }
        }
        // Runs for every error, so the view is told even when no report was collected.
        ErrorReporter.getInstance().report(returnCode);
        view.onPlainError(returnCode);
    }

    @Override
    public void onErrorCompleted(Throwable e) {

    }

    @Override
    public void onDataCollected(DataCollectResult result) {

    }

    @Override
    public void onCollectError(Throwable t) {

    }


}
