/*
 * Declares a column-contents fetch that reports to a DataCallback and takes an unsubscribe flag,
 * plus getDuration for timing it.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.GetColumnContentsBean;

public interface ColumnContentsApi {

    long getDuration();

    void fetchColumnContents(GetColumnContentsBean getColumnContentsBean, DataCallback callback, boolean shouldUnsubscribe);
}
