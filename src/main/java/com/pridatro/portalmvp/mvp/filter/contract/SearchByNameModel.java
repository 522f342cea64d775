/*
 * Declares a name search that answers through a DataCallback, along with a duration getter.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.SearchByNameBean;

public interface SearchByNameModel {

    long getDuration();

    void searchByName(SearchByNameBean searchByNameBean, DataCallback callback);

}
