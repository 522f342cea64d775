/*
 * Declares a content filter request that answers through a DataCallback and exposes a duration.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.FilterByContentBean;

public interface FilterByContentModel {

    long getDuration();

    void filterByContent(FilterByContentBean filterByContentBean, DataCallback callback);

}
