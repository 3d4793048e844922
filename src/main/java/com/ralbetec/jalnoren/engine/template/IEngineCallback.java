package com.ralbetec.jalnoren.engine.template;

/**
 * Messages from the app to the game engine.
 */
public interface IEngineCallback {
    void gameCallback(String params);

    void gameCallback(String key, String params);

    void gameCallback(String gameTag, String key, String params);
}
