/*
 * AroundClosure whose run ignores its arguments and calls
 * getCurActiveProcessNameFromMainProcessBody with the helper and join point held at state indices
 * 0 and 1.
 */
package com.ralbetec.jalnoren.base.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CurProcessNameClosure extends AroundClosure {
    public CurProcessNameClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AppForegroundHelper.getCurActiveProcessNameFromMainProcessBody((AppForegroundHelper) state[0],
                (JoinPoint) state[1]);
    }
}
