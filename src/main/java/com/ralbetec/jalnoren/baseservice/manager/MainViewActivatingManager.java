/*
 * Tracks the current and previous scene names and reports non-empty ones to AiolosAnalytics when a
 * scene is entered. The welcome and game scenes are recorded as empty names, so entering them
 * reports nothing.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.text.TextUtils;

public class MainViewActivatingManager {
    private static String mCurrentSceneName = "";
    private static String mLastSceneName = "";

    public static void intoWelcomeScene() {
        intoScene("");
    }

    public static void intoGameScene() {
        intoScene("");
    }

    public static void intoOtherScene(String sceneName) {
        intoScene(sceneName);
    }

    public static void exitCurrentScene() {
        // Re-enters the previous scene, which swaps the two names: after A then B, exiting gives
        // current A and last B, and exiting again returns to B.
        intoScene(mLastSceneName);
    }

    //回到游戏时再次上报当前场景的统计
    public static void onGameResume() {
        if ("版权页面".equals(mCurrentSceneName)) {
            return;
        }
        // Unlike intoScene, this does not skip an empty current name; only the one fixed name
        // tested above is left unreported.
        AiolosAnalytics.get().viewActivating(mCurrentSceneName);
    }

    private static void intoScene(String sceneName) {
        mLastSceneName = mCurrentSceneName;
        mCurrentSceneName = sceneName;
        if (!TextUtils.isEmpty(mCurrentSceneName)) {
            AiolosAnalytics.get().viewActivating(mCurrentSceneName);
        }
    }
}
