/*
 * Searches assets by name, flattens the grouped reply into one asset list for the view, and
 * reports failures as translated error codes. searchByName fills in the MAC address and language,
 * remembers the keyword and calls the model with this presenter as callback. onSearchSuccess hands
 * usable replies to handleSearchResult, which builds the list in an Rx chain and delivers it with
 * the total size and keyword. onSearchError maps the throwable to a code, reports it through
 * sendErrorData and ErrorReporter, and passes it to the view. The presenter is also the view of
 * the error collector it creates, whose outcomes it ignores.
 */
package com.pridatro.portalmvp.mvp.presenter;

import android.text.TextUtils;

import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback.SearchByNameCallback;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.bean.SearchByNameBean;
import com.pridatro.portalmvp.mvp.beanResult.AssetList;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.SearchByNameResult;
import com.pridatro.portalmvp.mvp.beanResult.SearchItemList;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.model.SearchByNameModel;
import com.pridatro.portalmvp.mvp.view.AssetListView;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.util.RxSchedulers;
import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.IdGenerator;
import com.pridatro.portalmvp.util.LanguageUtil;
import com.pridatro.portalmvp.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchByNamePresenter extends BasePresenter<AssetListView>
        implements SearchByNameCallback, DataCollectView {

    private String tag = "SearchByNamePresenter";
    /**
     * sendErrorData replaces this with a new collector on every call.
     */
    private PlayErrorCollectPresenter errorCollectPresenter;

    public SearchByNamePresenter(AssetListView assetListView) {
        super(assetListView);
    }

    @Override
    public void onSearchSuccess(SearchByNameResult result) {
        // Only a null result, null data or a null group list counts as failure here; an empty
        // group list still goes on and yields an empty asset list.
        if (result != null && result.getData() != null && result.getData().getSearchItemList() != null) {
            Logger.error(tag, "获取数据成功");
            // keyword is the value stored by the most recent searchByName call.
            handleSearchResult(result, keyword);
        } else {
            // The view receives an empty code, and no error report is sent.
            view.onError("");
        }
    }

    @Override
    public void onSearchError(Throwable throwable) {
        String errCode;
        // ResultException keeps its return code; timeouts and refused connections become "eb2",
        // and everything else becomes "500".
        if (throwable instanceof ResultException) {
            ResultException error = (ResultException) throwable;
            Logger.error(tag, "ResultException=" + error.getReturnCode() + error.getErrorMessage());
            errCode = error.getReturnCode();
        } else if (throwable instanceof TimeoutException
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {
            Logger.error(tag, "显示Dialog信息EB2");
            errCode = "eb2";
        } else {
            Logger.error(tag, "显示Dialog信息EB3");
            errCode = "500";
        }
        // A null or empty return code, or "0", counts as no code. In that case the failure is
        // reported as EA99 only when the model's duration exceeds 10000 ms: 12000 ms reports EA99,
        // while 8000 ms reports nothing. ErrorReporter and the view still get the raw code in
        // every case.
        if (TextUtils.isEmpty(errCode) || errCode.equals("0")) {
            // 无错误码时，请求耗时过长则上报EA99
            if (searchModel.getDuration() > 10000L) {
                sendErrorData("EA99");
            }
        } else {
            sendErrorData(errCode);
        }
        ErrorReporter.getInstance().report(errCode);
        view.onError(errCode);
    }

    private com.pridatro.portalmvp.mvp.filter.contract.SearchByNameModel searchModel = new SearchByNameModel();
    private String keyword;

    public void searchByName(SearchByNameBean bean) {
        // The caller's bean is modified in place, so these two fields overwrite whatever the
        // caller set.
        bean.setReserve1(SessionStore.localMacAddress);
        String language = LanguageUtil.getLanguage();
        bean.setLanguage(language);
        Logger.debug(tag, "SearchByNameBean=" + bean);
        // keyword is stored before the request is issued, so a synchronous callback sees it.
        this.keyword = bean.getValue();
        searchModel.searchByName(bean, this);
    }

    /**
     * Concatenates each group's items in order: groups of 3 and 2 give 5 assets. The total passed
     * on is the server's totalSize, not the list length. A group with a null item list makes
     * addAll throw, and the error handler prints it and shows an empty error on the view.
     */
    private void handleSearchResult(final SearchByNameResult result, final String key) {
        Observable.just(result)
                .map(new Func1<SearchByNameResult, List<SearchItemList>>() {
                    @Override
                    public List<SearchItemList> call(SearchByNameResult result) {
                        // This runs only after onSearchSuccess has checked the data and the group
                        // list for null.
                        return result.getData().getSearchItemList();
                    }
                }).map(new Func1<List<SearchItemList>, List<AssetList>>() {
                    @Override
                    public List<AssetList> call(List<SearchItemList> searchItemLists) {
                        List<AssetList> list = new ArrayList<>();
                        for (int i = 0; i < searchItemLists.size(); i++) {
                            SearchItemList itemList = searchItemLists.get(i);
                            list.addAll(itemList.getItemList());
                        }
                        return list;
                    }
                })
                .compose(RxSchedulers.<List<AssetList>>ioToMain())
                .subscribe(new Action1<List<AssetList>>() {
                    @Override
                    public void call(List<AssetList> searchItemList) {
                        ((AssetListView) view).onAssetList(
                                searchItemList,
                                result.getData().getTotalSize(),
                                key);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        view.onError("");
                    }
                });
    }

    private void sendErrorData(String errorCode) {
        Logger.info(tag, "sendErrorData = " + errorCode);
        // A fresh collector is built on every call, so each report has its own callback object.
        errorCollectPresenter = new PlayErrorCollectPresenter(this);
        String portalError = errorCode;
        // Codes are tested in order and the first match wins: portal100022 becomes EB1, 500
        // becomes EB3, eb2 becomes EB2 and 400 becomes EC2. Unlisted codes, EA99 included, are
        // sent unchanged.
        if ("portal100022".equals(errorCode)) {
            portalError = "EB1";
        } else if ("500".equals(errorCode)) {
            portalError = "EB3";
        } else if ("eb2".equals(errorCode)
                || "eb2".equals(errorCode)) {
            portalError = "EB2";
        } else if ("400".equals(errorCode) || "20600".equals(errorCode)) {
            portalError = "EC2";
        } else if ("401".equals(errorCode) || "20800".equals(errorCode)) {
            portalError = "EC4";
        } else if ("500".equals(errorCode) || "20700".equals(errorCode)) {
            portalError = "EC3";
        } else if ("503".equals(errorCode) || "20900".equals(errorCode)) {
            portalError = "EC5";
        } else if ("no_macaddr".equals(errorCode)) {
            portalError = "EA8";
        } else if ("EA9".equals(errorCode)) {
            portalError = "EA9";
        } else if ("portal100040".equals(errorCode)) {
            portalError = "EA10";
        } else if ("portal100052".equals(errorCode) || "DCS0001".equals(errorCode)) {
            portalError = "EA11";
        } else if ("EA12".equals(errorCode)) {
            portalError = "EA12";
        } else if ("portal100024".equals(errorCode)) {
            portalError = "EA13";
        } else if ("EA16".equals(errorCode)) {
            portalError = "EA16";
        } else if ("aaa100010".equals(errorCode)
                || "aaa100011".equals(errorCode)
                || "aaa100040".equals(errorCode)
                || "aaa100042".equals(errorCode)
                || "aaa100044".equals(errorCode)
                || "aaa100041".equals(errorCode)
                || "aaa100045".equals(errorCode)
                || "aaa100039".equals(errorCode)) {
            portalError = "EA1";
        } else if ("aaa100019".equals(errorCode)) {
            portalError = "EA2";
        } else if ("aaa100017".equals(errorCode)) {
            portalError = "EA3";
        } else if ("aaa100018".equals(errorCode)) {
            portalError = "EA4";
        } else if ("aaa100050".equals(errorCode)) {
            portalError = "EA5";
        } else if ("portal100000".equals(errorCode)
                || "1".equals(errorCode)
                || "500".equals(errorCode)
                || "1000".equals(errorCode)
                || "800".equals(errorCode)) {
            portalError = "EA6";
        } else if ("EA7".equals(errorCode)) {
            portalError = "EA7";
        } else if ("ea14".equals(errorCode)) {
            portalError = "EA14";
        } else if ("EA17".equals(errorCode)) {
            portalError = "EA17";
        }
        PlayErrorCollectBean bc;
        // With no recorded last channel, the report carries an empty string in that place;
        // otherwise it carries SessionStore.lastChannel. Both forms name the searchByName
        // endpoint, the version name, the SEARCH type, the mapped error and the model's duration.
        if (TextUtils.isEmpty(SessionStore.lastChannel)) {
            bc = new PlayErrorCollectBean(createRequestId(), null, "", PortalApplication.getInstance().getSerialNumber(),
                    PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/searchByName",
                    AppInfo.getPackageInfo(PortalApplication.getAppContext()).getVersionName(),
                    "SEARCH", portalError, searchModel.getDuration());
        } else {
            bc = new PlayErrorCollectBean(createRequestId(), null, SessionStore.lastChannel, PortalApplication.getInstance().getSerialNumber(),
                    PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/searchByName",
                    AppInfo.getPackageInfo(PortalApplication.getAppContext()).getVersionName(),
                    "SEARCH", portalError, searchModel.getDuration());
        }
        // The outcome comes back to this presenter's empty onDataCollected or onCollectError.
        errorCollectPresenter.collectPlayError(bc);
    }

    private String createRequestId() {
        StringBuilder sb = new StringBuilder();
        String mac = IdGenerator.generateRandom(4);
        String id = IdGenerator.generateId();
        sb.append(id);
        // A 32-character id comes back 36 long with the 4 random characters first; an id of 36 or
        // more is returned as is.
        int idLen = id.length();
        // ID不足36位时在前面补4位随机字符
        if (idLen < 36) {
            sb.insert(0, mac);
        }
        return sb.toString();
    }

    /**
     * Collection results are ignored, so a failed report does not affect the search view.
     */
    @Override
    public void onDataCollected(DataCollectResult dataCollectResult) {
    }

    @Override
    public void onCollectError(Throwable throwable) {
    }
}
