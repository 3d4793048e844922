/*
 * AspectJ around closure that replays a captured call into
 * AiolosAnalysisManager.loginAction_aroundBody36 when its advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LoginActionClosure extends AroundClosure {

    public LoginActionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots are target, two Strings, boxed int, two boxed longs and join point, and
        // intValue and longValue unbox the numbers.
        AiolosAnalysisManager.loginAction_aroundBody36((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), Conversions.longValue(state[5]), (JoinPoint) state[6]);
        return null;
    }
}
