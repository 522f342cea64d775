package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.callback.DataCallback;
import com.pridatro.portalmvp.mvp.bean.FilterGenreBean;

public interface FilterGenreModel {

    long getDuration();

    void filterByGenre(FilterGenreBean filterGenreBean, DataCallback callback);
}
