/*
 * Runs a content search against the portal core API. The bean is serialized with Gson, encrypted
 * and sent through RxRequestExecutor under the search_by_content tag, which is cleared first. A
 * failed request is resent once with retryCount 2, while a second failure or any SSLException goes
 * straight to the callback. retryCount is instance state shared by the two attempts and is reset
 * to 1 on success or on final failure.
 */
package com.pridatro.portalmvp.mvp.model;

import com.pridatro.portalmvp.mvp.bean.SearchByContentBean;
import com.pridatro.portalmvp.mvp.beanResult.SearchByContentResult;
import com.pridatro.portalmvp.mvp.base.DataCallback;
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

public class SearchByContentModel implements com.pridatro.portalmvp.mvp.filter.contract.SearchByContentModel {
    private int retryCount = 1;
    private BaseSubscriber searchSubscriber;
    /**
     * Passed to ApiFactory with retryCount; every assignment in this class sets this same value.
     */
    private String protocol = "https://";                //原始域名协议
    private String tag = "SearchByContentModelImpl";

    @Override
    public void searchByContent(final SearchByContentBean bean, final DataCallback callback) {
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String s = gson.toJson(bean);
        String json = EncryptUtil.encrypt(s);

        SubscriptionManager.getInstance().unsubscribe2("search_by_content");

        searchSubscriber = new BaseSubscriber() {

            public void handleResult(SearchByContentResult searchByContentResult) {
                super.onNext(searchByContentResult);
                protocol = "https://";
                retryCount = 1;                                         //重置重试次数
                Logger.debug("msg", "请求数据=" + searchByContentResult.toString());
                //请求成功可以拿到内容名称搜索数据
                callback.onSuccess(searchByContentResult);
            }

            @Override
            public void onError(Throwable e1) {
                super.onError(e1);
                Logger.info(tag, tag + "失败" + e1.getMessage());
                try {
                    if (e1 instanceof OnErrorFailedException) {
                        protocol = "https://";
                        e1.printStackTrace();
                        return;
                    }

                    if (e1 instanceof SSLException && protocol.equals("https://")) {
                        Logger.info(tag, tag + "SSLException请求失败");
                        protocol = "https://";
                        retryCount = 1;                                     //重置重试次数
                        callback.onError(e1);
                    } else {
                        protocol = "https://";
                        // On the first failure it bumps the count and calls searchByContent again,
                        // which re-encrypts and builds a new subscriber; on the second it resets
                        // the count and reports the error.
                        if (retryCount == 1) {
                            retryCount += 1;
                            searchByContent(bean,callback);
                        } else if (retryCount == 2) {
                            retryCount = 1;                                     //重置重试次数
                            callback.onError(e1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            @Override
            public void onNext(Object o) {
                handleResult((SearchByContentResult) o);
            }
        };
        SubscriptionManager.getInstance().register("search_by_content", searchSubscriber);
        // retryCount is read when the request is built, so the recursive call above sends with 2.
        RxRequestExecutor.getInstance().execute(ApiFactory.getPortalCoreApiHost(retryCount, protocol).searchByContent(json), searchSubscriber);
    }

}
