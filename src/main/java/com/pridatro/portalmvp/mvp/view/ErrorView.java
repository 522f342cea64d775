package com.pridatro.portalmvp.mvp.view;

/**
 * 介绍:和错误界面相关
 *
 */
public interface ErrorView {
    /**
     * The only callback is an error code string; there is no success callback.
     */
    void onError(String errorCodeStr);
}
