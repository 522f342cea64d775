package com.pridatro.portalmvp.mvp.network;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs requests on the io scheduler and delivers them on the main thread. Polling repeats the
 * request until the subscriber is unsubscribed or an error ends it.
 */
public class RxRequestExecutor {
    private static final RxRequestExecutor instance = new RxRequestExecutor();

    public static RxRequestExecutor getInstance() {
        return instance;
    }

    public <T> void execute(Observable<T> observable, Subscriber<? super T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Requests now, then every periodSeconds.
     */
    public <T> void startPolling(long periodSeconds, Observable<T> observable, Subscriber<? super T> subscriber) {
        startPollingWithDelay(0, periodSeconds, observable, subscriber);
    }

    /**
     * Requests after initialDelaySeconds, then every periodSeconds.
     */
    public <T> void startPollingWithDelay(long initialDelaySeconds, long periodSeconds, final Observable<T> observable, Subscriber<? super T> subscriber) {
        Observable.interval(initialDelaySeconds, periodSeconds, TimeUnit.SECONDS, Schedulers.io())
                .concatMap(new Func1<Long, Observable<T>>() {
                    @Override
                    public Observable<T> call(Long tick) {
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
