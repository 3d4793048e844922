/*
 * AspectJ around closure that forwards the captured state to
 * RecordEventProxy.recordEventAsyncStringStringBooleanBody when its advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventTagAsyncAround extends AroundClosure {

    public RecordEventTagAsyncAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The layout is target, two Strings, boxed boolean, join point, and the array given to run
        // is not read.
        RecordEventProxy.recordEventAsyncStringStringBooleanBody((RecordEventProxy) state[0], (String) state[1], (String) state[2], Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
