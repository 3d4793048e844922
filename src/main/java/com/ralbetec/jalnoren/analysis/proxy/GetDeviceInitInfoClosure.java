/*
 * AspectJ around closure that calls AiolosAnalysisManager.getDeviceInitInfo_aroundBody52 with the
 * captured target and join point once the advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetDeviceInitInfoClosure extends AroundClosure {

    public GetDeviceInitInfoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The body's value becomes proceed's return value.
        return AiolosAnalysisManager.getDeviceInitInfo_aroundBody52((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
