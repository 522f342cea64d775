/*
 * Submits a play error report to the collection model and relays the model's answer to its view.
 * collectPlayError passes the bean with this presenter as callback. The model replies through
 * onDataCollected or onCollectError, and both are forwarded to the view unchanged.
 */
package com.pridatro.portalmvp.mvp.presenter;

import com.pridatro.portalmvp.mvp.base.BasePresenter;
import com.pridatro.portalmvp.mvp.base.DataCallback.DataCollectCallback;
import com.pridatro.portalmvp.mvp.bean.PlayErrorCollectBean;
import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.model.PlayErrorCollectModel;
import com.pridatro.portalmvp.mvp.filter.contract.PlayErrorCollectApi;
import com.pridatro.portalmvp.mvp.view.DataCollectView;
import com.pridatro.portalmvp.util.Logger;

public class PlayErrorCollectPresenter extends BasePresenter<DataCollectView> implements DataCollectCallback {
    public PlayErrorCollectPresenter(DataCollectView dataCollectView) {
        super(dataCollectView);
    }

    private String tag = "PlayErrorCollectPresenter";

    @Override
    public void onDataCollected(DataCollectResult dataCollectResult) {
        // A null result skips the log line but is still forwarded to the view.
        if (dataCollectResult != null) {
            Logger.info(tag, "DataCollectResult=" + dataCollectResult.toString());
        }
        view.onDataCollected(dataCollectResult);
    }

    private PlayErrorCollectApi model = new PlayErrorCollectModel();

    @Override
    public void onCollectError(Throwable throwable) {
        view.onCollectError(throwable);
    }

    public void collectPlayError(PlayErrorCollectBean playErrorCollectBean) {
        model.reportPlayError(playErrorCollectBean, this);
    }

}
