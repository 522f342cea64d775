package com.pridatro.portalmvp.mvp.network.api;

import com.pridatro.portalmvp.mvp.beanResult.ActiveResult;
import com.pridatro.portalmvp.mvp.beanResult.GetAddrResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Device service, base "http(s)://{dcsHost}/api/dcs/": service addresses and activation. The
 * encoded request bean goes in the form field "data".
 */
public interface DcsApi {

    @FormUrlEncoded
    @POST("getAddr")
    Observable<GetAddrResult> getAddr(@Field("data") String data);

    @FormUrlEncoded
    @POST("activate")
    Observable<ActiveResult> activate(@Field("data") String data);
}
