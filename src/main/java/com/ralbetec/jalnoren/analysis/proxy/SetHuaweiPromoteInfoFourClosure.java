/*
 * Lets AspectJ around advice run the four-String
 * AiolosAnalysisManager.setHuaweiPromoteInfo_aroundBody32 with the values packed into the state
 * array at construction.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetHuaweiPromoteInfoFourClosure extends AroundClosure {

    public SetHuaweiPromoteInfoFourClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the manager, four Strings and the JoinPoint, six slots in that order, or a
        // cast fails; run's own args are ignored.
        AiolosAnalysisManager.setHuaweiPromoteInfo_aroundBody32((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (String) state[3], (String) state[4], (JoinPoint) state[5]);
        return null;
    }
}
