/*
 * Drives the service-address lookup for an ErrorView: requestAddr hands the bean to AddrModel,
 * which answers through onSuccess or onError. On success, each non-empty host in the answer is
 * copied into the static UrlConfig fields before the view is told, so the view's next step already
 * sees the new values. The view gets exactly one onAddrResult per answer.
 */
package com.pridatro.portalmvp.mvp.presenter;

import android.text.TextUtils;

import com.pridatro.portalmvp.config.UrlConfig;
import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetAddrBean;
import com.pridatro.portalmvp.mvp.beanResult.GetAddrResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.filter.contract.GetAddrModel;
import com.pridatro.portalmvp.mvp.model.AddrModel;
import com.pridatro.portalmvp.mvp.view.ErrorView;
import com.pridatro.portalmvp.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 获取服务地址: the answer sets the UrlConfig service hosts (empty values keep the old host), then
 * the view gets "" for success or the error code.
 */
public class AddrPresenter extends BasePresenter<ErrorView> implements DataCallback {
    private String tag = "AddrPresenter";
    /**
     * Held as the GetAddrModel contract; its getAddr always restarts over https.
     */
    private GetAddrModel model = new AddrModel();

    public AddrPresenter(ErrorView view) {
        super(view);
    }

    public void requestAddr(GetAddrBean bean) {
        model.getAddr(bean, this);
    }

    @Override
    public void onSuccess(Object result) {
        GetAddrResult addrResult = (GetAddrResult) result;
        if (addrResult != null && addrResult.getData() != null) {
            GetAddrResult.Data data = addrResult.getData();
            UrlConfig.portalCoreHost = hostOr(data.getPortalCoreHost(), UrlConfig.portalCoreHost);
            UrlConfig.sparedPortalCoreHost = hostOr(data.getSparedPortalCoreHost(), UrlConfig.sparedPortalCoreHost);
            UrlConfig.dcsHost = hostOr(data.getDcsHost(), UrlConfig.dcsHost);
            UrlConfig.dataCollectHost = hostOr(data.getDataCollectHost(), UrlConfig.dataCollectHost);
            UrlConfig.sparedDataCollectHost = hostOr(data.getSparedDataCollectHost(), UrlConfig.sparedDataCollectHost);
            UrlConfig.vodHost = hostOr(data.getVodHost(), UrlConfig.vodHost);
            UrlConfig.sparedVodHost = hostOr(data.getSparedVodHost(), UrlConfig.sparedVodHost);
            Logger.info(tag, "portalCoreHost=" + UrlConfig.portalCoreHost + ", dcsHost=" + UrlConfig.dcsHost);
        }
        // Also reached when the answer or its data is null; then no host changes, but the view
        // still sees success.
        view.onAddrResult("");
    }

    private String hostOr(String host, String current) {
        // TextUtils.isEmpty only tests for null or length 0, so null or "" keeps current, while a
        // string of spaces replaces it.
        return TextUtils.isEmpty(host) ? current : host;
    }

    @Override
    public void onError(Throwable e) {
        // ResultException carries the server's own return code; timeouts and refused connections
        // become "eb2", and anything else becomes "500".
        String errorCode;
        if (e instanceof ResultException) {
            errorCode = ((ResultException) e).getReturnCode();
        } else if (e instanceof TimeoutException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
            errorCode = "eb2";
        } else {
            errorCode = "500";
        }
        Logger.info(tag, "getAddr error=" + errorCode);
        view.onAddrResult(errorCode);
    }
}
