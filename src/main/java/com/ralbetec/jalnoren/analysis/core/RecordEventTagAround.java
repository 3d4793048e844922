/*
 * AspectJ around closure that runs RecordEventProxy.recordEventStringStringBooleanBody with the
 * captured target, two Strings, flag and join point once the advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventTagAround extends AroundClosure {

    public RecordEventTagAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // booleanValue turns the boxed flag in slot 3 back into a primitive.
        RecordEventProxy.recordEventStringStringBooleanBody((RecordEventProxy) state[0], (String) state[1], (String) state[2], Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
