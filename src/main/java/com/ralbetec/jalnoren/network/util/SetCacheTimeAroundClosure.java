/*
 * AspectJ around-closure that unboxes state[0] to a long with Conversions.longValue and passes it,
 * together with the JoinPoint in state[1], to TrackIDGenerator.setCacheTimeMillis_aroundBody4. It
 * then returns null.
 */
package com.ralbetec.jalnoren.network.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetCacheTimeAroundClosure extends AroundClosure {
    public SetCacheTimeAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TrackIDGenerator.setCacheTimeMillis_aroundBody4(
                Conversions.longValue(state[0]), (JoinPoint) state[1]);

        return null;
    }
}
