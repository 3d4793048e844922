/*
 * Game callback methods in two families, commonCallback and oldGameCallback, each taking one, two
 * or three strings.
 */
package com.ralbetec.jalnoren.baseservice.engine;

public interface ICameCallback {

    void commonCallback(String gameStatus);

    void commonCallback(String gameStatus, String param);

    void commonCallback(String code, String answer, String userAnswer);

    void oldGameCallback(String gameStatus);

    void oldGameCallback(String gameStatus, String param);

    void oldGameCallback(String code, String answer, String userAnswer);
}
