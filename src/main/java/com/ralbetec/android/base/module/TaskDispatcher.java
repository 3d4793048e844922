/*
 * Dispatch contract: most methods take one, four or six strings, while dispatchBreak takes a
 * string list and eight strings. Most end with a DispatchCallback, whose four methods each receive
 * a String for start, success, failure and a success result.
 */
package com.ralbetec.android.base.module;

import java.util.List;

public interface TaskDispatcher {
    /**
     * Each callback method receives a single String; which of them fire, and in what order, is up
     * to the implementation.
     */
    interface DispatchCallback {
        void onStart(String value);

        void onSuccess(String value);

        void onFail(String value);

        void onSuccessResult(String value);
    }

    void dispatchCatch(String value, String value1, String value2, String value3,
                    DispatchCallback callback);

    void dispatchIf(String value, String value1, String value2, String value3,
                    DispatchCallback callback);

    void dispatchTry(String value, String value1, String value2, String value3,
                    DispatchCallback callback);

    void dispatchThis(String value, DispatchCallback callback);

    void dispatchWhile(String value, String value1, String value2, String value3,
                    DispatchCallback callback);

    void dispatchSuper(String value, String value1, String value2, String value3,
                    DispatchCallback callback);

    void dispatchCase(String value, DispatchCallback callback);

    void dispatchGoto(String value, DispatchCallback callback);

    /**
     * Takes only two strings and no DispatchCallback, so callers get no start, result or failure
     * notice from this method.
     */
    void dispatchFinal(String value, String value1);

    void dispatchNew(String value, DispatchCallback callback);

    void dispatchThrow(String value, String value1, String value2, String value3,
                    DispatchCallback callback);

    void dispatchConst(String value, String value1, String value2, String value3,
                    DispatchCallback callback);

    void dispatchClass(String value, String value1, String value2, String value3, String value4,
                    String value5, DispatchCallback callback);

    /**
     * Takes ten parameters, eight of them consecutive Strings, so argument order is the only thing
     * that keeps them from being swapped.
     */
    void dispatchBreak(List<String> value, String value1, String value2, String value3,
                    String value4, String value5, String value6,
                    String value7, String value8, DispatchCallback callback);

    void dispatchElse(String value, DispatchCallback callback);

    void dispatchFor(String value, String value1, String value2, String value3,
                  DispatchCallback callback);
}
