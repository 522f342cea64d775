/*
 * Requests a VOD play address through StartPlayVodModel and turns the outcome into either a result
 * or an error code for StartPlayVODView. Model callbacks land in onSuccess or onError. Each
 * failure path picks a code, uploads it through sendErrorData, passes it to ErrorReporter and
 * hands it to the view. sendErrorData maps codes to the upload's code set and adds the content id
 * saved by startPlay, the last channel, device and app details, and the model's duration. The
 * presenter is also the DataCollectView for those uploads but ignores what they return.
 */
package com.pridatro.portalmvp.mvp.presenter;

import android.text.TextUtils;

import com.pridatro.portalmvp.config.SessionStore;
import com.pridatro.portalmvp.util.AppInfo;
import com.pridatro.portalmvp.util.IdGenerator;
import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.error.PortalApplication;
import com.pridatro.portalmvp.util.ErrorReporter;
import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.bean.StartPlayVODBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.StartPlayVODResult;
import com.pridatro.portalmvp.mvp.converterFactory.bean.ResultException;
import com.pridatro.portalmvp.mvp.model.StartPlayVodModel;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.pridatro.portalmvp.mvp.view.StartPlayVODView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 介绍:开始播放
 */
public class StartPlayVODPresenter extends BasePresenter<StartPlayVODView> implements DataCallback.StartPlayCallback, DataCollectView {
    private String TAG = "StartPlayVODPresenter";
    /**
     * Besides making the request, this model supplies getDuration, which decides between EA99 and
     * other codes and is sent with every error upload.
     */
    private StartPlayVodModel model = new StartPlayVodModel();
    private PlayErrorCollectPresenter collectPresenter;
    /**
     * Content id of the latest request, kept so error uploads can name it; a null bean leaves the
     * previous value in place.
     */
    private String contentId;
    public StartPlayVODPresenter(StartPlayVODView view) {
        super(view);
    }


    public void startPlay(StartPlayVODBean bean) {
        if (bean != null) {
            // Saved before the request so any error report that follows refers to this content;
            // the model still receives the bean even when it is null.
            contentId = bean.getContentId();
        }
        model.startPlayVod(bean, this);
    }

    @Override
    public void onSuccess(StartPlayVODResult result) {
            // Success needs a non-empty movie list; anything else, including a null result, falls
            // through to the failure handling below.
            if (result != null && result.getData() != null && result.getData().getMovieList() != null && result.getData().getMovieList().size() > 0) {//获取数据成功
                Logger.info(TAG,"获取数据成功");
                view.onStartPlayResult(result);
            } else {//如果returnCode的值不是0代表出现问题
                // A null result or a null code gives an empty code, which takes the not-zero
                // branch below.
                String returnCode = result != null && result.getReturnCode() != null ? result.getReturnCode() : "";
                if (!returnCode.equals("0")) {
                    String errorBack = "";
                    // A non-empty code is uploaded after mapping; an empty code is uploaded as
                    // EA99 only when model.getDuration() exceeds 10 * 1000, otherwise nothing is
                    // uploaded.
                    if (!TextUtils.isEmpty(returnCode) && !returnCode.equals("0")) {
                       errorBack = returnCode;
                        sendErrorData(errorBack);
                    } else {
                        if (model.getDuration() > 10 * 1000) {
                            errorBack = "EA99";
                            sendErrorData(errorBack);
                        }
                    }
                    // The view and ErrorReporter get the raw code, which can be empty, not the
                    // mapped upload code.
                    view.onError(returnCode);
                    ErrorReporter.getInstance().report(returnCode);
                } else {// 如果return 是 0
                    // Code 0 with no movies: a duration over 10 * 1000 uploads EA99, otherwise
                    // ed3, which sendErrorData sends as ED3; the view and ErrorReporter get ed3 in
                    // both cases.
                    if (model.getDuration() > 10 * 1000) {
                        sendErrorData("EA99");
                    }else {
                        sendErrorData("ed3");
                    }
                    ErrorReporter.getInstance().report("ed3");
                    view.onError("ed3");
                }
        }
    }


    @Override
    public void onError(Throwable t) {
        String errorBack = "";
        // Timeouts and refused connections become EA7 and a ResultException contributes the
        // server's own code. Any other throwable becomes lowercase ea14, which the upload maps to
        // EA14 while the view and ErrorReporter keep ea14.
        if (t instanceof TimeoutException || t instanceof ConnectException || t instanceof SocketTimeoutException) {
            Logger.info(TAG, "显示Dialog信息EA7");
            errorBack = "EA7";
        } else if (t instanceof ResultException) {
            ResultException resultException = (ResultException) t;
            errorBack = resultException.getReturnCode();
        } else {
            Logger.info(TAG, "显示Dialog信息EA14");
            errorBack = "ea14";
        }
        sendErrorData(errorBack);
        ErrorReporter.getInstance().report(errorBack);
        view.onError(errorBack);
    }

    //拿到错误随机生成一个Id，生成一个新的requestId
    private String generateRequestId() {
        String postCode = IdGenerator.randomString(4);
        String uuid = IdGenerator.randomUuid();

        // 长度不足36位时加上4位前缀
        if (uuid.length() < 36) {
            // The 4-character random prefix is added only when the id is shorter than 36
            // characters, e.g. a 32-character id becomes 36; a 36-character id comes back
            // unchanged.
            uuid = postCode + uuid;
        }
        return uuid;
    }

