/*
 * Holds game status codes as string constants; interface fields are implicitly public static
 * final. The values are distinct numeric strings that do not follow declaration order, for example
 * GameLoaded "1" is declared after IntoGame "3".
 */
package com.ralbetec.jalnoren.engine.constants;

/**
 * 游戏各情况下的状态
 */
public interface GameStatus {
    static final String EngineStart = "0";
    static final String BackToWelcomeScene = "5";
    static final String LeaveWelcomeScene = "4";
    static final String IntoGame = "3";
    static final String GoBackToHomePage = "6";
    static final String GameLoaded = "1";
    static final String GameStart = "2";
    static final String GameCompleted = "12";
    static final String GameExit = "10";
    static final String GameCompletedNExit = "11";
    static final String ExitCancel = "200";
    static final String GameDestroy = "100";
    static final String PackError = "405";
    static final String GameError = "404";

    static final String GamePause = "13";
}
