/*
 * Receives a FilterGenreResult, or an error string through onPlainError.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.FilterGenreResult;

/**
 * 介绍: 根据过滤栏目信息标签
 *
 */
public interface FilterGenreView {
    void onFilterGenreLoaded(FilterGenreResult result);

    void onPlainError(String errorString);

}
