/*
 * AspectJ around closure that forwards the captured target, two Strings and join point to
 * RecordEventProxy.saveEventTagStringStringBody on proceed.
 */
package com.ralbetec.jalnoren.analysis.core;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaveEventTagAround extends AroundClosure {

    public SaveEventTagAround(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads only the captured state, never the array given to run.
        RecordEventProxy.saveEventTagStringStringBody((RecordEventProxy) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
