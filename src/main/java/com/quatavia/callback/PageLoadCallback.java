/*
 * Notifies a listener which page number has finished loading.
 */
package com.quatavia.callback;

/**
 * 分页加载完成回调
 */
public interface PageLoadCallback {
    void onPageLoaded(int page);
}
