/*
 * Defines the callback a model uses to hand back a result or an error, plus typed sub-interfaces
 * that presenters implement. A model calls onSuccess or onError, or onResult and onFailure, which
 * forward to them. Each sub-interface's default onSuccess casts the Object to its own result type
 * and passes it to its typed method, and most also route onError to a typed error method. A result
 * of the wrong type fails the cast with ClassCastException, while null passes the cast and arrives
 * as null.
 */
package com.pridatro.portalmvp.mvp.base;

import com.pridatro.portalmvp.mvp.beanResult.DataCollectResult;
import com.pridatro.portalmvp.mvp.beanResult.FilterByContentResult;
import com.pridatro.portalmvp.mvp.beanResult.FilterGenreResult;
import com.pridatro.portalmvp.mvp.beanResult.GetSlbInfoBeanResult;
import com.pridatro.portalmvp.mvp.beanResult.HeartBeatResult;
import com.pridatro.portalmvp.mvp.beanResult.SearchByContentResult;
import com.pridatro.portalmvp.mvp.beanResult.SearchByNameResult;
import com.pridatro.portalmvp.mvp.beanResult.StartPlayVODResult;

/**
 * What a model calls back with. onResult is the same as onSuccess and onFailure the same as
 * onError. The nested interfaces are the presenters' typed forms; each maps the model's calls onto
 * its own methods.
 */
public interface DataCallback {
    void onSuccess(Object result);

    void onError(Throwable e);

    default void onResult(Object result) {
        onSuccess(result);
    }

    default void onFailure(Throwable e) {
        onError(e);
    }

    /**
     * Adds nothing, so an implementer writes onSuccess and onError against Object directly.
     */
    interface Callback extends DataCallback {
    }

    /**
     * Only onSuccess has a default here, so an implementer supplies onError as well as
     * onErrorCompleted; onFailure reaches onError, not onErrorCompleted.
     */
    interface FilterContentCallback extends DataCallback {
        void onFilterContentResult(FilterByContentResult result);

        void onErrorCompleted(Throwable e);

        default void onSuccess(Object result) {
            onFilterContentResult((FilterByContentResult) result);
        }
    }

    /**
     * Same shape as FilterContentCallback: onError must be implemented, and the defaults here
     * never call onErrorCompleted.
     */
    interface FilterGenreCallback extends DataCallback {
        void onFilterGenreResult(FilterGenreResult result);

        void onErrorCompleted(Throwable e);

        default void onSuccess(Object result) {
            onFilterGenreResult((FilterGenreResult) result);
        }
    }

    interface SearchCallback extends DataCallback {
        void onSearchSuccess(SearchByContentResult result);

        void onSearchError(Throwable e);

        default void onSuccess(Object result) {
            onSearchSuccess((SearchByContentResult) result);
        }

        default void onError(Throwable e) {
            onSearchError(e);
        }
    }

    /**
     * Uses the same method names as SearchCallback with a different result type, so a class
     * implementing both must override onSuccess(Object) itself, since the two inherited defaults
     * clash.
     */
    interface SearchByNameCallback extends DataCallback {
        void onSearchSuccess(SearchByNameResult result);

        void onSearchError(Throwable e);

        default void onSuccess(Object result) {
            onSearchSuccess((SearchByNameResult) result);
        }

        default void onError(Throwable e) {
            onSearchError(e);
        }
    }

    interface SlbInfoCallback extends DataCallback {
        void onSlbInfoResult(GetSlbInfoBeanResult result);

        void onSlbInfoError(Throwable e);

        default void onSuccess(Object result) {
            onSlbInfoResult((GetSlbInfoBeanResult) result);
        }

        default void onError(Throwable e) {
            onSlbInfoError(e);
        }
    }

    interface HeartBeatCallback extends DataCallback {
        void onHeartBeatSuccess(HeartBeatResult result);

        void onHeartBeatError(Throwable e);

        default void onSuccess(Object result) {
            onHeartBeatSuccess((HeartBeatResult) result);
        }

        default void onError(Throwable e) {
            onHeartBeatError(e);
        }
    }

    interface DataCollectCallback extends DataCallback {
        void onDataCollected(DataCollectResult result);

        void onCollectError(Throwable e);

        default void onSuccess(Object result) {
            onDataCollected((DataCollectResult) result);
        }

        default void onError(Throwable e) {
            onCollectError(e);
        }
    }

    /**
     * The cast makes the call pick the StartPlayVODResult overload, so the default does not call
     * itself; onError has no default and must be implemented.
     */
    interface StartPlayCallback extends DataCallback {
        void onSuccess(StartPlayVODResult result);

        default void onSuccess(Object result) {
            onSuccess((StartPlayVODResult) result);
        }
    }
}
