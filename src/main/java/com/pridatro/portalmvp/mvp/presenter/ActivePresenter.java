package com.pridatro.portalmvp.mvp.presenter;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.ActiveBean;
import com.pridatro.portalmvp.mvp.beanResult.ActiveResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.model.ActiveModel;
import com.pridatro.portalmvp.mvp.view.ErrorCompleteView;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 设备激活: on success the session keeps the user token, user name, portal code and user id, then
 * the view is told activation is done. A failure is reported and passed to the view as its code.
 */
public class ActivePresenter extends BasePresenter<ErrorCompleteView> implements DataCallback {
    private String tag = "ActivePresenter";
    private ActiveModel model = new ActiveModel();

    public ActivePresenter(ErrorCompleteView view) {
        super(view);
    }

    public void activate(ActiveBean bean) {
        model.activate(bean, this);
    }

    @Override
    public void onSuccess(Object result) {
        ActiveResult activeResult = (ActiveResult) result;
        if (activeResult == null || activeResult.getData() == null) {
            ErrorReporter.getInstance().report("portal100022");
            view.onActivateError("portal100022");
            return;
        }
        Logger.info(tag, "激活成功");
        SessionStore.setUserToken(activeResult.getData().getUserToken());
        SessionStore.setUserName(activeResult.getData().getUserName());
        SessionStore.setPortalCode(activeResult.getData().getPortalCode());
        SessionStore.userId = activeResult.getData().getUserId();
        view.getAvailableMemory();
    }

    @Override
    public void onError(Throwable e) {
        // Server codes are passed on as they are; timeouts and refused connections become EA7.
        String errorCode;
        if (e instanceof ResultException) {
            errorCode = ((ResultException) e).getReturnCode();
        } else if (e instanceof TimeoutException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
            errorCode = "EA7";
        } else {
            errorCode = "500";
        }
        Logger.info(tag, "activate error=" + errorCode);
        ErrorReporter.getInstance().report(errorCode);
        view.onActivateError(errorCode);
    }
}
