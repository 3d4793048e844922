package com.ralbetec.jalnoren.engine.template;

/**
 * Runs a common action the engine sends; null passes it on to the fallback handler.
 */
public interface ICommonActionHandler {
    String action(String action, String params, String callbackName);
}
