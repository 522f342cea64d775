/*
 * Callback pair StartPlayVODPresenter implements to receive error-upload outcomes.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;

public interface DataCollectView {
    void onDataCollected(DataCollectResult result);

    void onCollectError(Throwable t);
}
