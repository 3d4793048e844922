/*
 * Contract that the static EngineManager forwards to: lifecycle control, listener registration and
 * state queries, plus the ICameCallback methods. EngineManagerImpl implements it, and
 * setEngineManagerImpl accepts any other implementation.
 */
package com.ralbetec.jalnoren.baseservice.engine;

public interface IEngineManager extends ICameCallback {

    void addListener(EngineListener engineListener);

    void goBackToHomePage();

    void initGameStatusHandler();

    void initHomePage();

    void intoGame();

    boolean isGameLoaded();

    boolean isGameStart();

    boolean isHomePageShow();

    void onGameExit();

    void onGameStart();

    void removeListener(EngineListener engineListener);

    void setAutoLoadGame(boolean canLoadGame);

    void setSpFileName(String spFileName);

    void startGame();

    void tryToLoadGame();
}
