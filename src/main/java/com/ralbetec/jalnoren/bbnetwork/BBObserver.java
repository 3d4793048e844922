/*
 * Base RxJava observer that collects every subscription in one CompositeDisposable so that
 * dispose() cancels them all; the other callbacks do nothing until overridden.
 */
package com.ralbetec.jalnoren.bbnetwork;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BBObserver<T> implements Observer<T> {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposables.add(d);
    }

    @Override
    public void onError(@NonNull Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(@NonNull T bbResponse) {

    }

    /**
     * After this, any subscription that onSubscribe adds later is disposed at once by
     * CompositeDisposable.
     */
    public void dispose(){
        disposables.dispose();
    }
}
