/*
 * Turns a suspend block into an Observable: each subscription runs the block with runBlocking on
 * an io-scheduler thread and emits its single non-null result.
 */
package com.ralbetec.jalnoren.baseservice.ext

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.runBlocking

fun <T : Any> suspendToObservable(block: suspend () -> T): Observable<T> {
    return Observable.fromCallable {
        runBlocking {
            block.invoke()
        }
    }.subscribeOn(Schedulers.io())
}
