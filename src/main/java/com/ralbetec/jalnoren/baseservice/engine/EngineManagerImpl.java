/*
 * Singleton that tracks the game engine lifecycle in static flags and relays it to registered
 * EngineListeners. Engine events arrive through gameStatusHandler once initGameStatusHandler has
 * registered it with EngineMessageManager. They update the flags and fan out to the listeners.
 * Host-side calls such as initHomePage, intoGame, goBackToHomePage and onGameExit travel the other
 * way as numeric status codes through EngineMessageManager.dispatchGameStatus. Starting needs two
 * signals in either order, the host's startGame and the engine's gameLoaded, and tryToStartGame
 * notifies EngineCallbackManager.startGame once per load.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.GameSpUtil;
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager;
import com.ralbetec.jalnoren.engine.template.GameStatusHandler4App;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EngineManagerImpl implements IEngineManager, ICameCallback {

    private static String TAG = "EngineManager";

    /**
     * Built eagerly; the private constructor makes this the only instance, so the static flags are
     * its state.
     */
    private static EngineManagerImpl instance = new EngineManagerImpl();

    /**
     * Copy-on-write, so each notify loop walks a snapshot and listeners may add or remove
     * listeners during a callback without a ConcurrentModificationException.
     */
    static final List<EngineListener> engineListenerList = new CopyOnWriteArrayList<>();

    /**
     * Plain statics with no locking; canLoadGame starts true, so by default the engineStart event
     * loads the game at once.
     */
    static boolean leaveWelcomeScene = false;
    static boolean intoGame = false;
    static boolean isHomePageShowed = true;
    static boolean isGameLoaded = false;
    static boolean canStartGame = false;
    static boolean isGameStart = false;
    /**
     * Set once the game layer has been told to start for the current load; cleared by gameLoaded.
     */
    static boolean isStartGameNotified = false;
    static boolean isHomePageInit = false;
    static boolean isEngineStart = false;
    static boolean canLoadGame = true;

    private EngineManagerImpl() {
    }

    /**
     * Runs onGameStart first, which does nothing after the first time, then fires the listener
     * callbacks only when the shown state flips. Example: leaveWelcomeScene turns true while
     * isHomePageShowed is true, so isHomePageShowed becomes false and intoGame fires; a later
     * intoGame event fires nothing. goBackToHomePage clears only intoGame, so while
     * leaveWelcomeScene stays true the home page stays hidden.
     */
    private void checkHomePage() {
        onGameStart();
        if (leaveWelcomeScene || intoGame) {
            if (isHomePageShowed) {
                isHomePageShowed = false;
                intoGameCallback();
            }
        } else {
            if (!isHomePageShowed) {
                isHomePageShowed = true;
                goBackToHomePageCallback();
            }
        }
    }

    public static EngineManagerImpl getInstance() {
        return instance;
    }

    private static void goBackToHomePageCallback() {
        for (EngineListener engineListener : engineListenerList) {
            // A throwing listener is skipped and the rest are still notified; every notify loop in
            // this class uses the same pattern.
            try {
                engineListener.goBackToHomePage();
            } catch (Throwable e) {
            }
        }
    }

    private static void initHomePageCallback() {
        for (EngineListener engineListener : engineListenerList) {
            try {
                engineListener.initHomePage();
            } catch (Throwable e) {
            }
        }
    }

    private static void intoGameCallback() {
        for (EngineListener engineListener : engineListenerList) {
            try {
                engineListener.intoGame();
            } catch (Throwable e) {
            }
        }
    }

    private static void onGameExitCallback() {
        for (EngineListener engineListener : engineListenerList) {
            try {
                engineListener.onGameExit();
            } catch (Throwable e) {
            }
        }
    }

    private static void onGameLoadedCallback() {
        for (EngineListener engineListener : engineListenerList) {
            try {
                engineListener.onGameLoaded();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * isGameStart blocks a start once the engine has reported gameStart, and isStartGameNotified
     * blocks a second notify while waiting for that report. Example: startGame comes before
     * gameLoaded, so isGameLoaded is false and this only logs. gameLoaded then sets the flag, and
     * 100 ms later this call finds both true and notifies.
     */
    private static void tryToStartGame() {
        if (isGameStart || isStartGameNotified) {
            LogUtil.d(TAG, "游戏生命周期：startGame 失败：多次调用startGame");
            return;
        }
        if (isGameLoaded && canStartGame) {
            LogUtil.d(TAG, "游戏生命周期：通知游戏层 startGame/end_splash,等待游戏层调用initHomePage进入游戏");
            isStartGameNotified = true;
            EngineCallbackManager.startGame();
        } else {
            LogUtil.d(TAG, "游戏生命周期：startGame 失败：isGameLoaded = " + isGameLoaded + "；canStartGame = " + canStartGame);
        }
    }

    @Override
    public void addListener(EngineListener engineListener) {
        // Duplicates are ignored, so each listener gets each callback once.
        if (engineListenerList.contains(engineListener)) {
            return;
        }
        engineListenerList.add(engineListener);
    }

    @Override
    public void commonCallback(String gameStatus) {
        EngineCallbackManager.commonCallback(gameStatus);
    }

    @Override
    public void commonCallback(String gameStatus, String param) {
        EngineCallbackManager.commonCallback(gameStatus, param);
    }

    @Override
    public void commonCallback(String code, String answer, String userAnswer) {
        EngineCallbackManager.commonCallback(code, answer, userAnswer);
    }

    @Override
    public void goBackToHomePage() {
        LogUtil.d(TAG, "欢迎页生命周期：goBackToHomePage");
        EngineMessageManager.dispatchGameStatus("6");
    }

    @Override
    public void initGameStatusHandler() {
        EngineMessageManager.addGameStatusHandler(gameStatusHandler);
    }

    @Override
    public void initHomePage() {
        // isHomePageInit is never cleared, so status "2" goes out at most once, and not at all
        // after onGameStart has set the flag. It is set before the dispatch, so a dispatch that
        // throws is not retried.
        if (isHomePageInit) {
            return;
        }
        try {
            LogUtil.d(TAG, "欢迎页生命周期：initHomePage");
            isHomePageInit = true;
            EngineMessageManager.dispatchGameStatus("2");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void intoGame() {
        // Status "3" is sent only after onGameStart has run; before that the request is logged and
        // dropped.
        if (isGameStart) {
            LogUtil.d(TAG, "欢迎页生命周期：intoGame");
            EngineMessageManager.dispatchGameStatus("3");
        } else {
            LogUtil.d(TAG, "欢迎页生命周期：intoGame  未调用initHomePage / gameStart 不响应");
        }
    }

    @Override
    public boolean isGameLoaded() {
        return isGameLoaded;
    }

    @Override
    public boolean isGameStart() {
        return isGameStart;
    }

    @Override
    public boolean isHomePageShow() {
        // True only when neither leaveWelcomeScene nor intoGame is set.
        return !leaveWelcomeScene && !intoGame;
    }

    @Override
    public void oldGameCallback(String gameStatus) {
        OldEngineCallbackManager.gameCallback(gameStatus);
    }

    @Override
    public void oldGameCallback(String gameStatus, String param) {
        OldEngineCallbackManager.gameCallback(gameStatus, param);
    }

    @Override
    public void oldGameCallback(String code, String answer, String userAnswer) {
        OldEngineCallbackManager.gameCallback(code, answer, userAnswer);
    }

    @Override
    public void onGameExit() {
        EngineMessageManager.dispatchGameStatus("10");
    }

    @Override
    public void onGameStart() {
        // Runs once per load, because gameLoaded clears isGameStart. Setting isHomePageInit makes
        // a later initHomePage skip its dispatch, and listeners get onGameStart before
        // initHomePage.
        if (isGameStart) {
            return;
        }
        isGameStart = true;
        isHomePageInit = true;
        for (EngineListener engineListener : engineListenerList) {
            try {
                engineListener.onGameStart();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        initHomePageCallback();
    }

    @Override
    public void removeListener(EngineListener engineListener) {
        engineListenerList.remove(engineListener);
    }

    @Override
    public void setAutoLoadGame(boolean canLoadGame) {
        EngineManagerImpl.canLoadGame = canLoadGame;
    }

    @Override
    public void setSpFileName(String spFileName) {
        GameSpUtil.setSp(spFileName);
    }

    /**
     * Once the engine has reported gameStart this is rejected. Otherwise canStartGame stays true
     * for good, so a later gameLoaded can still trigger the start.
     */
    @Override
    public void startGame() {
        if (isGameStart) {
            LogUtil.d(TAG, "游戏生命周期：startGame 失败：多次调用startGame");
            return;
        }
        canStartGame = true;
        LogUtil.d(TAG, "游戏生命周期：开屏流程已结束 等待移除开屏");
        tryToStartGame();
    }

    /**
     * Gets engine events only after initGameStatusHandler registers it; it is created along with
     * the singleton.
     */
    private final GameStatusHandler4App gameStatusHandler = new GameStatusHandler4App() {
        @Override
        public void backToWelcomeScene() {
            LogUtil.d(TAG, "游戏生命周期：backToWelcomeScene");
            leaveWelcomeScene = false;
            checkHomePage();
        }

        @Override
        public void engineStart() {
            isEngineStart = true;
            for (EngineListener engineListener : engineListenerList) {
                try {
                    engineListener.onEngineStart();
                } catch (Throwable e) {
                }
            }
            // After setAutoLoadGame(false), loading waits for tryToLoadGame.
            if (canLoadGame) {
                loadGame();
            }
        }

        @Override
        public void gameCompleted() {
            LogUtil.d(TAG, "游戏生命周期：gameCompleted");
            for (EngineListener engineListener : engineListenerList) {
                try {
                    engineListener.onGameCompleted();
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void gameExit() {
            LogUtil.d(TAG, "游戏生命周期：gameExit");
            onGameExitCallback();
        }

        @Override
        public void gameLoaded() {
            LogUtil.d(TAG, "游戏生命周期：gameLoaded");
            // Clearing isGameStart and isStartGameNotified lets the start sequence run again for
            // each new load. The start attempt is delayed 100 ms through ThreadManager, after
            // listeners have seen onGameLoaded.
            isGameLoaded = true;
            isGameStart = false;
            isStartGameNotified = false;
            onGameLoadedCallback();
            ThreadManager.delay(new Runnable() {
                @Override
                public void run() {
                    tryToStartGame();
                }
            }, 100L);
        }

        @Override
        public void gameStart() {
            LogUtil.d(TAG, "游戏生命周期：gameStart");
            EngineManagerImpl.this.onGameStart();
        }

        @Override
        public void goBackToHomePage() {
            LogUtil.d(TAG, "游戏生命周期：goBackToHomePage");
            intoGame = false;
            checkHomePage();
        }

        @Override
        public void intoGame() {
            LogUtil.d(TAG, "游戏生命周期：intoGame");
            intoGame = true;
            checkHomePage();
        }

        @Override
        public void leaveWelcomeScene() {
            LogUtil.d(TAG, "游戏生命周期：leaveWelcomeScene");
            leaveWelcomeScene = true;
            checkHomePage();
        }
    };

    @Override
    public void tryToLoadGame() {
        // Clears an earlier setAutoLoadGame(false); if the engine has not started yet, engineStart
        // will load the game when it arrives.
        canLoadGame = true;
        if (isEngineStart) gameStatusHandler.loadGame();
    }

}