    private void sendErrorData(String errorCode) {
        Logger.debug(TAG, "sendErrorData = " + errorCode);
        // A new collector is built on every call, with this presenter as its callback.
        collectPresenter=new PlayErrorCollectPresenter(this);
        // Branches are tested in order and the first match wins, so a code listed more than once
        // takes its earliest mapping: 500 becomes EC16, 503 EC10, 401 EC8. Codes with no branch,
        // such as EA99, go out unchanged.
        if ("ed3".equals(errorCode)) {
            errorCode = "ED3";
        } else if ("25200".equals(errorCode)) {
            errorCode = "EC6";
        }else if("500".equals(errorCode)||"409".equals(errorCode)||"31500".equals(errorCode)){
            errorCode = "EC16";
        }else if("503".equals(errorCode)||"409".equals(errorCode)||"31503".equals(errorCode)){
            errorCode = "EC10";
        }else if("404".equals(errorCode)||"25600".equals(errorCode)){
            errorCode = "EC14";
        }else if("401".equals(errorCode)||"410".equals(errorCode)||"31401".equals(errorCode)){
            errorCode = "EC8";
        }else if("31403".equals(errorCode)||"403".equals(errorCode)){
            errorCode = "EC7";
        } else if ("500".equals(errorCode)) {
            errorCode = "EB3";
        } else if ("eb2".equals(errorCode)) {
            errorCode = "EB2";
        } else if ("400".equals(errorCode) || "20600".equals(errorCode)) {
            errorCode = "EC2";
        } else if ("401".equals(errorCode) || "20800".equals(errorCode)) {
            errorCode = "EC4";
        } else if ("500".equals(errorCode) || "20700".equals(errorCode)) {
            errorCode = "EC3";
        } else if ("503".equals(errorCode) || "20900".equals(errorCode)) {
            errorCode = "EC5";
        }else if ("no_macaddr".equals(errorCode)) {
            errorCode = "EA8";
        } else if ("EA9".equals(errorCode)) {
            errorCode = "EA9";
        } else if ("portal100040".equals(errorCode)) {
            errorCode = "EA10";
        } else if ("portal100052".equals(errorCode) || "DCS0001".equals(errorCode)) {
            errorCode = "EA11";
        } else if ("EA12".equals(errorCode)) {
            errorCode = "EA12";
        } else if ("portal100024".equals(errorCode)) {
            errorCode = "EA13";
        } else if ("EA16".equals(errorCode)) {
            errorCode = "EA16";
        } else if ("aaa100010".equals(errorCode) || "aaa100011".equals(errorCode) || "aaa100040".equals(errorCode) || "aaa100042".equals(errorCode) || "aaa100044".equals(errorCode) || "aaa100041".equals(errorCode) || "aaa100045".equals(errorCode) || "aaa100039".equals(errorCode)) {
            errorCode = "EA1";
        } else if ("aaa100019".equals(errorCode)) {
            errorCode = "EA2";
        } else if ("aaa100017".equals(errorCode)) {
            errorCode = "EA3";
        } else if ("aaa100018".equals(errorCode)) {
            errorCode = "EA4";
        } else if ("aaa100050".equals(errorCode)) {
            errorCode = "EA5";
        } else if ("portal100000".equals(errorCode) || "1".equals(errorCode) || "500".equals(errorCode) || "1000".equals(errorCode) || "800".equals(errorCode)) {
            errorCode = "EA6";
        } else if ("EA7".equals(errorCode)) {
            errorCode = "EA7";
        } else if ("ea14".equals(errorCode)) {
            errorCode = "EA14";
        } else if ("EA17".equals(errorCode)) {
            errorCode = "EA17";
        }


        // Both calls send the same report except for the channel, which is empty when
        // SessionStore.lastChannel is null or empty; the endpoint path and GETVODPLAYURL tag are
        // fixed.
        if(TextUtils.isEmpty(SessionStore.lastChannel)){
            collectPresenter.collectPlayError(new PlayErrorCollectBean(generateRequestId(), contentId, "", PortalApplication.getInstance().getSerialNumber(), PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/startPlayVOD", AppInfo.getInstance(PortalApplication.getAppContext()).getVersionName(), "GETVODPLAYURL", errorCode, model.getDuration()));
        }else {
            collectPresenter.collectPlayError(new PlayErrorCollectBean(generateRequestId(), contentId, SessionStore.lastChannel, PortalApplication.getInstance().getSerialNumber(), PortalApplication.getAppContext().getApplicationContext().getPackageName(), "/api/portalCore/startPlayVOD", AppInfo.getInstance(PortalApplication.getAppContext()).getVersionName(), "GETVODPLAYURL", errorCode, model.getDuration()));
        }
    }

    /**
     * Upload outcomes are ignored, so a failed report does not change anything sent to the view.
     */
    @Override
    public void onCollectError(Throwable ex) {

    }

    @Override
    public void onDataCollected(DataCollectResult result) {

    }
}
