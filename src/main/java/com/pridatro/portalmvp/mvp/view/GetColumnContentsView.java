package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.GetColumnContentsResult;

/**
 * 介绍:查询栏目下的内容
 *
 */
public interface GetColumnContentsView {

    /**
     * Both callbacks carry the same int i alongside their payload.
     */
    void onSuccess(GetColumnContentsResult result, int i);

    void onError(String errorString, int i);

}
