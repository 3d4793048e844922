/*
 * Contract with two calls that each pass on one untyped Object value.
 */
package com.ralbetec.android.base.module;

public interface ResultSink {
    void emitEvent3(Object value);

    void emitEvent4(Object value);
}
