/*
 * Full status handler whose engineStart begins loading the game and whose other non-scene
 * callbacks have empty bodies. Subclasses still implement gameStart, gameCompleted, gameExit and
 * the four scene callbacks.
 */
package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

public abstract class GameStatusHandler4App extends FullGameStatusHandler {

    @Override
    public void engineStart() {
        loadGame();
    }

    @Override
    public void gameLoaded() {
    }

    @Override
    public void gamePause() {
    }

    @Override
    public void gameDestroy() {
    }

    @Override
    public void gameError() {
    }

    @Override
    public void cancelExit() {
    }

    @Override
    public void packError() {
    }

    /**
     * 游戏引擎类型：0 默认；1 cocos；2 unity3d；3 unity
     */
    protected int getEngineType() {
        return 0;
    }

    public void loadGame() {
        // After EngineHelper.delay with 20, either dispatches status "1" through
        // EngineMessageManager when the splash must end, skipping the load, or asks
        // EngineCallbackManager to load the game for getEngineType(), which is 0 unless
        // overridden.
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                //是否需要结束启动页
                if (EngineHelper.needEndSplash()) {
                    EngineMessageManager.dispatchGameStatus("1");
                    return;
                }
                EngineCallbackManager.loadGame(getEngineType());
            }
        }, 20);
    }

}
