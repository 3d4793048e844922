/*
 * Reports how an asynchronous database delete went: a long count on completion, or failure.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IDeleteDbCallback {
    void onDeleteComplete(long dataCount);

    void onAsyncOperateFailed();
}
