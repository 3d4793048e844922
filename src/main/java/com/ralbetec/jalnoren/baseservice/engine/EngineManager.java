/*
 * Static entry point to the game engine lifecycle that forwards every call to one IEngineManager
 * delegate held in a static field. The class initializer fills the delegate with the
 * EngineManagerImpl singleton and swallows any Exception, which leaves it null. Each forwarding
 * method checks for null first. The void calls then do nothing, and the isGameLoaded, isGameStart
 * and isHomePageShow queries return false. setEngineManagerImpl can swap the delegate at any time,
 * and passing null turns every later call into a no-op.
 */
package com.ralbetec.jalnoren.baseservice.engine;

public class EngineManager {

    /**
     * Stays null if the initializer fails; every public method treats null as no engine.
     */
    private static IEngineManager engineManagerImpl;

    static {
        try {
            // Only Exception subclasses are caught here; an Error thrown during this call still
            // propagates.
            engineManagerImpl = EngineManagerImpl.getInstance();
        } catch (Exception e) {
        }
    }

    public static void addListener(EngineListener engineListener) {
        if (engineManagerImpl == null) return;
        engineManagerImpl.addListener(engineListener);
    }

    public static void commonCallback(String gameStatus) {
        if (engineManagerImpl == null) return;
        engineManagerImpl.commonCallback(gameStatus);
    }

    public static void commonCallback(String gameStatus, String param) {
        if (engineManagerImpl == null) return;
        engineManagerImpl.commonCallback(gameStatus, param);
    }

    public static void commonCallback(String code, String answer, String userAnswer) {
        if (engineManagerImpl == null) return;
        engineManagerImpl.commonCallback(code, answer, userAnswer);
    }

    public static void goBackToHomePage() {
        if (engineManagerImpl == null) return;
        engineManagerImpl.goBackToHomePage();
    }

    public static void initGameStatusHandler() {
        if (engineManagerImpl == null) return;
        engineManagerImpl.initGameStatusHandler();
    }

    public static void initHomePage() {
        if (engineManagerImpl == null) return;
        engineManagerImpl.initHomePage();
    }

    public static void intoGame() {
        if (engineManagerImpl == null) return;
        engineManagerImpl.intoGame();
    }

    /**
     * Returns false instead of throwing when there is no delegate, so callers cannot tell not
     * loaded from no engine.
     */
    public static boolean isGameLoaded() {
        if (engineManagerImpl == null) return false;
        return engineManagerImpl.isGameLoaded();
    }

    public static boolean isGameStart() {
        if (engineManagerImpl == null) return false;
        return engineManagerImpl.isGameStart();
    }

    public static boolean isHomePageShow() {
        if (engineManagerImpl == null) return false;
        return engineManagerImpl.isHomePageShow();
    }

    /**
     * In EngineManagerImpl these overloads reach OldEngineCallbackManager.gameCallback, while
     * commonCallback reaches EngineCallbackManager.commonCallback, with arguments passed in the
     * same order.
     */
    public static void oldGameCallback(String gameStatus) {
        if (engineManagerImpl == null) return;
        engineManagerImpl.oldGameCallback(gameStatus);
    }

    public static void oldGameCallback(String gameStatus, String param) {
        if (engineManagerImpl == null) return;
        engineManagerImpl.oldGameCallback(gameStatus, param);
    }

    public static void oldGameCallback(String code, String answer, String userAnswer) {
        if (engineManagerImpl == null) return;
        engineManagerImpl.oldGameCallback(code, answer, userAnswer);
    }

    public static void onGameExit() {
        if (engineManagerImpl == null) return;
        engineManagerImpl.onGameExit();
    }

    public static void onGameStart() {
        if (engineManagerImpl == null) return;
        engineManagerImpl.onGameStart();
    }

    public static void removeListener(EngineListener engineListener) {
        if (engineManagerImpl == null) return;
        engineManagerImpl.removeListener(engineListener);
    }

    public static void setAutoLoadGame(boolean canLoadGame) {
        if (engineManagerImpl == null) return;
        engineManagerImpl.setAutoLoadGame(canLoadGame);
    }

    /**
     * Not checked: whatever is passed, null included, replaces the delegate for all later static
     * calls.
     */
    public static void setEngineManagerImpl(IEngineManager engineManager) {
        EngineManager.engineManagerImpl = engineManager;
    }

    public static void setSpFileName(String spFileName) {
        if (engineManagerImpl == null) return;
        engineManagerImpl.setSpFileName(spFileName);
    }

    /**
     * In EngineManagerImpl this only records readiness; the game is told to start once it has also
     * reported being loaded.
     */
    public static void startGame() {
        if (engineManagerImpl == null) return;
        engineManagerImpl.startGame();
    }

    /**
     * Undoes setAutoLoadGame(false); EngineManagerImpl loads at once if the engine has started,
     * otherwise when engineStart arrives.
     */
    public static void tryToLoadGame() {
        if (engineManagerImpl == null) return;
        engineManagerImpl.tryToLoadGame();
    }

}
