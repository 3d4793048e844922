/*
 * Body of an AspectJ around closure: run ignores the proceed arguments and calls
 * checkAppForegroundBody with the ForegroundStateManager and JoinPoint held at state indices 0 and
 * 1, returning null.
 */
package com.ralbetec.jalnoren.base.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckForegroundClosure extends AroundClosure {
    public CheckForegroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argumentsHandedToProceed) {
        Object[] state = this.state;
        ForegroundStateManager.checkAppForegroundBody((ForegroundStateManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
