package com.ralbetec.jalnoren.network;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 收集订阅，并在释放时统一处理的观察者基类
 */
public abstract class BaseObserver2<T> implements Observer<T>, Releasable {

    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        // Each subscription is collected in compositeDisposable.
        compositeDisposable.add(disposable);
    }


    @Override
    public void release() {
        // Acts on all collected subscriptions at once.
        compositeDisposable.dispose();
    }
}
