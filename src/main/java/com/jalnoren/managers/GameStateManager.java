package com.jalnoren.managers;

/**
 * Whether a game is running: set when the engine starts a game, cleared when the home page is
 * shown again.
 */
public class GameStateManager {
    private static final GameStateManager INSTANCE = new GameStateManager();

    private volatile boolean inGame;

    public static GameStateManager getInstance() {
        return INSTANCE;
    }

    public void setInGame(boolean inGame) {
        this.inGame = inGame;
    }

    public boolean isInGame() {
        return inGame;
    }
}
