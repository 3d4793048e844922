/*
 * Declares engine and game callbacks as default methods, each passing the listener itself to the
 * matching static method in NoOpEngineListeners. An implementer overrides only the events it
 * needs, and the rest go to that shared handler.
 */
package com.ralbetec.jalnoren.baseservice.engine;

/**
 * Engine and game state, reported by EngineManager. Every callback is optional.
 */
public interface EngineListener {

    default void onEngineStart() {
        NoOpEngineListeners.onEngineStart(this);
    }

    default void onGameLoaded() {
        NoOpEngineListeners.onGameLoaded(this);
    }

    default void onGameStart() {
        NoOpEngineListeners.onGameStart(this);
    }

    default void onGameCompleted() {
        NoOpEngineListeners.onGameCompleted(this);
    }

    default void intoGame() {
        NoOpEngineListeners.intoGame(this);
    }

    default void goBackToHomePage() {
        NoOpEngineListeners.goBackToHomePage(this);
    }

    default void onGameExit() {
        NoOpEngineListeners.onGameExit(this);
    }

    default void initHomePage() {
        NoOpEngineListeners.initHomePage(this);
    }
}
