/*
 * Sends messages from Java into the game engine. App.get().isUnity chooses between
 * UnitySendMessage on the Unity player class and static methods on the class named by
 * CALL_NATIVE_CLASS. All engine calls go through ReflectionUtil.invokeStaticInferred and print any
 * exception, so a missing engine class yields a stack trace instead of a crash. dispatchCallback,
 * dispatchCallbackWithName, sendNativeEvent and sendCallback only route; invokeCallNative,
 * sendUnityMessage and sendCocosCallback first record the call with DebugLog.gameCallbackLog.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;

public class NativeCallBridge {

    /**
     * 类名定义
     */
    private static final String CALL_NATIVE_CLASS = "com.jalnoren.bbmodule.system.jni.CallNative";

    /**
     * Cocos 回调方法名
     */
    private static final String CALL_NATIVE_COCOS2D_CALLBACK_METHOD = "cocos2dCallback";


    /**
     * 调用此方法给Cocos2dx发送信息，传递名称、key和value值
     *
     * @param key   传递的key值(唯一值)
     * @param name  方法名
     * @param value 传递的value值
     */
    public static void dispatchCallback(String name, String key, String value) {
        if (App.get().isUnity) {
            // On the Unity path key is dropped: name becomes the Unity method and value the
            // message, sent to the default object.
            sendUnityMessage(null, name, value);
        } else {
            invokeCallNative(name, key, value);
        }
    }

    /**
     * 给指定实体类发送回调消息
     *
     * @param name       实体类名
     * @param methodName 方法名
     * @param params     值
     */
    public static void dispatchCallbackWithName(String name, String methodName, String key, String params) {
        if (App.get().isUnity) {
            // Here name is the Unity object name; the Cocos path ignores it.
            sendUnityMessage(name, methodName, params);
        } else {
            invokeCallNative(methodName, key, params);
        }
    }

    /**
     * 通过反射调用
     *
     * @param method 方法名
     * @param key    传递的key值(唯一值)
     * @param value  传递的value值
     */
    private static void invokeCallNative(String method, String key, String value) {
        DebugLog.gameCallbackLog(method,key,value);
        try {
            // This is the three-argument form of cocos2dCallback; sendCocosCallback calls the same
            // method name with one argument.
            ReflectionUtil.invokeStaticInferred(CALL_NATIVE_CLASS, CALL_NATIVE_COCOS2D_CALLBACK_METHOD, method, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callLuaFunction(int functionId, String param) {
        try {
            // The release follows the call in the same try block, so if the first call throws,
            // functionId is not released.
            ReflectionUtil.invokeStaticInferred("org.cocos2dx.lib.Cocos2dxLuaJavaBridge", "callLuaFunctionWithStringWithInteger", functionId, param);
            ReflectionUtil.invokeStaticInferred("org.cocos2dx.lib.Cocos2dxLuaJavaBridge", "releaseLuaFunctionWithInteger", functionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送给unity消息
     *
     * @param msg
     */
    public static void sendUnityMessage(String objectName, String method, String msg) {
        //记录游戏调用日志
        DebugLog.gameCallbackLog(method,"",msg);
        // A null or empty object name falls back to "NativePluginEventHandler".
        if (TextUtils.isEmpty(objectName)) {
            objectName = "NativePluginEventHandler";
        }
        try {
            ReflectionUtil.invokeStaticInferred("com.unity3d.player.UnityPlayer", "UnitySendMessage", objectName, method, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用此方法给Cocos2dx发送信息，传递名称、key和value值
     *
     * @param key   传递的key值(唯一值)
     * @param value 传递的value值
     */
    public static void sendNativeEvent(String key, String value) {
        // Example: sendNativeEvent("pay", "ok") reaches cocos2dCallback("pay", "", "ok"), or on
        // Unity calls method "pay" with message "ok".
        dispatchCallback(key, "", value);
    }

    /**
     * 请求音频焦点
     */
    public static void requestAudioFocus() {
        try {
            ReflectionUtil.invokeStaticInferred(CALL_NATIVE_CLASS, "audioFocus");
            // Reached only when the reflective call did not throw.
            DebugLog.debug("audioFocus success");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug("audioFocus error");
        }
    }

    /**
     * 释放音频焦点
     */
    public static void releaseAudioFocus() {
        try {
            ReflectionUtil.invokeStaticInferred(CALL_NATIVE_CLASS, "audioUnFocus");
            DebugLog.debug("audioUnFocus success");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug("audioUnFocus success");
        }
    }

    /**
     * 开始游戏
     */
    public static void startGame() {
        // Forwards directly to EngineManager without checking isUnity.
        EngineManager.startGame();
    }

    /**
     * 发送给cocos回调消息
     *
     * @param msg
     */
    public static void sendCallback(String msg) {
        if (App.get().isUnity) {
            // In Unity, msg is the method name and the literal "callback" is the message:
            // sendCallback("onReady") sends "callback" to method onReady on the default object.
            sendUnityMessage(null, msg, "callback");
        } else {
            sendCocosCallback(msg);
        }
    }

    /**
     * 发送给cocos回调消息
     *
     * @param msg
     */
    public static void sendCocosCallback(String msg) {
        //记录游戏调用日志
        DebugLog.gameCallbackLog(msg,"","");
        try {
            ReflectionUtil.invokeStaticInferred(CALL_NATIVE_CLASS, CALL_NATIVE_COCOS2D_CALLBACK_METHOD, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 告诉cocos退出游戏
     */
    public static void notifyGameExit() {
        try {
            ReflectionUtil.invokeStaticInferred(CALL_NATIVE_CLASS, "gameExit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
