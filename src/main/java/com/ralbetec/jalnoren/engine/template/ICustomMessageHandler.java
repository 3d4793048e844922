package com.ralbetec.jalnoren.engine.template;

/**
 * Answers the engine's custom messages of one topic.
 */
public interface ICustomMessageHandler {
    String dispatchMessage(String data);
}
