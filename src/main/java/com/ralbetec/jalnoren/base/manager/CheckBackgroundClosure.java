/*
 * Body of an AspectJ around closure: run ignores the proceed arguments and calls
 * checkAppBackgroundBody with the ForegroundStateManager and JoinPoint held at state indices 0 and
 * 1, returning null.
 */
package com.ralbetec.jalnoren.base.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckBackgroundClosure extends AroundClosure {
    public CheckBackgroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argumentsHandedToProceed) {
        Object[] state = this.state;
        ForegroundStateManager.checkAppBackgroundBody((ForegroundStateManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
