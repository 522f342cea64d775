/*
 * Passes paged shelf-data outcomes from model to presenter through one callback that does not
 * extend DataCallback.
 */
package com.pridatro.portalmvp.mvp.base;

import com.pridatro.portalmvp.mvp.beanResult.GetShelveDataResult;

public interface ShelveDataContract {

    /**
     * Shelf-data callback. The model calls onSuccess/onFailure with its paging arguments, which
     * reach the presenter's onShelveDataResult/onShelveDataError unchanged.
     */
    interface ShelveDataCallback {
        void onShelveDataResult(GetShelveDataResult result, int page, int mergePageSize, boolean useCache, int cacheTotal);

        void onShelveDataError(Throwable e, int page, int mergePageSize, boolean useCache, int cacheTotal);

        /**
         * Arguments are forwarded by position, not by name: currentPage becomes page, pageSize
         * mergePageSize, isLoadMore useCache and refreshFlag cacheTotal, so onSuccess(r, 2, 20,
         * true, 40) arrives as page 2, mergePageSize 20, useCache true, cacheTotal 40.
         */
        default void onSuccess(GetShelveDataResult result, int currentPage, int pageSize, boolean isLoadMore, int refreshFlag) {
            onShelveDataResult(result, currentPage, pageSize, isLoadMore, refreshFlag);
        }

        default void onFailure(Throwable e, int currentPage, int pageSize, boolean isLoadMore, int refreshFlag) {
            onShelveDataError(e, currentPage, pageSize, isLoadMore, refreshFlag);
        }
    }
}
