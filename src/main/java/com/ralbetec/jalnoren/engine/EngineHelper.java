/*
 * Static holder for engine-wide settings and a few game-lifecycle hooks. startSplash sets
 * needEndSplash and dispatches status "0" through EngineMessageManager. checkEndSplash later sends
 * END_SPLASH once via OldEngineCallbackManager and clears the flag, so further calls do nothing
 * until startSplash runs again. gameStatus turns integer codes into the same status strings, and
 * run and delay push work onto ThreadUtil's cached pool. The remaining members are setters and
 * getters whose values live only in static fields.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.utils.ThreadUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EngineHelper {
    private static boolean mMultiProcessCallbackEnable;
    private static String mGameConfig;
    private static String enginePath_Cocos2dx;
    private static String engineLanguagePath_Cocos2dx;
    private static String enginePath_Unity;
    private static String engineLanguagePath_Unity;
    private static String graftType;
    private static boolean needEndSplash;

    public static void enableMultiProcessCallback(boolean enable) {
        mMultiProcessCallbackEnable = enable;
    }

    public static boolean multiProcessCallbackEnable() {
        return mMultiProcessCallbackEnable;
    }


    /**
     * 请求开始启动
     */
    public static void startSplash() {
        // The flag is set before dispatching, so a handler reacting to "0" already sees
        // needEndSplash() as true.
        needEndSplash = true;
        EngineLogHelper.printLog("EngineHelper", "旧启动流程", "触发START_SPLASH");
        EngineMessageManager.dispatchGameStatus("0");
    }

    public static boolean needEndSplash() {
        return needEndSplash;
    }

    public static void checkEndSplash() {
        if (needEndSplash) {
            needEndSplash = false;
            EngineLogHelper.printLog("EngineHelper", "旧启动流程", "触发END_SPLASH");
            OldEngineCallbackManager.gameCallback("END_SPLASH");
        }
    }

    /**
     * 1 maps to "2" and 2 maps to "10", which EngineMessageManager logs as start game and exit
     * triggered; any other value is ignored.
     */
    public static void gameStatus(int status) {
        //1：开始游戏；2：触发退出游戏
        if (status == 1) {
            EngineMessageManager.dispatchGameStatus("2");
        } else if (status == 2) {
            EngineMessageManager.dispatchGameStatus("10");
        }
    }

    public static void setGameConfig(String gameConfig) {
        mGameConfig = gameConfig;
    }

    public static String getGameConfig() {
        return mGameConfig;
    }

    /**
     * An empty actionType falls back to "CommonCallback", and an empty functionType or params is
     * left out. For example, (null, "pay", "") gives
     * {"actionType":"CommonCallback","action":"pay"}. params is stored as a string, so JSON text
     * passed in ends up escaped inside it. Returns "" only if JSONObject rejects a put.
     */
    public static String createActionStr(String actionType, String functionType, String params) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("actionType", TextUtils.isEmpty(actionType) ? "CommonCallback" : actionType);
            if (!TextUtils.isEmpty(functionType)) {
                obj.put("action", functionType);
            }

            if (!TextUtils.isEmpty(params)) {
                obj.put("params", params);
            }

            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }


    public static void setCocosEnginePath(String enginePath, String languagePath) {
        enginePath_Cocos2dx = enginePath;
        engineLanguagePath_Cocos2dx = languagePath;
    }

    public static String getCocosEnginePath() {
        return enginePath_Cocos2dx;
    }

    public static String getCocosEngineLanguagePath() {
        return engineLanguagePath_Cocos2dx;
    }

    public static void setUnityEnginePath(String enginePath, String languagePath) {
        enginePath_Unity = enginePath;
        engineLanguagePath_Unity = languagePath;
    }

    public static String getUnityEnginePath() {
        return enginePath_Unity;
    }

    public static String getUnityEngineLanguagePath() {
        return engineLanguagePath_Unity;
    }

    /**
     * The task's result is always null and onSuccess is empty, so callers get no completion
     * signal.
     */
    public static void run(final Runnable runnable) {
        ThreadUtil.executeByCached(new ThreadUtil.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                runnable.run();
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * Works like run, but the runnable starts after durationMs milliseconds.
     */
    public static void delay(final Runnable runnable, long durationMs) {
        ThreadUtil.executeByCachedWithDelay(new ThreadUtil.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                runnable.run();

                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        }, durationMs, TimeUnit.MILLISECONDS);
    }

    public static void setGraftType(String graftScheme) {
        graftType = graftScheme;
    }

    public static String getGraftType() {
        return graftType;
    }
}
