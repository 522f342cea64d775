/*
 * Passes a VodApkCartonCollectBean to VodPlayCartonCollectModel, held through the CartonCollectApi
 * interface, with this presenter as the callback. onSuccess casts the reply to DataCollectResult
 * and forwards it to onCollectResult, which does nothing, while onError drops failures.
 */
package com.pridatro.portalmvp.mvp.presenter;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.VodApkCartonCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.filter.contract.CartonCollectApi;
import com.pridatro.portalmvp.mvp.model.VodPlayCartonCollectModel;

/**
 * Vod点播 卡顿上报
 *
 */

public class VodPlayCartonCollectPresenter implements   DataCallback.Callback{
    private String TAG="VodPlayCartonCollectPresenter";
    private CartonCollectApi model;

    public VodPlayCartonCollectPresenter(){
        model=new VodPlayCartonCollectModel();
    }

    public void startCartonCollect(VodApkCartonCollectBean bean) {
        model.reportCartonCollect(bean, this);
    }

    @Override
    public void onSuccess(Object bean) {
        // The cast throws ClassCastException if the model passes any type other than
        // DataCollectResult.
        DataCollectResult stbPortalVodApkCartonCollectResult = (DataCollectResult) bean;
        onCollectResult(stbPortalVodApkCartonCollectResult);

    }

    @Override
    public void onError(Throwable error) {
    }

    public void onCollectResult(DataCollectResult bean) {

    }

}
