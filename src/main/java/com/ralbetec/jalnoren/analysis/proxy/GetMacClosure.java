/*
 * AspectJ around closure that runs AiolosAnalysisManager.getMac_aroundBody46 with the captured
 * target and join point on proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetMacClosure extends AroundClosure {

    public GetMacClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Returns the body's result unchanged.
        return AiolosAnalysisManager.getMac_aroundBody46((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
