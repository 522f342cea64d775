/*
 * Receives a GetShelveDataResult or an error code string; both callbacks carry the same bind
 * position, page index, refresh flag and total size alongside the outcome.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.GetShelveDataResult;

/**
 * 介绍:GetShelveDataResult
 *
 */
public interface GetShelveDataView {
    void onShelveDataLoaded(GetShelveDataResult result,
                   int bindPosition,
                   int pageIndex,
                   boolean isFresh,
                   int totalSize
                   );

    void onShelveDataFailed(String errorCodeStr,
                 int bindPosition,
                 int pageIndex,
                 boolean isFresh,
                 int totalSize
               );
}
