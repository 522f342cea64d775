/*
 * Declares a genre filter request that answers through a DataCallback, along with a duration
 * getter.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.DataCallback;
import com.pridatro.portalmvp.mvp.bean.FilterGenreBean;

public interface FilterGenreModel {

    long getDuration();

    void filterByGenre(FilterGenreBean filterGenreBean, DataCallback callback);
}
