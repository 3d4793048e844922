/*
 * AspectJ around closure whose run replays a captured call into
 * RecordEventProxy.recordEventAsyncStringBooleanBody once the advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecordEventAsyncAround extends AroundClosure {

    public RecordEventAsyncAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args passed to run are ignored; the call uses only the state, packed as target,
        // String, boxed boolean, join point.
        RecordEventProxy.recordEventAsyncStringBooleanBody((RecordEventProxy) state[0], (String) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
