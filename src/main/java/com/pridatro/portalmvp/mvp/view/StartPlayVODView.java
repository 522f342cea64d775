/*
 * Receives StartPlayVODPresenter's outcome: a result with movies, or an error code, possibly
 * empty.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.StartPlayVODResult;

/**
 * 介绍: 开始播放
 *
 */
public interface StartPlayVODView {
    void onStartPlayResult(StartPlayVODResult result);

    void onError(String errorString);
}
