package com.pridatro.portalmvp.mvp.network.api;

import com.pridatro.portalmvp.mvp.beanResult.SlbDesResult;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Play-URL scheduling service, base UrlConfig.newSlbHostVodback (or the spared one).
 */
public interface VodbackApi {

    /**
     * params: the encrypted request; len: byte length of the plain request.
     */
    @GET("slb/v5/vod")
    Observable<SlbDesResult> getPlayUrl(@Query("params") String params, @Query("len") int len);
}
