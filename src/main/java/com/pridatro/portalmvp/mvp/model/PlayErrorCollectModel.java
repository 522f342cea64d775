/*
 * Uploads one playback error record. The bean is turned into a flat JSON object, encrypted with
 * AppInitializer's key, wrapped together with its byte length in a second JSON object, and posted
 * through RxRequestExecutor to the host that ApiFactory.getDataCollectApi picks for retryCount. A
 * failed post is resent once with retryCount 2; a second failure, an empty JSON or an empty
 * encryption result reaches the callback as an error. retryCount is instance state shared by the
 * attempts and is reset to 1 on success or after the second failure.
 */
package com.pridatro.portalmvp.mvp.model;

import android.text.TextUtils;

import com.pridatro.portalmvp.mvp.bean.GetAddrDesBean;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.filter.contract.PlayErrorCollectApi;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.AppInitializer;
import com.pridatro.portalmvp.util.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.exceptions.OnErrorFailedException;

public class PlayErrorCollectModel implements PlayErrorCollectApi {

    private BaseSubscriber<DataCollectResult> playErrorSubscriber;
    /**
     * 1 for the first post and 2 for the resend; it is read when the request is built and again by
     * the subscriber's onError.
     */
    private int retryCount = 1;                          //重试次数

    /**
     * Builds {"data": ..., "len": ...} from the encrypted text and its length; it returns an empty
     * string on JSONException, which reportPlayError treats as an error.
     */
    private String toAddrDesJson(GetAddrDesBean addrBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data", addrBean.getData());
            jsonObject.put("len", addrBean.getLen());
            Logger.info("PlayErrorCollectModel", "jsonObject = " + jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.error("PlayErrorCollectModel", e.toString());
            return "";
        }
    }

    // PlayErrorCollectBean 转换为 json 类
    private String toPlayErrorJson(PlayErrorCollectBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trans_id", bean.getTrans_id());                       //事务ID
            // The bean's user_sn value goes out under the key sn.
            jsonObject.put("sn", bean.getUser_sn());                   //用户SN
            jsonObject.put("media_code", bean.getMedia_code());
            jsonObject.put("title", bean.getTitle());                       //标题
            jsonObject.put("module_name", bean.getModule_name());               //模块名称;请求的接口地址
            jsonObject.put("server_ip", bean.getServer_ip());          //请求的接口host地址
            jsonObject.put("apk_id", bean.getApk_id());
            // Joins the bean's version and AppInfo.getAppVersion() with a comma, e.g. 2.1 and 15
            // give "2.1,15".
            String apk_version = bean.getApk_version() + "," + AppInfo.getAppVersion();
            jsonObject.put("apk_version", apk_version);         //APK version
            jsonObject.put("error_code", bean.getError_code());             //错误代码
            jsonObject.put("response_time", bean.getResponse_time());                       //响应时长
            jsonObject.put("deadtime", bean.getDeadtime());
            jsonObject.put("number_operations", bean.getNumber_operations());
            jsonObject.put("startup_report_time", bean.getStartup_report_time());
            jsonObject.put("current_time", bean.getCurrent_time());
            Logger.info("PlayErrorCollectModel", "jsonObject = " + jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.error("PlayErrorCollectModel", e.toString());
            // An empty result makes reportPlayError call the callback with a bare Throwable and
            // send nothing.
            return "";
        }
    }

    @Override
    public void reportPlayError(final PlayErrorCollectBean bean, final DataCallback callback) {
        String json;                                                //需要上报的参数
        json = toPlayErrorJson(bean);
        Logger.info("PlayErrorCollectModel", "PlayErrorCollectModel参数加密前:" + json);
        // Stays -1 only on the empty-JSON path, where it is never read.
        int dataLength = -1;

        if (TextUtils.isEmpty(json)) {
            Logger.info("PlayErrorCollectModel", "PlayErrorCollectModel参数为空");
            Throwable throwable = new Throwable();
            callback.onError(throwable);
        } else {
            // Replaced below by the byte count from getBytes() in the platform default charset, so
            // non-ASCII text counts for more than its characters, e.g. é is 1 char but 2 bytes in
            // UTF-8.
            dataLength = json.length();
            byte[] bytes = json.getBytes();

            if (bytes != null) {
                dataLength = bytes.length;
            }
            Logger.info("PlayErrorCollectModel", "PlayErrorCollectModel参数加密前的长度:" + dataLength);
            String data = AppInitializer.encrypt(json, AppInitializer.key);
            Logger.info("PlayErrorCollectModel", "PlayErrorCollectModel参数加密后:" + data);
            if (!TextUtils.isEmpty(data)) {
                // Clears the apk_play_error tag before the new subscriber is registered under it.
                SubscriptionManager.getInstance().unsubscribe2("apk_play_error");
                playErrorSubscriber = new BaseSubscriber() {

                    // Reached through onNext's cast; it resets retryCount first so the next report
                    // starts at 1.
                    public void handleResult(DataCollectResult heartBeatResult) {
                        retryCount = 1;
                        super.onNext(heartBeatResult);
                        callback.onSuccess(heartBeatResult);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((DataCollectResult) o);
                    }

                    @Override
                    public void onError(Throwable e1) {
                        try {
                            // Returns without retry or callback.
                            if (e1 instanceof OnErrorFailedException) {
                                e1.printStackTrace();
                                return;
                            }
                            Logger.error("PlayErrorCollectModel", "PlayError Failed: " + e1.toString());

                            // On the first failure it bumps the field to 2 and calls
                            // reportPlayError again, which rebuilds the JSON, re-encrypts and
                            // creates a new subscriber; on the second it resets to 1 and passes
                            // the error on.
                            if (retryCount == 1) {
                                retryCount += 1;
                                Logger.debug("PlayErrorCollectModel", "PlayError上报失败，更换备用域名重试");
                                reportPlayError(bean, callback);
                            }else if(retryCount == 2){
                                retryCount = 1;
                                callback.onError(e1);
                                Logger.debug("PlayErrorCollectModel", "PlayError两次上报失败");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The subscriber above is registered only if this wrapping succeeds; otherwise the
                // callback gets a bare Throwable and nothing is sent.
                GetAddrDesBean addrBean = new GetAddrDesBean(data, dataLength);
                String addrJson = toAddrDesJson(addrBean);
                if (addrBean == null || TextUtils.isEmpty(addrJson)) {
                    Logger.info("PlayErrorCollectModel", "dcs,getAddrDesBean参数为空");
                    Throwable throwable = new Throwable();
                    callback.onError(throwable);
                    return;
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), addrJson);
                SubscriptionManager.getInstance().register("apk_play_error", playErrorSubscriber);
                Logger.debug("PlayErrorCollectModel", "PlayError上报第" + retryCount+"次调用");
                // retryCount is read here, so the resend from onError, made after the field became
                // 2, is built with 2.
                RxRequestExecutor.getInstance().execute(ApiFactory.getDataCollectApi(retryCount).postPlayError(body), playErrorSubscriber);
            } else {
                Logger.info("PlayErrorCollectModel", "参数加密为空");
                Throwable throwable = new Throwable();
                callback.onError(throwable);
            }
        }
    }
}
