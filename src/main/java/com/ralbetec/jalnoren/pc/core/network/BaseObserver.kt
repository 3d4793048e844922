/*
 * Subclasses must implement onNext and onError. onSubscribe and onComplete do nothing by default,
 * so overriding them is optional.
 */
package com.ralbetec.jalnoren.pc.core.network

import io.reactivex.disposables.Disposable

/**
 * 家长中心请求回调：onNext 收到解析后的 data，onError 收到失败原因
 */
abstract class BaseObserver<T> {

    open fun onSubscribe(d: Disposable) {
    }

    abstract fun onNext(t: T)

    abstract fun onError(e: Throwable)

    open fun onComplete() {
    }
}
