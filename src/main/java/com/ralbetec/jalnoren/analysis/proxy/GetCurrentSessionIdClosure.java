/*
 * AspectJ around closure that runs AiolosAnalysisManager.getCurrentSessionId_aroundBody94 with the
 * captured target and join point on proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetCurrentSessionIdClosure extends AroundClosure {

    public GetCurrentSessionIdClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state has two slots, and the array given to run is ignored.
        return AiolosAnalysisManager.getCurrentSessionId_aroundBody94((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
