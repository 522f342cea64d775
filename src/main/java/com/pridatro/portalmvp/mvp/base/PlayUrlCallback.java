package com.pridatro.portalmvp.mvp.base;

import com.pridatro.portalmvp.mvp.beanResult.GetVodPlayUrlResult;

/**
 * Play-URL model callback: the result (may be null) or the failure, with the request's code and
 * whether the backup domain was asked.
 */
public interface PlayUrlCallback {
    void onResult(GetVodPlayUrlResult result, String code, boolean isBackup);

    void onFailure(Throwable e, String code, boolean isBackup);

    /**
     * The presenter's form.
     */
    interface Listener extends PlayUrlCallback {
        void onVodPlayUrlSuccess(GetVodPlayUrlResult result, String resultCode, boolean pingOnly);

        void onPlayUrlError(Throwable throwable, String resultCode, boolean pingOnly);

        default void onResult(GetVodPlayUrlResult result, String code, boolean isBackup) {
            onVodPlayUrlSuccess(result, code, isBackup);
        }

        default void onFailure(Throwable e, String code, boolean isBackup) {
            onPlayUrlError(e, code, isBackup);
        }
    }
}
