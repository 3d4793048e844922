/*
 * Sends messages from native code to the Unity game layer and creates the Unity view that hosts
 * the game. Every send goes through UnityPlayer.UnitySendMessage to the object
 * "NativePluginEventHandler", then through extraEventPatch. When the key is END_SPLASH,
 * extraEventPatch pauses and then resumes the view made by the latest createEngineView call. That
 * view is held only through a weak reference.
 */
package com.ralbetec.jalnoren.unity;

import android.content.Context;

import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

public class BBUnityEngine implements IEngine {
    static BBUnityEngine engine = new BBUnityEngine();

    public static BBUnityEngine getInstance() {
        return engine;
    }

    /**
     * Set by createEngineView and null until then; being weak, it does not keep the view alive
     * once nothing else holds it.
     */
    private WeakReference<BaseEngineView> viewReference = null;

    @Override
    public BaseEngineView createEngineView(Context context) {
        UnityContentView unityContentView = UnityContentView.createContentView(context);
        viewReference = new WeakReference<>(unityContentView);
        return unityContentView;
    }

    @Override
    public void commonGameCallback(String params) {
        // U3D_NCI is the method name here and params is the message, so the patch sees the key
        // U3D_NCI and never END_SPLASH, whatever params holds.
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", "U3D_NCI", params);
        extraEventPatch("U3D_NCI", params);
    }

    @Override
    public void gameCallback(String params) {
        LogUtil2.logFormattedMessage("EngineMessageManager", " 给游戏层发送消息  key:" + params);
        // Here params becomes the Unity method name with an empty message; e.g.
        // gameCallback("END_SPLASH") triggers the pause and resume in extraEventPatch.
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", params, "");
        extraEventPatch(params, "");
    }

    @Override
    public void gameCallback(String key, String params) {
        LogUtil2.logFormattedMessage("EngineMessageManager", " 给游戏层发送消息  key:" + key + " msg:" + params);
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", key, params);
        extraEventPatch(key, params);
    }

    @Override
    public void gameCallback(String gameTag, String key, String params) {
        LogUtil2.logFormattedMessage("EngineMessageManager", " 给游戏层发送消息  key:" + key + " msg:" + params);
        // gameTag is not used, so this sends exactly what the two-argument overload sends.
        UnityPlayer.UnitySendMessage("NativePluginEventHandler", key, params);
        extraEventPatch(key, params);
    }

    /**
     * 额外的事件处理：收到 END_SPLASH 时对当前的 BaseEngineView 依次调用 onPause 和 onResume
     */
    private void extraEventPatch(String key, String params) {
        if ("END_SPLASH".equals(key)) {
            //直接调用一次BaseEngineView的onPause和onResume
            BaseEngineView view = viewReference == null ? null : viewReference.get();
            if (null != view) {
                view.onPause(null);
                view.onResume(null);
            }
        }
    }
}
