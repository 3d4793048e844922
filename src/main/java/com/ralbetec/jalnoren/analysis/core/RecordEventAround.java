/*
 * AspectJ around closure that, when its advice proceeds, runs
 * RecordEventProxy.recordEventStringBooleanBody with the arguments captured at the join point.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventAround extends AroundClosure {

    public RecordEventAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is target, String, boxed boolean, join point, and booleanValue unboxes
        // the flag.
        RecordEventProxy.recordEventStringBooleanBody((RecordEventProxy) state[0], (String) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
