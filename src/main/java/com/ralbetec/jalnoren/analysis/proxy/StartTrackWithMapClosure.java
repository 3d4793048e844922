/*
 * Lets AspectJ around advice run AiolosAnalysisManager.startTrack_aroundBody12, taking a String
 * and a map, with the values packed into the state array at construction.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import java.util.Map;

public class StartTrackWithMapClosure extends AroundClosure {

    public StartTrackWithMapClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the manager, a String, a Map and the JoinPoint in that order; the map cast
        // is unchecked, so wrong entry types surface later.
        AiolosAnalysisManager.startTrack_aroundBody12((AiolosAnalysisManager) state[0], (String) state[1], (Map<String, String>) state[2], (JoinPoint) state[3]);
        return null;
    }
}
