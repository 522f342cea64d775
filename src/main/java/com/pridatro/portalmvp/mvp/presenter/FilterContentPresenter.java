/*
 * Loads content-filter results through a model and turns the outcome into view callbacks plus
 * error reports. filterByContent hands a request to the model with this presenter as the callback.
 * A usable result goes to the view. Any failure or error code goes to three places: ErrorReporter,
 * the view's onLoadFailed, and reportError. reportError maps the raw code to a short error code
 * and sends it, together with session and app details and the model's duration, through a
 * PlayErrorCollectPresenter.
 */
package com.pridatro.portalmvp.mvp.presenter;

import android.text.TextUtils;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.IdGenerator;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.FilterByContentBean;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.FilterByContentResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.filter.contract.FilterByContentModel;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.pridatro.portalmvp.mvp.view.FilterByContentView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class FilterContentPresenter extends BasePresenter<FilterByContentView> implements DataCallback.FilterContentCallback, DataCollectView {
    private String TAG = "FilterContentPresenter";
    /**
     * Replaced on every reportError call. It is built with this presenter as its DataCollectView,
     * so collection outcomes come back to the empty callbacks below.
     */
    private PlayErrorCollectPresenter reporter;
    /**
     * Typed as the contract interface but backed by the concrete model. The failure paths read its
     * getDuration to pick "EA99" and to fill the report.
     */
    private FilterByContentModel model;

    public FilterContentPresenter(FilterByContentView view) {
        super(view);
        this.model = new com.pridatro.portalmvp.mvp.model.FilterByContentModel();
    }

    public void filterByContent(FilterByContentBean bean) {
        // Passing this as the callback means the answer arrives later in onFilterContentResult or
        // onError, not as a return value.
        model.filterByContent(bean, this);
    }

    @Override
    public void onFilterContentResult(FilterByContentResult result) {
        // Success needs the result, its data and its asset list all non-null. An empty but
        // non-null asset list still counts as loaded.
        if (result != null && result.getData() != null && result.getData().getAssetList() != null) {
            Logger.e(TAG, "获取数据成功" + result.toString());
            view.onFilterContentLoaded(result);
        } else {
            Logger.e(TAG, "显示Dialog信息EB1");
            // The generic code goes to ErrorReporter and the view whatever the duration. Only the
            // collected report switches to "EA99" for slow responses.
            ErrorReporter.getInstance().report("portal100022");
            view.onLoadFailed("portal100022");
            // A duration above 10000 sends "EA99", which no branch in reportError matches, so it
            // is reported unchanged. Otherwise "portal100022" becomes "EB1".
            reportError(model.getDuration() > 10000 ? "EA99" : "portal100022");
        }
    }

    @Override
    public void onError(Throwable e) {
        String returnCode;
        // A server-side failure keeps the server's own return code. That code may be "0", empty or
        // null.
        if (e instanceof ResultException) {
            ResultException apiException = (ResultException) e;
            Logger.e(TAG, "ResultException=" + apiException.getReturnCode() + apiException.getErrorMessage());
            returnCode = apiException.getReturnCode();
        } else if (e instanceof TimeoutException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
            Logger.e(TAG, "显示Dialog信息EB2");
            returnCode = "eb2";
        } else {
            Logger.e(TAG, "显示Dialog信息EB3");
            // Any other throwable is treated as "500", which reportError maps to "EB3" because
            // that branch is checked before the later "500" tests.
            returnCode = "500";
        }
        // Example: a ResultException with code "0" sends no report unless the duration exceeds
        // 10000, in which case "EA99" is sent instead.
        if (!TextUtils.isEmpty(returnCode) && !returnCode.equals("0")) {
            reportError(returnCode);
        } else {
            if (model.getDuration() > 10000) {
                reportError("EA99");
            }
        }
        // This runs for every error, including code "0", so the view always leaves the loading
        // state.
        ErrorReporter.getInstance().report(returnCode);
        view.onLoadFailed(returnCode);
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

    //并执行采集播放错误上报逻辑
    private void reportError(String duration) {
        // The parameter holds a return code or "EA99", not a time value. The chain below returns
        // on the first match.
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
            // Codes with no mapping, such as "EA99" or an unlisted server code, are sent exactly
            // as received.
            errorCode = duration;  //未知错误
        }
        PlayErrorCollectBean bean;
        // A null or empty channel is sent as "". Both branches are otherwise identical apart from
        // the endpoint path and the "FILTER" type shared with the genre presenter.
        if (TextUtils.isEmpty(SessionStore.lastChannel)) {
            bean = new PlayErrorCollectBean(generateRequestId(), null, "", PortalApplication.getInstance().getSerialNumber(),
                    PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/filterByContent", AppInfo.getPackageInfo(PortalApplication.getAppContext()).getVersionName(),
                    "FILTER", errorCode, model.getDuration());
        } else {
            bean = new PlayErrorCollectBean(generateRequestId(), null, SessionStore.lastChannel, PortalApplication.getInstance().getSerialNumber(),
                    PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/filterByContent", AppInfo.getPackageInfo(PortalApplication.getAppContext()).getVersionName(),
                    "FILTER", errorCode, model.getDuration());
        }
        // Sends the report. Its result comes back through onDataCollected or onCollectError.
        reporter.collectPlayError(bean);
    }

    private String generateRequestId() {
        String head = IdGenerator.randomString(4);
        String reqId = IdGenerator.uuid();
        // The head is added only when the UUID is shorter than 36 characters. For example, a
        // 32-character UUID plus a four-character head gives 36.
        if (reqId.length() < 36) {
            reqId = head + reqId;
        }
        return reqId;
    }
}
