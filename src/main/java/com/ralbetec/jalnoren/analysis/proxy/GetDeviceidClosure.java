/*
 * AspectJ around closure that calls AiolosAnalysisManager.getDeviceid_aroundBody50 with the
 * captured target and join point on proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetDeviceidClosure extends AroundClosure {

    public GetDeviceidClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Returns the body's result unchanged.
        return AiolosAnalysisManager.getDeviceid_aroundBody50((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
