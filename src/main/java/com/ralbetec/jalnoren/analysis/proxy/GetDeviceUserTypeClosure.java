/*
 * AspectJ around closure that runs AiolosAnalysisManager.getDeviceUserType_aroundBody56 with the
 * captured target and join point on proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetDeviceUserTypeClosure extends AroundClosure {

    public GetDeviceUserTypeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is the target and slot 1 is the join point.
        return AiolosAnalysisManager.getDeviceUserType_aroundBody56((AiolosAnalysisManager) state[0], (JoinPoint) state[1]);
    }
}
