/*
 * Status handler that registers itself with EngineMessageManager, holds one game config string and
 * drives loading, starting and exiting through EngineCallbackManager. reload only stores the
 * config until register has set hasRegister, and unRegister clears the flag and removes the
 * handler. Subclasses supply exit, which gameExit, gameError and, through gameError, packError all
 * call, as well as gameStart and gameCompleted.
 */
package com.ralbetec.jalnoren.engine.template;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

public abstract class SimpleGameStatusHandler extends GameStatusHandler {
    boolean hasRegister = false;
    String mGameConfig;

    @Override
    public void engineStart() {
        // The config reaches EngineHelper inside the delayed task, so the value used is whatever
        // mGameConfig holds when the task runs, not when engineStart was called.
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                EngineHelper.setGameConfig(mGameConfig);
                //是否需要结束启动页
                if (EngineHelper.needEndSplash()) {
                    EngineMessageManager.dispatchGameStatus("1");
                    return;
                }
                EngineCallbackManager.loadGame(getEngineType(), mGameConfig);
            }
        }, 20);
    }

    /**
     * 游戏引擎类型：0 默认；1 cocos；2 unity3d；3 unity
     */
    protected int getEngineType() {
        return 0;
    }

    @Override
    public void gameLoaded() {
        EngineHelper.delay(new Runnable() {
            @Override
            public void run() {
                EngineCallbackManager.startGame(getEngineType());
            }
        }, 20);
    }

    @Override
    public void gameExit() {
        EngineCallbackManager.existGame();
        exit();
    }

    protected abstract void exit();

    @Override
    public void gamePause() {
    }

    @Override
    public void gameDestroy() {
    }

    @Override
    public void gameError() {
        exit();
    }

    @Override
    public void cancelExit() {
    }

    @Override
    public void packError() {
        gameError();
    }

    /**
     * 注册加载
     */
    public void register(String gameConfig) {
        this.mGameConfig = gameConfig;
        EngineMessageManager.addGameStatusHandler(this);
        hasRegister = true;
    }

    /**
     * 重复加载
     */
    public void reload(String gameConfig) {
        this.mGameConfig = gameConfig;
        if (!hasRegister) {
            return;
        }
        EngineCallbackManager.loadGame(gameConfig);
    }

    public void unRegister() {
        hasRegister = false;
        EngineMessageManager.removeGameStatusHandler(this);
    }
}
