/*
 * AspectJ around closure that forwards the captured target and join point to
 * AiolosAnalysisManager.getAppUserType_aroundBody54 when the advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetAppUserTypeClosure extends AroundClosure {

    public GetAppUserTypeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The result is returned as it is.
        return AiolosAnalysisManager.getAppUserType_aroundBody54((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
