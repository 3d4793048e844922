/*
 * AspectJ around closure that runs RecordEventProxy.recordEventTypedStringStringBooleanBody with
 * the captured target, int, two Strings, flag and join point on proceed.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventTypedTagAround extends AroundClosure {

    public RecordEventTypedTagAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // intValue and booleanValue unbox slots 1 and 4.
        RecordEventProxy.recordEventTypedStringStringBooleanBody((RecordEventProxy) state[0], Conversions.intValue(state[1]), (String) state[2], (String) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
