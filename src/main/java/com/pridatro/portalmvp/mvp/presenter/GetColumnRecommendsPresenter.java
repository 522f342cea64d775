/*
 * Runs a content search and turns its outcome into either a result or an error code on the view.
 * searchByContent hands the bean to the model with this presenter as callback, and the model
 * answers through onSearchSuccess or onSearchError. A reply counts as success only when it carries
 * at least one asset. Every other outcome is reported to ErrorReporter and passed to the view as a
 * string code.
 */
package com.pridatro.portalmvp.mvp.presenter;

import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback.SearchCallback;
import com.pridatro.portalmvp.mvp.bean.SearchByContentBean;
import com.pridatro.portalmvp.mvp.beanResult.SearchByContentResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.model.SearchByContentModel;
import com.pridatro.portalmvp.mvp.view.SearchByContentView;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class GetColumnRecommendsPresenter extends BasePresenter<SearchByContentView> implements SearchCallback {
    private String tag = "GetColumnRecommendsPresenter";

    public GetColumnRecommendsPresenter(SearchByContentView view) {
        super(view);
    }

    /**
     * Written fully qualified because the contract interface and the implementation class share
     * the simple name SearchByContentModel.
     */
    private com.pridatro.portalmvp.mvp.filter.contract.SearchByContentModel model = new SearchByContentModel();

    public void searchByContent(SearchByContentBean searchByContentBean) {
        Logger.error(tag, "........SearchByContentBean = " + searchByContentBean);
        model.searchByContent(searchByContentBean, this);
    }

    @Override
    public void onSearchSuccess(SearchByContentResult result) {
        // A null result, null data, a null asset list and an empty list all fall to the else
        // branch, so the view never gets a result without assets.
        if (result != null && result.getData() != null
                && result.getData().getAssetList() != null
                && result.getData().getAssetList().size() > 0) {
            view.onSearchResult(result);
        }else {
            Logger.error(tag, "显示Dialog信息EB1");
            ErrorReporter.getInstance().report("portal100022");
            view.onSearchError("portal100022");
        }
    }

    @Override
    public void onSearchError(Throwable throwable) {
        String errCode;
        // ResultException is tested first and keeps the server's return code; timeouts and refused
        // connections become "eb2", and anything else becomes "500".
        if (throwable instanceof ResultException) {
            ResultException error = (ResultException) throwable;
            Logger.error(tag, "ResultException=" + error.getReturnCode() + error.getErrorMessage());
            errCode = error.getReturnCode();
        }else if (throwable instanceof TimeoutException
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {
            Logger.error(tag, "显示Dialog信息EB2");
            errCode = "eb2";
        }else {
            Logger.error(tag, "显示Dialog信息EB3");
            errCode = "500";
        }
        ErrorReporter.getInstance().report(errCode);
        view.onSearchError(errCode);
    }
}
