/*
 * Retrofit interface for the portal core service. Each method returns an Observable that sends
 * nothing until it is subscribed. It then posts one form-encoded body, data=<value>, and emits the
 * converted result. AuthInfoModel, for example, passes the EncryptUtil-encoded bean JSON as the
 * value and subscribes through RxRequestExecutor.
 */
package com.pridatro.portalmvp.mvp.network.api;

import com.pridatro.portalmvp.mvp.beanResult.FilterByContentResult;
import com.pridatro.portalmvp.mvp.beanResult.FilterGenreResult;
import com.pridatro.portalmvp.mvp.beanResult.GetAuthInfoResult;
import com.pridatro.portalmvp.mvp.beanResult.GetColumnContentsResult;
import com.pridatro.portalmvp.mvp.beanResult.GetItemDataResult;
import com.pridatro.portalmvp.mvp.beanResult.GetRecommendsResult;
import com.pridatro.portalmvp.mvp.beanResult.GetShelveDataResult;
import com.pridatro.portalmvp.mvp.beanResult.GetSlbInfoBeanResult;
import com.pridatro.portalmvp.mvp.beanResult.HeartBeatResult;
import com.pridatro.portalmvp.mvp.beanResult.SearchByContentResult;
import com.pridatro.portalmvp.mvp.beanResult.SearchByNameResult;
import com.pridatro.portalmvp.mvp.beanResult.StartPlayVODResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Portal core service, base "http(s)://{portalCoreHost}/api/portalCore/". Every request sends the
 * encoded request bean as the form field "data".
 */
public interface PortalCoreApi {

    /**
     * Relative paths without a leading slash keep the base path, e.g. "filterByContent" becomes
     * .../api/portalCore/filterByContent; a leading "/" would drop it.
     */
    @FormUrlEncoded
    @POST("filterByContent")
    Observable<FilterByContentResult> filterByContent(@Field("data") String data);

    @FormUrlEncoded
    @POST("filterGenre")
    Observable<FilterGenreResult> filterGenre(@Field("data") String data);

    @FormUrlEncoded
    @POST("getColumnContents")
    Observable<GetColumnContentsResult> getColumnContents(@Field("data") String data);

    @FormUrlEncoded
    @POST("getItemData")
    Observable<GetItemDataResult> getItemData(@Field("data") String data);

    @FormUrlEncoded
    @POST("getRecommends")
    Observable<GetRecommendsResult> getRecommends(@Field("data") String data);

    @FormUrlEncoded
    @POST("getShelveData")
    Observable<GetShelveDataResult> getShelveData(@Field("data") String data);

    /**
     * The only versioned path; with a base ending in "/" it resolves to
     * .../api/portalCore/v3/getSlbInfo.
     */
    @FormUrlEncoded
    @POST("v3/getSlbInfo")
    Observable<GetSlbInfoBeanResult> getSlbInfo(@Field("data") String data);

    @FormUrlEncoded
    @POST("heartbeat")
    Observable<HeartBeatResult> heartBeat(@Field("data") String data);

    @FormUrlEncoded
    @POST("searchByName")
    Observable<SearchByNameResult> searchByName(@Field("data") String data);

    @FormUrlEncoded
    @POST("startPlayVOD")
    Observable<StartPlayVODResult> startPlayVod(@Field("data") String data);

    @FormUrlEncoded
    @POST("searchByContent")
    Observable<SearchByContentResult> searchByContent(@Field("data") String data);

    /**
     * Called by AuthInfoModel, which picks the host for each attempt through
     * ApiFactory.getPortalCoreApiHost.
     */
    @FormUrlEncoded
    @POST("getAuthInfo")
    Observable<GetAuthInfoResult> getAuthInfo(@Field("data") String data);
}
