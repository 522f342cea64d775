/*
 * Receives a FilterByContentResult on success, or an error string through onLoadFailed.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.FilterByContentResult;

/**
 * 介绍: 根据contentId过滤栏目信息
 *
 */
public interface FilterByContentView {
    void onFilterContentLoaded(FilterByContentResult result);

    void onLoadFailed(String errorString);
}
