package com.ralbetec.jalnoren.baseservice.engine;

/**
 * Engine and game state, reported by EngineManager. Every callback is optional.
 */
public interface EngineListener {

    default void onEngineStart() {
        NoOpEngineListeners.noOpCase(this);
    }

    default void onGameLoaded() {
        NoOpEngineListeners.noOpElse(this);
    }

    default void onGameStart() {
        NoOpEngineListeners.noOpFor(this);
    }

    default void onGameCompleted() {
        NoOpEngineListeners.noOpGoto(this);
    }

    default void intoGame() {
        NoOpEngineListeners.noOpIf(this);
    }

    default void goBackToHomePage() {
        NoOpEngineListeners.noOpNew(this);
    }

    default void onGameExit() {
        NoOpEngineListeners.noOpThis(this);
    }

    default void initHomePage() {
        NoOpEngineListeners.noOpTry(this);
    }
}
