/*
 * Static methods named after the EngineListener callbacks. Each takes a listener, ignores it and
 * returns, so a call has no effect on the listener or on any engine state.
 */
package com.ralbetec.jalnoren.baseservice.engine;

public final class NoOpEngineListeners {

    public static void onEngineStart (EngineListener engineListener) {

    }
    public static void onGameLoaded (EngineListener engineListener) {

    }
    public static void onGameStart (EngineListener engineListener) {

    }
    public static void onGameCompleted (EngineListener engineListener) {

    }
    public static void intoGame (EngineListener engineListener) {

    }
    public static void goBackToHomePage(EngineListener engineListener) {

    }
    public static void onGameExit(EngineListener engineListener) {

    }
    public static void initHomePage (EngineListener engineListener) {

    }
}
