/*
 * Retrofit interface for the data-collect reports: each method POSTs the caller's ready-built body
 * to a path under collect/ and emits the parsed answer.
 */
package com.pridatro.portalmvp.mvp.network.api;

import com.pridatro.portalmvp.mvp.beanResult.ApkReportResult;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Data-collect service, base "http://{dataCollectHost}/". Each report is a JSON body.
 */
public interface DataCollectApi {

    @POST("collect/playError")
    Observable<DataCollectResult> postPlayError(@Body RequestBody body);

    @POST("collect/playStart")
    Observable<DataCollectResult> postPlayStartCollect(@Body RequestBody body);

    @POST("collect/playEnd")
    Observable<DataCollectResult> postPlayEndCollect(@Body RequestBody body);

    @POST("collect/carton")
    Observable<DataCollectResult> postCartonCollect(@Body RequestBody body);

    /**
     * The only report with its own result type; ApkReportPresenter sends its bean here as plain
     * application/json.
     */
    @POST("collect/apkReport")
    Observable<ApkReportResult> postApkReport(@Body RequestBody body);
}
