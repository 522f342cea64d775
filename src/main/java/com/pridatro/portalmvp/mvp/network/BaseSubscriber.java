package com.pridatro.portalmvp.mvp.network;

import com.pridatro.portalmvp.util.Logger;

import rx.Subscriber;

/**
 * Base of the models' request subscribers. Errors reach subclasses as they were thrown.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.debug("BaseSubscriber", "onError: " + e);
    }

    @Override
    public void onNext(T t) {
    }
}
