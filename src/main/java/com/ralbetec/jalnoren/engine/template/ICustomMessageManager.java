package com.ralbetec.jalnoren.engine.template;

/**
 * Hands the engine's custom messages to the handler of their topic.
 */
public interface ICustomMessageManager {
    void addMessageHandler(String topic, ICustomMessageHandler handler);

    String dispatchMessage(String topic, String data);

    void removeMessageHandler(String topic);
}
