/*
 * AspectJ around closure that runs AiolosAnalysisManager.calculateEvent_aroundBody86 with the
 * captured target, three Strings and join point on proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CalculateEventTagMsgClosure extends AroundClosure {

    public CalculateEventTagMsgClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // There are five state slots, and each is cast directly since none holds a primitive.
        AiolosAnalysisManager.calculateEvent_aroundBody86((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
