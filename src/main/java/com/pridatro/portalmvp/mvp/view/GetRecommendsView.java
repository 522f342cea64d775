/*
 * Receives a GetRecommendsResult, or an error string through onAddressReady.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.GetRecommendsResult;

/**
 * 介绍:获取推荐
 *
 */
public interface GetRecommendsView {
    void onRecommendsResult(GetRecommendsResult result);

    void onAddressReady(String errorString);

}
