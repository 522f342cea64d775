package com.pridatro.portalmvp.mvp.view;

/**
 * 介绍:和错误界面相关
 *
 */
public interface ErrorView {
    /**
     * The only callback carries an error code string; an empty code means success.
     */
    void onAddrResult(String errorCodeStr);
}
