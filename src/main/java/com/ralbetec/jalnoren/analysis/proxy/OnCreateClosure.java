/*
 * Lets AspectJ around advice run AiolosAnalysisManager.onCreate_aroundBody72 with the values
 * packed into the state array at construction.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateClosure extends AroundClosure {

    public OnCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the manager, the String and the JoinPoint in that order, or a cast fails;
        // run's own args are ignored.
        AiolosAnalysisManager.onCreate_aroundBody72((AiolosAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
