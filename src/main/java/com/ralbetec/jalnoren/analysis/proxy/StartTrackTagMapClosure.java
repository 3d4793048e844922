/*
 * Lets AspectJ around advice run AiolosAnalysisManager.startTrack_aroundBody14, taking two Strings
 * and a map, with the values packed into the state array at construction.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import java.util.Map;

public class StartTrackTagMapClosure extends AroundClosure {

    public StartTrackTagMapClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the manager, two Strings, a Map and the JoinPoint in that order; the map
        // cast is unchecked, so wrong entry types surface later.
        AiolosAnalysisManager.startTrack_aroundBody14((AiolosAnalysisManager) state[0], (String) state[1], (String) state[2], (Map<String, String>) state[3], (JoinPoint) state[4]);
        return null;
    }
}
