package com.ralbetec.jalnoren.engine.template;

/**
 * Receives the game status codes the engine sends ("0" engine started, "10" exit…).
 */
public interface IGameStatusHandler {
    void gameStatus(String msg);
}
