/*
 * Wraps GetColumnContentsModel for a GetColumnContentsView, letting one presenter serve several
 * loads that are told apart by an int tag the caller chooses. Each load gets its own callback,
 * which stores its tag in the shared requestTag field and then delegates to onSuccess or onError.
 * Those methods read the field when calling the view. Failures, including answers without data,
 * are sent to ErrorReporter before the view hears of them.
 */
package com.pridatro.portalmvp.mvp.presenter;

import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetColumnContentsBean;
import com.pridatro.portalmvp.mvp.beanResult.GetColumnContentsResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.filter.contract.ColumnContentsApi;
import com.pridatro.portalmvp.mvp.model.GetColumnContentsModel;
import com.pridatro.portalmvp.mvp.view.GetColumnContentsView;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Loads a column's contents and hands them to the view together with the caller's tag. A result
 * without data counts as failure "portal100022".
 */
public class ColumnContentPresenter extends BasePresenter<GetColumnContentsView> implements DataCallback {
    private String tag = "ColumnContentPresenter";
    private ColumnContentsApi model = new GetColumnContentsModel();
    /**
     * Tag of the load whose answer is being handled now; it is 0 until the first answer.
     */
    private int requestTag;

    public ColumnContentPresenter(GetColumnContentsView view) {
        super(view);
    }

    public void loadColumnContents(GetColumnContentsBean bean, int requestTag, boolean shouldUnsubscribe) {
        // shouldUnsubscribe is passed to the model unchanged.
        model.fetchColumnContents(bean, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                // Written just before delegating, so the view gets the tag of the load that
                // answered. With loads 3 and 7 pending, an answer to 3 that arrives last still
                // reaches the view as 3.
                ColumnContentPresenter.this.requestTag = requestTag;
                ColumnContentPresenter.this.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                ColumnContentPresenter.this.requestTag = requestTag;
                ColumnContentPresenter.this.onError(e);
            }
        }, shouldUnsubscribe);
    }

    @Override
    public void onSuccess(Object result) {
        GetColumnContentsResult columnContentsResult = (GetColumnContentsResult) result;
        if (columnContentsResult != null && columnContentsResult.getData() != null) {
            view.onColumnContentsLoaded(columnContentsResult, requestTag);
        } else {
            Logger.info(tag, "显示Dialog信息EB1");
            ErrorReporter.getInstance().report("portal100022");
            view.onRequestFailed("portal100022", requestTag);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Example: a ConnectException gives "eb2" and a ResultException gives its own return code,
        // while anything else gives "500".
        String errorCode;
        if (e instanceof ResultException) {
            errorCode = ((ResultException) e).getReturnCode();
        } else if (e instanceof TimeoutException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
            errorCode = "eb2";
        } else {
            errorCode = "500";
        }
        Logger.info(tag, "getColumnContents error=" + errorCode);
        ErrorReporter.getInstance().report(errorCode);
        view.onRequestFailed(errorCode, requestTag);
    }
}
