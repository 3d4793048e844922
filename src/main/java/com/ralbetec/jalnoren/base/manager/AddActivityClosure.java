/*
 * Body of an AspectJ around closure: run ignores the proceed arguments and hands the
 * AppForegroundHelper, two strings and JoinPoint held at state indices 0 to 3 to
 * addActivityToMainProcessBody, returning null.
 */
package com.ralbetec.jalnoren.base.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddActivityClosure extends AroundClosure {
    public AddActivityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] argumentsHandedToProceed) {
        Object[] state = this.state;
        AppForegroundHelper.addActivityToMainProcessBody((AppForegroundHelper) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
