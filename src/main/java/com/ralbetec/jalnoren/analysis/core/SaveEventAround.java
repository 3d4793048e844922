/*
 * AspectJ around closure that calls RecordEventProxy.saveEventStringStringStringBody with the
 * captured target, three Strings and join point on proceed.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaveEventAround extends AroundClosure {

    public SaveEventAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // There are no primitives here, so every slot is a plain cast.
        RecordEventProxy.saveEventStringStringStringBody((RecordEventProxy) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
