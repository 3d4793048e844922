/*
 * AspectJ around closure that runs AiolosAnalysisManager.getTimeStamp_aroundBody60 with the
 * captured target and join point when the advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GetTimeStampClosure extends AroundClosure {

    public GetTimeStampClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // longObject boxes the primitive long, since run must return an Object.
        return Conversions.longObject(AiolosAnalysisManager.getTimeStamp_aroundBody60((AiolosAnalysisManager) state[0], (JoinPoint) state[1]));
    }
}
