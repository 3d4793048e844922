/*
 * AspectJ around closure that replays a captured call into
 * AiolosAnalysisManager.endEventAction_aroundBody90 when its advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EndEventActionMsgClosure extends AroundClosure {

    public EndEventActionMsgClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state holds target, two Strings and the join point, in that order.
        AiolosAnalysisManager.endEventAction_aroundBody90((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
