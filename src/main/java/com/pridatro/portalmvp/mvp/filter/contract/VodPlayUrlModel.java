/*
 * Declares a play URL request that takes a backup flag and a serial, plus a read of its cost time.
 */
package com.pridatro.portalmvp.mvp.filter.contract;

import com.pridatro.portalmvp.mvp.base.PlayUrlCallback;

public interface VodPlayUrlModel {

    long getCostTime();

    void requestPlayUrl(String shuffledParams, boolean isBackup, PlayUrlCallback callback, String serial);
}
