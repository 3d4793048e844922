/*
 * AspectJ around closure that runs AiolosAnalysisManager.getAiolosHeader_aroundBody58 with only
 * the captured target and join point.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import java.util.Map;

public class GetAiolosHeaderClosure extends AroundClosure {

    public GetAiolosHeaderClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The body's result is returned as an Object for proceed.
        return AiolosAnalysisManager.getAiolosHeader_aroundBody58((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
