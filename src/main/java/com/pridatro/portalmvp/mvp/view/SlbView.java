/*
 * Receives the app-info report's parsed answer, or the error of its request.
 */
package com.pridatro.portalmvp.mvp.view;

import com.pridatro.portalmvp.mvp.beanResult.ApkReportResult;

/**
 * 介绍:应用信息上报
 */
public interface SlbView {
    void onApkReportResult(ApkReportResult result);

    void onRequestError(Throwable throwable);
}
