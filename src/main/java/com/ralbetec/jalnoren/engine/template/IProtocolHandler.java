package com.ralbetec.jalnoren.engine.template;

/**
 * Opens a protocol url the engine sends and returns the result to it.
 */
public interface IProtocolHandler {
    String dispatchProtocol(String url);
}
