/*
 * Lets AspectJ around advice run AiolosAnalysisManager.setTag_aroundBody38 with the values packed
 * into the state array at construction.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetTagClosure extends AroundClosure {

    public SetTagClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the manager, two Strings and the JoinPoint in that order, or a cast fails;
        // run's own args are ignored.
        AiolosAnalysisManager.setTag_aroundBody38((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
