/*
 * Requests a live play URL and converts each failure into a numeric error code for the view plus a
 * translated error report. requestPlayUrl asks the model with this presenter as listener, and the
 * model replies through onVodPlayUrlSuccess or onPlayUrlError. Both replies first clear the shared
 * PlayErrorMessage singleton. Failures go through sendErrorData, which maps the code to a portal
 * error and submits it through a PlayErrorCollectPresenter whose view is this presenter, so
 * collection outcomes come back to the two empty callbacks at the end.
 */
package com.pridatro.portalmvp.mvp.presenter;

import android.text.TextUtils;

import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.entity.PlayErrorMessage;
import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.PlayUrlCallback;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.GetVodPlayUrlResult;
import com.pridatro.portalmvp.mvp.model.GetVodPlayUrlDesModel;
import com.pridatro.portalmvp.mvp.filter.contract.VodPlayUrlModel;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.pridatro.portalmvp.mvp.view.GetVodPlayUrlView;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.IdGenerator;
import com.pridatro.portalmvp.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class GetLivePlayUrlDesPresenter extends BasePresenter<GetVodPlayUrlView>
        implements PlayUrlCallback.Listener, DataCollectView {
    private String tag = "GetLivePlayUrlDesPresenter";

    public GetLivePlayUrlDesPresenter(GetVodPlayUrlView view) {
        super(view);
    }

    /**
     * sendErrorData also reads this model for the request cost time placed in each error report.
     */
    private VodPlayUrlModel dataModel = new GetVodPlayUrlDesModel();

    @Override
    public void onVodPlayUrlSuccess(GetVodPlayUrlResult result, String resultCode, boolean pingOnly) {
        PlayErrorMessage.getInstace().clearMessage();
        // A null result returns with no view call and no report.
        if (null == result) {
            return;
        }
        // A redirect URL takes priority: the view is told to redirect, and any result code in the
        // same reply is ignored.
        if (!TextUtils.isEmpty(result.getRedirect_url())) {
            view.onRedirect(result, resultCode);
            return;
        } else if (!TextUtils.isEmpty(result.getResult_code())) {
            try {
                // The report is sent before parsing, so a non-numeric result code is still
                // reported. parseInt then throws, the catch only logs, and the view hears nothing.
                // A reply with neither a redirect nor a result code also produces no callback.
                sendErrorData("" + result.getResult_code());
                view.onErrorCode(Integer.parseInt(result.getResult_code()), resultCode);
            } catch (Exception e) {
                Logger.error(tag, e.toString());
            }
        }
    }

    public void requestPlayUrl(String urlStr, String resultCode) {
        dataModel.requestPlayUrl(urlStr, false, this, resultCode);
    }


    @Override
    public void onPlayUrlError(Throwable throwable, String resultCode, boolean pingOnly) {
        PlayErrorMessage.getInstace().clearMessage();
        // 51111 is the fallback for any throwable that no branch below recognizes; sendErrorData
        // has no mapping for it, so it is reported unchanged.
        int error_code = 51111;
        if (throwable instanceof HttpException) {
            // HTTP statuses fold into four codes: 503 or 409 give 31503, 404 gives 31406, 401 or
            // 410 give 31401, and 400 or 403 give 31403. sendErrorData then reports these as EC10,
            // EC9, EC8 and EC7.
            switch (((HttpException) throwable).code()) {
                case 503:
                case 409:
                    error_code = 31503;
                    view.onErrorCode(error_code, resultCode);
                    break;
                case 404:
                    error_code = 31406;
                    view.onErrorCode(error_code, resultCode);
                    break;

                case 401:
                case 410:
                    error_code = 31401;
                    view.onErrorCode(error_code, resultCode);
                    break;

                case 400:
                case 403:
                    error_code = 31403;
                    view.onErrorCode(error_code, resultCode);
                    break;
                default:
                    // Any other nonzero status becomes 25600, which is reported as EC14. A status
                    // of 0 sets error_code to 0 without calling the view, yet sendErrorData still
                    // reports "0", which no branch maps.
                    if (((HttpException) throwable).code() != 0) {
                        error_code = 25600;
                        view.onErrorCode(error_code, resultCode);
                    } else {
                        error_code = 0;
                    }
                    break;
            }
            sendErrorData(error_code + "");
        } else if (throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof TimeoutException) {
            //web服务不可用（链接超时等问题）
            error_code = 25200;
            // 25200 is reported as EC6.
            sendErrorData(error_code + "");
            view.onErrorCode(error_code, resultCode);
        } else if (throwable instanceof ParseException) {
            // A ParseException reuses 31403, the same code as HTTP 400 and 403.
            error_code = 31403;
            sendErrorData(error_code + "");
            view.onErrorCode(error_code, resultCode);
        } else {
            sendErrorData(error_code + "");
            view.onErrorCode(error_code, resultCode);
        }
        Logger.info(tag, "lslb返回报错error_code=" + error_code);
    }

    private void sendErrorData(String errorCode) {
        Logger.info(tag, "sendErrorData = " + errorCode);
        // The collector is created on first use and reused for later reports.
        if (errorPresenter == null) {
            errorPresenter = new PlayErrorCollectPresenter(this);
        }
        // 未匹配的错误码原样上报
        String portalError = errorCode;
        // Branches are tried in order and the first match wins; for example 25200 becomes EC6,
        // 31406 becomes EC9 and aaa100019 becomes EA2.
        if ("25200".equals(errorCode)) {
            portalError = "EC6";
        } else if ("500".equals(errorCode)
                || "409".equals(errorCode)
                || "31500".equals(errorCode)) {
            portalError = "EC16";
        } else if ("503".equals(errorCode)
                || "409".equals(errorCode)
                || "31503".equals(errorCode)) {
            portalError = "EC10";
        } else if ("404".equals(errorCode)
                || "25600".equals(errorCode)) {
            portalError = "EC14";
        } else if ("31406".equals(errorCode)) {
            portalError = "EC9";
        } else if ("401".equals(errorCode) ||
                "410".equals(errorCode) || "31401".equals(errorCode)) {
            portalError = "EC8";
        } else if ("31403".equals(errorCode)
                || "403".equals(errorCode)
                || "21000".equals(errorCode)
                || "400".equals(errorCode)
                || "32403".equals(errorCode)) {
            portalError = "EC7";
        } else if ("500".equals(errorCode)) {
            portalError = "EB3";
        } else if ("eb2".equals(errorCode)) {
            portalError = "EB2";
        } else if ("20600".equals(errorCode)) {
            portalError = "EC2";
        } else if ("401".equals(errorCode) || "20800".equals(errorCode)) {
            portalError = "EC4";
        } else if ("500".equals(errorCode) || "20700".equals(errorCode)) {
            portalError = "EC3";
        } else if ("503".equals(errorCode) || "20900".equals(errorCode)) {
            portalError = "EC5";
        } else if ("no_macaddr".equals(errorCode)) {
            portalError = "EA8";
        } else if ("EA9".equals(errorCode)) {
            portalError = "EA9";
        } else if ("portal100040".equals(errorCode)) {
            portalError = "EA10";
        } else if ("portal100052".equals(errorCode) || "DCS0001".equals(errorCode)) {
            portalError = "EA11";
        } else if ("EA12".equals(errorCode)) {
            portalError = "EA12";
        } else if ("portal100024".equals(errorCode)) {
            portalError = "EA13";
        } else if ("EA16".equals(errorCode)) {
            portalError = "EA16";
        } else if ("aaa100010".equals(errorCode)
                || "aaa100011".equals(errorCode)
                || "aaa100040".equals(errorCode)
                || "aaa100042".equals(errorCode)
                || "aaa100044".equals(errorCode)
                || "aaa100041".equals(errorCode)
                || "aaa100045".equals(errorCode)
                || "aaa100039".equals(errorCode)) {
            portalError = "EA1";
        } else if ("aaa100019".equals(errorCode)) {
            portalError = "EA2";
        } else if ("aaa100017".equals(errorCode)) {
            portalError = "EA3";
        } else if ("aaa100018".equals(errorCode)) {
            portalError = "EA4";
        } else if ("aaa100050".equals(errorCode)) {
            portalError = "EA5";
        } else if ("portal100000".equals(errorCode) || "1".equals(errorCode)
                || "500".equals(errorCode)
                || "1000".equals(errorCode)
                || "800".equals(errorCode)) {
            portalError = "EA6";
        } else if ("EA7".equals(errorCode)) {
            portalError = "EA7";
        } else if ("ea14".equals(errorCode)) {
            portalError = "EA14";
        } else if ("EA17".equals(errorCode)) {
            portalError = "EA17";
        }

        // Each report carries a fresh request id, the serial number from PortalApplication, the
        // package name and version code, the mapped portal error and the model's cost time; the
        // two empty strings are fixed here.
        PlayErrorCollectBean bc = new PlayErrorCollectBean(createRequestId(), "", "", PortalApplication.getInstance().getSerialNumber(),
                PortalApplication.getAppContext().getApplicationContext().getPackageName(), "slb/v5/vod",
                AppInfo.getPackageInfo(PortalApplication.getAppContext()).getVersionCode(),
                "VSLB", portalError, dataModel.getCostTime());
        errorPresenter.collectPlayError(bc);
    }

    private String createRequestId() {
        StringBuilder sb = new StringBuilder();
        String mac = IdGenerator.generateRandom(4);
        String id = IdGenerator.generateId();

        sb.append(id);
        // For example, a 32-character id gets the 4 random characters in front and comes out 36
        // long. An id of 36 or more is returned unchanged, and the random string is generated
        // either way.
        int idLen = id.length();
        // ID不足36位时在前面补4位随机字符
        if (idLen < 36) {
            sb.insert(0, mac);
        }
        return sb.toString();
    }

    /**
     * sendErrorData creates this lazily, so it stays null until the first failure.
     */
    private PlayErrorCollectPresenter errorPresenter;

    /**
     * Collection results from errorPresenter arrive here and are dropped; nothing is retried or
     * shown.
     */
    @Override
    public void onDataCollected(DataCollectResult dataCollectResult) {

    }

    /**
     * Collection failures are likewise ignored, so a failed report never reaches the play view.
     */
    @Override
    public void onCollectError(Throwable throwable) {

    }
}
