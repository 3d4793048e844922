/*
 * AspectJ around closure that calls AiolosAnalysisManager.initDevice_aroundBody26 with the
 * captured target and join point on proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InitDeviceClosure extends AroundClosure {

    public InitDeviceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AiolosAnalysisManager.initDevice_aroundBody26((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
        // The body is void, so proceed gets null.
        return null;
    }
}
