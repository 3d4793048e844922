/*
 * AspectJ around closure that forwards the captured state to
 * RecordEventProxy.recordEventAsyncTypedStringStringStringBooleanBody once the advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventTypedExtraAsyncAround extends AroundClosure {

    public RecordEventTypedExtraAsyncAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // There are seven slots: target, boxed int, three Strings, boxed boolean, join point;
        // packing them in a different order makes the casts fail with ClassCastException.
        RecordEventProxy.recordEventAsyncTypedStringStringStringBooleanBody((RecordEventProxy) state[0], Conversions.intValue(state[1]), (String) state[2], (String) state[3], (String) state[4], Conversions.booleanValue(state[5]), (JoinPoint) state[6]);
        return null;
    }
}
