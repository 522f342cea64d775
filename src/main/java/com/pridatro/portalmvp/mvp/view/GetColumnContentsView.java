/*
 * Receives a GetColumnContentsResult or an error string, each paired with an int i.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.GetColumnContentsResult;

/**
 * 介绍:查询栏目下的内容
 *
 */
public interface GetColumnContentsView {

    void onColumnContentsLoaded(GetColumnContentsResult result, int i);

    void onRequestFailed(String errorString, int i);

}
