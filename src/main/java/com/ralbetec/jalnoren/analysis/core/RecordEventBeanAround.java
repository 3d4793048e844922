/*
 * AspectJ around closure that forwards the captured target, AnalyticsEvent and join point to
 * RecordEventProxy.recordEventBeanBody when the advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;

public class RecordEventBeanAround extends AroundClosure {

    public RecordEventBeanAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Nothing is unboxed here, because all three state slots are references cast directly.
        RecordEventProxy.recordEventBeanBody((RecordEventProxy) state[0], (AnalyticsEvent) state[1], (JoinPoint) state[2]);
        return null;
    }
}
