/*
 * Extends the base status dispatch with codes "3" to "6", each routed to its own abstract scene
 * callback, and passes every other code on to GameStatusHandler.gameStatus. cancelExit gets an
 * empty default so subclasses need not implement it.
 */
package com.ralbetec.jalnoren.engine.template;

import android.text.TextUtils;

/**
 * 默认游戏全流程，可以单独处理某个流程
 */
public abstract class FullGameStatusHandler extends GameStatusHandler {

    @Override
    public void gameStatus(String msg) {
        // An empty or null code stops here before the switch; the base class repeats the same
        // check for the codes passed on to it.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        try {
            switch (msg) {
                case "3":
                    intoGame();
                    break;
                case "4":
                    leaveWelcomeScene();
                    break;
                case "5":
                    backToWelcomeScene();
                    break;
                case "6":
                    goBackToHomePage();
                    break;
                default:
                    super.gameStatus(msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void intoGame() ;
    public abstract void leaveWelcomeScene() ;
    public abstract void backToWelcomeScene() ;
    public abstract void goBackToHomePage() ;

    @Override
    public void cancelExit() {
    }
}
