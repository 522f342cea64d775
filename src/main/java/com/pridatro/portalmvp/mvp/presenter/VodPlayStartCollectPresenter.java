/*
 * Passes a VodApkPlayStartCollectBean to VodPlayStartCollectModel, held through
 * PlayStartCollectApi, with this presenter as callback. A reply is cast to DataCollectResult and
 * passed to onCollectResult, which only logs it; onError drops failures.
 */
package com.pridatro.portalmvp.mvp.presenter;

import com.pridatro.portalmvp.util.Logger;
import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.VodApkPlayStartCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.filter.contract.PlayStartCollectApi;
import com.pridatro.portalmvp.mvp.model.VodPlayStartCollectModel;

/**
 * Vod点播 开始播放上报
 *
 */

public class VodPlayStartCollectPresenter implements DataCallback.Callback {

    private String TAG="VodPlayStartCollectPresenter";
    private PlayStartCollectApi model;

    public VodPlayStartCollectPresenter(){
        model=new VodPlayStartCollectModel();
    }

    public void startPlayCollect(VodApkPlayStartCollectBean starPlayBean) {
        model.reportPlayStartCollect(starPlayBean, this);
    }


    @Override
    public void onSuccess(Object bean) {
        // A reply of any other type makes this cast throw ClassCastException.
        DataCollectResult stbPortalVodApkPlayStartCollectResult = (DataCollectResult) bean;
        onCollectResult(stbPortalVodApkPlayStartCollectResult);
    }


    @Override
    public void onError(Throwable t) {
    }

    public void onCollectResult(DataCollectResult bean) {
        // A null result is skipped so toString is never called on null.
        if (bean!=null){
         Logger.debug(TAG,"DataCollectResult="+bean.toString());
        }
    }


}
