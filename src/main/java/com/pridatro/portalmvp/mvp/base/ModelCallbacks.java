/*
 * Holds two typed DataCallback forms; each default onSuccess casts the Object result to its own
 * result type, and each default onError forwards to the typed error method.
 */
package com.pridatro.portalmvp.mvp.base;

import com.pridatro.portalmvp.mvp.beanResult.GetItemDataResult;
import com.pridatro.portalmvp.mvp.beanResult.GetRecommendsResult;

/**
 * Typed model callbacks of the item-data and recommends presenters.
 */
public interface ModelCallbacks {

    /**
     * onFailure reaches onItemDataError through onError; the defaults never call
     * onItemDataFailure, which every implementer must still write.
     */
    interface GetItemDataCallback extends DataCallback {
        void onItemDataResult(GetItemDataResult result);

        void onItemDataError(Throwable e);

        void onItemDataFailure(Throwable e);

        default void onSuccess(Object result) {
            onItemDataResult((GetItemDataResult) result);
        }

        default void onError(Throwable e) {
            onItemDataError(e);
        }
    }

    /**
     * Same routing as GetItemDataCallback: these defaults never call onRecommendsFailure.
     */
    interface GetRecommendsCallback extends DataCallback {
        void onRecommendsResult(GetRecommendsResult result);

        void onRecommendsError(Throwable e);

        void onRecommendsFailure(Throwable e);

        default void onSuccess(Object result) {
            onRecommendsResult((GetRecommendsResult) result);
        }

        default void onError(Throwable e) {
            onRecommendsError(e);
        }
    }
}
