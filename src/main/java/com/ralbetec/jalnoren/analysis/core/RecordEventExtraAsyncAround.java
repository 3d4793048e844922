/*
 * AspectJ around closure that replays a captured call into
 * RecordEventProxy.recordEventAsyncStringStringStringBooleanBody when its advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventExtraAsyncAround extends AroundClosure {

    public RecordEventExtraAsyncAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state must hold target, three Strings, a boxed boolean and the join point in that
        // order, or a cast fails with ClassCastException.
        RecordEventProxy.recordEventAsyncStringStringStringBooleanBody((RecordEventProxy) state[0], (String) state[1], (String) state[2], (String) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
