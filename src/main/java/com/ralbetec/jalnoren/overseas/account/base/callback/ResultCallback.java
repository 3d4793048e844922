/*
 * Single-method callback that delivers one result of type T.
 */
package com.ralbetec.jalnoren.overseas.account.base.callback;

public interface ResultCallback<T> {
    void onResult(T t);
}
