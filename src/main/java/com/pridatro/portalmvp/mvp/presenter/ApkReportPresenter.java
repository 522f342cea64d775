/*
 * Sends the app-info report without a model: the bean becomes JSON, is wrapped as an
 * application/json request body and is posted to the data-collect service. The answer or the error
 * reaches the SlbView on the main thread through RxRequestExecutor. Unlike the portal core
 * requests, this body is not encoded by EncryptUtil.
 */
package com.pridatro.portalmvp.mvp.presenter;

import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.bean.ApkReportBean;
import com.pridatro.portalmvp.mvp.beanResult.ApkReportResult;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.mvp.view.SlbView;
import com.pridatro.portalmvp.util.Logger;
import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 应用信息上报: posts the bean as plain JSON to the data-collect service and passes the answer or
 * the error to the view.
 */
public class ApkReportPresenter extends BasePresenter<SlbView> {
    private String tag = "ApkReportPresenter";

    public ApkReportPresenter(SlbView view) {
        super(view);
    }

    public void reportApk(ApkReportBean bean) {
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(bean);
        Logger.info(tag, "apkReport: " + json);
        // A report still in flight is cancelled first, since register would replace its entry
        // without stopping it.
        SubscriptionManager.getInstance().unsubscribe2("apk_report");
        BaseSubscriber<ApkReportResult> subscriber = new BaseSubscriber<ApkReportResult>() {
            @Override
            public void onNext(ApkReportResult result) {
                super.onNext(result);
                view.onApkReportResult(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onRequestError(e);
            }
        };
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // Registered just before execution, so a later reportApk can cancel this one.
        SubscriptionManager.getInstance().register("apk_report", subscriber);
        RxRequestExecutor.getInstance().execute(ApiFactory.getDataCollectApi(1).postApkReport(body), subscriber);
    }
}
