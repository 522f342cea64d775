/*
 * Receives a SearchByContentResult, or an error string through onSearchError.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.SearchByContentResult;

/**
 * 介绍:SearchByContent
 *
 */
public interface SearchByContentView {
    void onSearchResult(SearchByContentResult result);

    void onSearchError(String errorString);
}
