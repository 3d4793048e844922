/*
 * Lets AspectJ around advice run AiolosAnalysisManager.setOaid_aroundBody44 with the values packed
 * into the state array at construction.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetOaidClosure extends AroundClosure {

    public SetOaidClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the manager, the String and the JoinPoint in that order, or a cast fails;
        // run's own args are ignored.
        AiolosAnalysisManager.setOaid_aroundBody44((AiolosAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
