package com.ralbetec.jalnoren.ds.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-advice closure for DSIPC.toDsHomeActivity; state holds the join point.
 */
public class ToDsHomeActivityClosure extends AroundClosure {
    public ToDsHomeActivityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argumentsHandedToProceed) {
        DSIPC.toDsHomeActivity_aroundBody0((JoinPoint) this.state[0]);
        return null;
    }
}
