package com.jalnoren.net.observer;

import rx.Subscriber;

/**
 * RxJava 1 subscriber whose callbacks do nothing until overridden, so a caller overrides only the
 * ones it needs (and may call super). Also the Subscription of Observable.subscribe.
 */
public class BaseObserver2<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
