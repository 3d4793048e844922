/*
 * AspectJ around-closure whose run ignores its args, passes the stored state[0] as the JoinPoint
 * to TrackIDGenerator.getTrackId_aroundBody2, and returns that result.
 */
package com.ralbetec.jalnoren.network.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetTrackIdAroundClosure extends AroundClosure {
    public GetTrackIdAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return TrackIDGenerator.getTrackId_aroundBody2((JoinPoint) state[0]);
    }
}
