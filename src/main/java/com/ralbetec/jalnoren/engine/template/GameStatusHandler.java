/*
 * Turns a status code string into calls on abstract lifecycle callbacks that a subclass
 * implements, and codes without a case are silently ignored. Any exception thrown by a callback is
 * caught and printed inside gameStatus, so callers never see it. gameCompletedNExit is the one
 * concrete hook, and by default it just calls gameExit.
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

public abstract class GameStatusHandler implements IGameStatusHandler {

    /**
     * Runs after gameCompleted for code "11"; a subclass can override it to change what follows
     * completion.
     */
    public void gameCompletedNExit() {
        gameExit();
    }

    @Override
    public void gameStatus(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        try {
            switch (msg) {
                case "0":
                    engineStart();
                    break;
                case "1":
                    gameLoaded();
                    break;
                case "2":
                    gameStart();
                    break;
                case "10":
                    gameExit();
                    break;
                case "100":
                    gameDestroy();
                    break;
                // Code "11" calls gameCompleted and then gameCompletedNExit, which by default
                // reaches gameExit; code "12" calls gameCompleted alone.
                case "11":
                    gameCompleted();
                    gameCompletedNExit();
                    break;
                case "12":
                    gameCompleted();
                    break;
                case "13":
                    gamePause();
                    break;
                case "200":
                    cancelExit();
                    break;
                case "404":
                    gameError();
                    break;
                case "405":
                    packError();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void engineStart();

    public abstract void gameLoaded();

    public abstract void gameStart();

    public abstract void gamePause();

    public abstract void gameCompleted();

    public abstract void gameExit();

    public abstract void gameDestroy();

    public abstract void gameError();

    public abstract void cancelExit();

    public abstract void packError();
}
