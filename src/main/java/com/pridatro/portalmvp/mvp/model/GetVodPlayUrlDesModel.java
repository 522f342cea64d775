/*
 * Requests a VOD play URL. The parameter string is encrypted with AppInitializer.cipherKey and
 * sent with its pre-encryption byte length through ApiFactory.getVodbackApi. The encrypted reply
 * is decrypted and parsed into GetVodPlayUrlResult for the PlayUrlCallback, with isBackup echoed
 * back on every outcome. Only one request is registered at a time under the "get_vod_play_url"
 * key, a failed request may be repeated once with retryCount 2, and getCostTime gives the duration
 * of the latest attempt.
 */
package com.pridatro.portalmvp.mvp.model;

import android.text.TextUtils;

import com.pridatro.portalmvp.config.UrlConfig;
import com.pridatro.portalmvp.util.AppInitializer;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.mvp.base.PlayUrlCallback;
import com.pridatro.portalmvp.mvp.beanResult.GetVodPlayUrlResult;
import com.pridatro.portalmvp.mvp.beanResult.SlbDesResult;
import com.pridatro.portalmvp.mvp.filter.contract.VodPlayUrlModel;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.adapter.rxjava.HttpException;

public class GetVodPlayUrlDesModel implements VodPlayUrlModel {
    private String tag = "GetVodPlayUrlDesModel";
    private BaseSubscriber<SlbDesResult> subscriber;
    private int retryCount = 1;
    private String scheme = "https://";
    private long requestStartTime;
    private long requestEndTime;

    /**
     * requestStartTime is reset on every call, including the retry, and requestEndTime is set by
     * either subscriber callback, so this measures the latest attempt in ms.
     */
    @Override
    public long getCostTime() {
        return requestEndTime - requestStartTime;
    }

    @Override
    public void requestPlayUrl(final String shuffledParams, final boolean isBackup, final PlayUrlCallback callback, final String serial) {
        Logger.info(tag, "lslb参数加密前:" + shuffledParams);
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();

        if (!TextUtils.isEmpty(shuffledParams)) {
            // The length sent is the byte count in the platform default charset, not the character
            // count, so a string with multi-byte characters reports more than its length().
            int beforeLength = shuffledParams.length();
            byte[] paramsByte = shuffledParams.getBytes();
            if (paramsByte != null) {
                beforeLength = paramsByte.length;
            }
            Logger.info(tag, "lslb参数加密前长度:" + beforeLength);
            String params = AppInitializer.encrypt(shuffledParams, AppInitializer.cipherKey);
            Logger.info(tag, "lslb参数加密后:" + params);
            if (TextUtils.isEmpty(params)) {
                Logger.info(tag, "lslb参数加密为空");
                callback.onFailure(new Throwable(), shuffledParams, isBackup);
                return;
            }


            // The earlier play-url subscription is cancelled before the new subscriber is
            // registered under the same key.
            SubscriptionManager.getInstance().unsubscribe2("get_vod_play_url");

            requestStartTime = System.currentTimeMillis();
            subscriber = new BaseSubscriber<SlbDesResult>() {
                // A reply with non-empty data is decrypted and parsed. An empty reply or an empty
                // decryption result calls onResult with null rather than onFailure.
                public void handleResult(SlbDesResult btVodResult) {
                    super.onNext(btVodResult);
                    requestEndTime = System.currentTimeMillis();
                    retryCount = 1;
                    scheme = "https://";
                    Logger.info(tag, "请求lslb成功" + btVodResult);
                    if (btVodResult != null && !TextUtils.isEmpty(btVodResult.getData())) {
                        String decryptResponse = AppInitializer.decrypt(btVodResult, AppInitializer.cipherKey);
                        Logger.info(tag, "解密并去乱码后的数据 = " + decryptResponse);
                        if (!TextUtils.isEmpty(decryptResponse)) {
                            callback.onResult(gson.fromJson(decryptResponse, GetVodPlayUrlResult.class), "", isBackup);
                            return;
                        }
                    }
                    callback.onResult(null, "", isBackup);
                }

                @Override
                public void onNext(SlbDesResult btVodResult) {
                    handleResult(btVodResult);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Logger.info(tag, tag + "失败" + e.getMessage());
                    requestEndTime = System.currentTimeMillis();
                    scheme = "https://";
                    // The first failure raises retryCount to 2 and continues; a second one reports
                    // onFailure and resets it, so retryCount is 2 for the checks below.
                    if (retryCount == 1) {
                        retryCount++;
                    } else {
                        retryCount = 1;
                        callback.onFailure(e, "", isBackup);
                        Logger.debug(tag, "播放地址请求二次都失败");
                        return;
                    }
                    // A retry happens only when activeDomain differs from the flag for the
                    // requested side (primaryFlag, or backupFlag when isBackup) and the error is
                    // not an HTTP 400, 401, 404 or 503. For example, an HTTP 500 on a primary
                    // request whose activeDomain is not primaryFlag retries once, while a 404
                    // never does.
                    if (e instanceof HttpException || (!isBackup && retryCount == 2 && UrlConfig.activeDomain.equals(UrlConfig.primaryFlag)) || (isBackup && retryCount == 2 && UrlConfig.activeDomain.equals(UrlConfig.backupFlag))) {
                        if (!(e instanceof HttpException)) {
                            retryCount = 1;
                            Logger.debug(tag, "播放地址请求error，不需重試");
                            callback.onFailure(e, "", isBackup);
                            return;
                        } else {
                            HttpException httpException = (HttpException) e;
                            if (httpException.code() == 401 || httpException.code() == 503 || httpException.code() == 404 || httpException.code() == 400 ||
                                    (!isBackup && retryCount == 2 && UrlConfig.activeDomain.equals(UrlConfig.primaryFlag)) || (isBackup && retryCount == 2 && UrlConfig.activeDomain.equals(UrlConfig.backupFlag))) {
                                retryCount = 1;
                                Logger.debug(tag, "播放地址请求error，不需重試");
                                callback.onFailure(e, "", isBackup);
                                return;
                            }
                        }
                    }
                    Logger.debug(tag, "播放地址请求换域名重试一次");
                    // The retry reissues the whole request, encrypting again and passing
                    // retryCount 2 to ApiFactory.getVodbackApi.
                    requestPlayUrl(shuffledParams, isBackup, callback, serial);
                }
            };
            Logger.info(tag, "getLivePlayUrlV2主: " + UrlConfig.primaryDomain + "   ,备 " + UrlConfig.backupDomain);
            // When activeDomain equals both primaryDomain and backupDomain, nothing is sent and
            // the callback fails with an empty Throwable.
            if (UrlConfig.activeDomain.equals(UrlConfig.primaryDomain) && UrlConfig.activeDomain.equals(UrlConfig.backupDomain)) {
                callback.onFailure(new Throwable(), "", isBackup);
                Logger.info(tag, "没有获取到lslb地址，不请求");
                return;
            }
            SubscriptionManager.getInstance().register("get_vod_play_url", subscriber);
            RxRequestExecutor.getInstance().execute(ApiFactory.getVodbackApi(retryCount, scheme).getPlayUrl(params, beforeLength), subscriber);
        } else {
            Logger.info(tag, "lslb参数为空");
            callback.onFailure(new Throwable(), shuffledParams, isBackup);
        }

    }
}
