/*
 * Body of an AspectJ around closure: run ignores the proceed arguments, calls
 * isAppOnForegroundBody with the helper and JoinPoint at state indices 0 and 1, and returns the
 * result as a boxed Boolean.
 */
package com.ralbetec.jalnoren.base.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IsForegroundClosure extends AroundClosure {
    public IsForegroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argumentsHandedToProceed) {
        return Conversions.booleanObject(AppForegroundHelper.isAppOnForegroundBody((AppForegroundHelper) this.state[0], (JoinPoint) this.state[1]));
    }
}
