/*
 * AspectJ around closure that calls AiolosAnalysisManager.getAndroidid_aroundBody40 with the
 * captured target and join point on proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetAndroididClosure extends AroundClosure {

    public GetAndroididClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Passes the body's result back unchanged.
        return AiolosAnalysisManager.getAndroidid_aroundBody40((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
