/*
 * Callback that receives a session ID string when one is created.
 */
package com.jalnoren.aiolos.interfaces;

public interface ICreateNewSessionIdCallback {
    void createNewSessionId(String sessionId);
}
