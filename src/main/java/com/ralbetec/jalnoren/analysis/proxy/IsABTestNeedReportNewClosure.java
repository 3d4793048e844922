/*
 * AspectJ around closure that runs AiolosAnalysisManager.isABTestNeedReportNew_aroundBody70 with
 * the captured target, two Strings and join point on proceed.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IsABTestNeedReportNewClosure extends AroundClosure {

    public IsABTestNeedReportNewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // booleanObject boxes the primitive result so that it fits run's Object return type.
        return Conversions.booleanObject(AiolosAnalysisManager.isABTestNeedReportNew_aroundBody70((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]));
    }
}
