/*
 * Connects GetAuthInfoView to AuthInfoModel: fetchAuthInfo starts the request, and the answer
 * comes back through onSuccess or onError. Each outcome produces exactly one view call, with the
 * full result or with a code. Unlike ColumnContentPresenter, nothing goes to ErrorReporter.
 */
package com.pridatro.portalmvp.mvp.presenter;

import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetAuthInfoBean;
import com.pridatro.portalmvp.mvp.beanResult.GetAuthInfoResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.model.AuthInfoModel;
import com.pridatro.portalmvp.mvp.view.GetAuthInfoView;
import com.pridatro.portalmvp.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 查询用户授权信息: passes the result to the view, or the error code when the request fails or
 * the answer has no data.
 */
public class AuthInfoPresenter extends BasePresenter<GetAuthInfoView> implements DataCallback {
    private String tag = "AuthInfoPresenter";
    /**
     * There is one model per presenter, so its retry counter and in-flight request are shared by
     * every fetchAuthInfo call on this presenter.
     */
    private AuthInfoModel model = new AuthInfoModel();

    public AuthInfoPresenter(GetAuthInfoView view) {
        super(view);
    }

    public void fetchAuthInfo(GetAuthInfoBean bean) {
        model.fetchAuthInfo(bean, this);
    }

    @Override
    public void onSuccess(Object result) {
        GetAuthInfoResult authInfoResult = (GetAuthInfoResult) result;
        if (authInfoResult != null && authInfoResult.getData() != null) {
            view.onAuthInfoSuccess(authInfoResult);
        } else {
            view.onAuthInfoError("portal100022");
        }
    }

    @Override
    public void onError(Throwable e) {
        // Example: a SocketTimeoutException gives "eb2" and a ResultException gives its own return
        // code, while an SSLException or any other throwable gives "500".
        String errorCode;
        if (e instanceof ResultException) {
            errorCode = ((ResultException) e).getReturnCode();
        } else if (e instanceof TimeoutException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
            errorCode = "eb2";
        } else {
            errorCode = "500";
        }
        Logger.info(tag, "getAuthInfo error=" + errorCode);
        view.onAuthInfoError(errorCode);
    }
}
