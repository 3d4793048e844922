package com.ralbetec.jalnoren.engine.template;

/**
 * The common-action answer from the app to the game engine, as JSON.
 */
public interface IEngineCallbackV2 {
    void commonGameCallback(String params);
}
