/*
 * AspectJ around closure that replays a captured two-String call into
 * AiolosAnalysisManager.getABTestResultNew_aroundBody68 when the advice proceeds.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetABTestResultNewClosure extends AroundClosure {

    public GetABTestResultNewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Returns the body's result unchanged to the advice.
        return AiolosAnalysisManager.getABTestResultNew_aroundBody68((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
