/*
 * Declares a paged shelf-data fetch that takes a page number, a page size, a load-more flag and a
 * refresh flag, plus three duration reads for timing it.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.ShelveDataContract.ShelveDataCallback;
import com.pridatro.portalmvp.mvp.bean.GetShelveDataBean;

public interface ShelveDataApi {

    long getQueryDuration();

    long getFetchDuration();

    long getOnceDuration();

    void fetchShelveDataOnce(GetShelveDataBean getShelveDataBean, ShelveDataCallback callback, int currentPage, int pageSize, boolean isLoadMore, int refreshFlag);
}
