/*
 * AspectJ around closure that forwards the captured target, String and join point to
 * AiolosAnalysisManager.enterModule_aroundBody18 on proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EnterModuleClosure extends AroundClosure {

    public EnterModuleClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot layout is target, String, join point.
        AiolosAnalysisManager.enterModule_aroundBody18((AiolosAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
