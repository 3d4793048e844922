/*
 * Lets AspectJ around advice run the three-String
 * AiolosAnalysisManager.setHuaweiPromoteInfo_aroundBody30 with the values packed into the state
 * array at construction.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetHuaweiPromoteInfoClosure extends AroundClosure {

    public SetHuaweiPromoteInfoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the manager, three Strings and the JoinPoint in that order, or a cast fails;
        // run's own args are ignored.
        AiolosAnalysisManager.setHuaweiPromoteInfo_aroundBody30((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
