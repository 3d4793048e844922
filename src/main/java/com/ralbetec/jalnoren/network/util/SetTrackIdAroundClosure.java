/*
 * AspectJ around-closure that hands the String in state[0] and the JoinPoint in state[1] to
 * TrackIDGenerator.setTrackId_aroundBody0 and returns null. Its run arguments are ignored.
 */
package com.ralbetec.jalnoren.network.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetTrackIdAroundClosure extends AroundClosure {
    public SetTrackIdAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TrackIDGenerator.setTrackId_aroundBody0((String) state[0], (JoinPoint) state[1]);
        return null;
    }
}
