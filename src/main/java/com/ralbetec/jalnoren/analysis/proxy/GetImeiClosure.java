/*
 * AspectJ around closure that runs AiolosAnalysisManager.getImei_aroundBody48 with the captured
 * target and join point on proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetImeiClosure extends AroundClosure {

    public GetImeiClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Returns the body's result unchanged.
        return AiolosAnalysisManager.getImei_aroundBody48((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
