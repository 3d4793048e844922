/*
 * AspectJ around closure that calls AiolosAnalysisManager.endEvent_aroundBody6 with the captured
 * target, String and join point when the advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EndEventClosure extends AroundClosure {

    public EndEventClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.endEvent_aroundBody6((AiolosAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
        // Returns null because the body is void.
        return null;
    }
}
