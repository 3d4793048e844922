package com.jalnoren.managers;

import com.jalnoren.utils.NativeCallBridge;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;

/**
 * Ties the game's life to the app's: the game loads once the home page exists, a start step can
 * wait for the loaded game, and the game keeps audio focus while the home page is in front.
 */
public class GameLifecycleManager {
    public static final GameLifecycleManager instance = new GameLifecycleManager();

    /** The start step waiting for the game to load, or null. */
    private String waitingTag;

    private GameLifecycleManager() {
    }

    /**
     * The home page is created: the engine may load the game as soon as it starts.
     */
    public void onAppStart() {
        EngineManager.tryToLoadGame();
    }

    /**
     * A start step that needs the loaded game: true holds the step until the game has loaded.
     */
    public boolean handleProcess(String tag) {
        if (EngineManager.isGameLoaded()) {
            return false;
        }
        waitingTag = tag;
        return true;
    }

    public void onGameLoaded() {
        releaseWaitingStep();
    }

    /**
     * A started game has loaded too, should the loaded event have been missed.
     */
    public void onGameStart() {
        releaseWaitingStep();
    }

    private void releaseWaitingStep() {
        String tag = waitingTag;
        waitingTag = null;
        if (tag != null) {
            StartProcessManager.getInstance().markDone(tag, AppContextHolder.getCurrentActivity(), null);
        }
    }

    public void onResume() {
        NativeCallBridge.requestAudioFocus();
    }

    public void onPause() {
        NativeCallBridge.releaseAudioFocus();
    }
}
