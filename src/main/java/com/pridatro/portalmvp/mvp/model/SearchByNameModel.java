/*
 * Runs a name search against the portal core API and times it. The bean is serialized with Gson,
 * encrypted and sent through RxRequestExecutor under the search_by_name tag, unless SessionStore
 * says portal requests are stopped; in that case the callback gets an aaa100027 ResultException
 * and no request is made. A failed request is resent once with retryCount 2, while a second
 * failure or any SSLException goes to the callback. getDuration gives the time between the latest
 * send and its result or error.
 */
package com.pridatro.portalmvp.mvp.model;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.mvp.bean.SearchByNameBean;
import com.pridatro.portalmvp.mvp.beanResult.SearchByNameResult;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.network.ApiFactory;
import com.pridatro.portalmvp.mvp.network.BaseSubscriber;
import com.pridatro.portalmvp.mvp.network.RxRequestExecutor;
import com.pridatro.portalmvp.mvp.network.SubscriptionManager;
import com.pridatro.portalmvp.util.EncryptUtil;
import com.pridatro.portalmvp.util.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.net.ssl.SSLException;

import rx.exceptions.OnErrorFailedException;

public class SearchByNameModel implements com.pridatro.portalmvp.mvp.filter.contract.SearchByNameModel {
    private String tag = "SearchByNameModel";
    private BaseSubscriber searchSubscriber;
    private int retryCount = 1;                          //重试次数
    private String protocol = "https://";                //原始域名协议
    private long requestStartTime;
    private long requestEndTime;

    /**
     * Both timestamps are set for each attempt, so after a resend this covers only the last
     * attempt; it is 0 before the first request is sent.
     */
    @Override
    public long getDuration() {
        return requestEndTime - requestStartTime;
    }

    @Override
    public void searchByName(final SearchByNameBean bean, final DataCallback callback) {
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String s = gson.toJson(bean);
        String json = EncryptUtil.encrypt(s);

        // The tag is cleared before the stopped check, so the stopped state also releases any
        // earlier search subscription.
        SubscriptionManager.getInstance().unsubscribe2("search_by_name");

        // The flag is set by HeartBeatModel on its known failure codes, and the error reported
        // here uses aaa100027, one of those codes.
        if (SessionStore.portalRequestsStopped) {
            Logger.info(tag, "searchByName心跳异常，不请求");
            ResultException exception = new ResultException("aaa100027", "token失效");
            callback.onError(exception);
        } else {

            requestStartTime = System.currentTimeMillis();
            searchSubscriber = new BaseSubscriber() {

                public void handleResult(SearchByNameResult searchByNameResult) {
                    super.onNext(searchByNameResult);
                    protocol = "https://";
                    requestEndTime = System.currentTimeMillis();                    //页面请求结束时间
                    retryCount=1;                                                   //重置重试次数

                    //请求成功可以拿到内容名称搜索数据
                    callback.onSuccess(searchByNameResult);
                }

                @Override
                public void onError(Throwable e1) {
                    super.onError(e1);
                    requestEndTime = System.currentTimeMillis();                    //页面请求结束时间
                    Logger.info(tag, tag + "失败" + e1.getMessage());
                    try {
                        if (e1 instanceof OnErrorFailedException) {
                            protocol = "https://";
                            e1.printStackTrace();
                            return;
                        }

                        if (e1 instanceof SSLException && protocol.equals("https://")) {
                            Logger.info(tag, tag + "SSLException请求失败");
                            retryCount = 1;         //重置重试次数
                            callback.onError(e1);
                        } else {
                            protocol = "https://";
                            // Unlike the content search, any count other than 1 ends the retries,
                            // so on the second failure the error reaches the callback.
                            if (retryCount == 1) {
                                retryCount += 1;
                                searchByName(bean, callback);
                            } else {
                                retryCount = 1;         //重置重试次数
                                callback.onError(e1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onNext(Object o) {
                    handleResult((SearchByNameResult) o);
                }
            };
            SubscriptionManager.getInstance().register("search_by_name", searchSubscriber);
            // retryCount is read when the request is built, so the recursive call above sends with
            // 2.
            RxRequestExecutor.getInstance().execute(ApiFactory.getPortalCoreApiHost(retryCount, protocol).searchByName(json), searchSubscriber);
        }
    }

}
