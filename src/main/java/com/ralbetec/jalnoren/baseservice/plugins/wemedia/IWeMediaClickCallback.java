/*
 * Click hook that pairs a boolean filter with a state callback receiving parameters and two
 * runnables.
 */
package com.ralbetec.jalnoren.baseservice.plugins.wemedia;

import java.util.Map;

public interface IWeMediaClickCallback {

    boolean filterCallback();

    void actionState(int actionState, Map<String, String> params, Runnable realOpt, Runnable unHappenOpt);
}
