/*
 * Passes a VodApkPlayEndCollectBean to VodPlayEndCollectModel, held through PlayEndCollectApi,
 * with this presenter as callback. A reply is cast to DataCollectResult and handed to the empty
 * onCollectResult; errors are dropped.
 */
package com.pridatro.portalmvp.mvp.presenter;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.VodApkPlayEndCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.filter.contract.PlayEndCollectApi;
import com.pridatro.portalmvp.mvp.model.VodPlayEndCollectModel;

/**
 * Vod点播 结束播放上报
 *
 */

public class VodPlayEndCollectPresenter implements DataCallback.Callback {

    private String TAG= "VodPlayerEndCollectPresenter";
    private PlayEndCollectApi model;

    public VodPlayEndCollectPresenter(){
        model=new VodPlayEndCollectModel();
    }

    public void endPlayCollect(VodApkPlayEndCollectBean bean) {
        model.reportPlayEndCollect(bean,this);
    }
    @Override
    public void onSuccess(Object bean) {
        // A reply of any other type makes this cast throw ClassCastException.
        DataCollectResult vodApkPlayEndCollectResult= (DataCollectResult) bean;
        onCollectResult(vodApkPlayEndCollectResult);
    }

    @Override
    public void onError(Throwable ex) {
    }

    public void  onCollectResult(DataCollectResult bean){

    }

}
