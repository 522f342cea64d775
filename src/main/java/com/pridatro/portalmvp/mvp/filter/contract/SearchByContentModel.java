/*
 * Declares a single call that searches by a content bean and delivers the outcome through a
 * DataCallback.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.SearchByContentBean;

public interface SearchByContentModel {
    void searchByContent(SearchByContentBean searchByContentBean, DataCallback callback);
}
