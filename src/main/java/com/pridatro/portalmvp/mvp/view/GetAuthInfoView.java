/*
 * Receives a GetAuthInfoResult on success, or an error string otherwise.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.GetAuthInfoResult;

/**
 * 介绍:查询用户权限
 *
 */

public interface GetAuthInfoView {
    void onAuthInfoSuccess(GetAuthInfoResult result);

    void onAuthInfoError(String errorString);
}
