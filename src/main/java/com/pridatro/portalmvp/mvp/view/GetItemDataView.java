/*
 * Receives a GetItemDataResult, or an error string through onTextResult.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.GetItemDataResult;

/**
 * 介绍:ItemData
 *
 */
public interface GetItemDataView {
    void onItemDataResult(GetItemDataResult result);

    void onTextResult(String errorString);
}
