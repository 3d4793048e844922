/*
 * Routes string messages from the game layer by key. sendMessage calls dispatchMessage, which logs
 * a readable description and then picks a route. gameStatus values go to every registered status
 * handler, openProtocol values go to the protocol handler, and commonAction values go to
 * CommonActionHelper. Any other key goes to the custom message handler, or to the
 * CustomMessageManager singleton when none is set. Dispatching any status marks the engine as
 * started, after which newly added status handlers get engineStart right away. A null result from
 * any route reaches the caller as "".
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.CustomMessageManager;
import com.ralbetec.jalnoren.engine.template.GameStatusHandler;
import com.ralbetec.jalnoren.engine.template.ICommonActionHandler;
import com.ralbetec.jalnoren.engine.template.ICustomMessageManager;
import com.ralbetec.jalnoren.engine.template.IGameStatusHandler;
import com.ralbetec.jalnoren.engine.template.IProtocolHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EngineMessageManager {

    public static final String EVENT_GAME_STATUS = "gameStatus";
    public static final String EVENT_ACTION_COMMON = "commonAction";
    public static final String EVENT_OPEN_PROTOCOL = "openProtocol";

    private static IProtocolHandler protocolHandler;
    /**
     * Copy-on-write lets handlers add or remove themselves during dispatch, because the loop walks
     * a snapshot taken when iteration starts.
     */
    private static List<IGameStatusHandler> gameStatusHandlerList = new CopyOnWriteArrayList<>();
    private static ICustomMessageManager customMessageHandler;
    /**
     * Set by the first status dispatch of any value and not reset anywhere in this class.
     */
    private static boolean isEngineStarted = false;
    static String TAG = "EngineMessage";

    public static void setProtocolHandler(IProtocolHandler handler) {
        protocolHandler = handler;
    }

    public static void addGameStatusHandler(GameStatusHandler handler) {
        // contains uses equals, so registering the same handler twice keeps a single entry.
        if (handler != null && !gameStatusHandlerList.contains(handler)) {
            gameStatusHandlerList.add(handler);
            // A handler registered after the engine started would otherwise never learn of the
            // start, so it is called at once.
            if (isEngineStarted) {
                handler.engineStart();
            }
        }
    }

    public static void removeGameStatusHandler(GameStatusHandler handler) {
        if (handler == null) {
            return;
        }
        gameStatusHandlerList.remove(handler);
    }

    public static String dispatchGameStatus(String status) {
        isEngineStarted = true;
        if (gameStatusHandlerList != null && gameStatusHandlerList.size() != 0) {
            // The try wraps the whole loop, so an exception from one handler skips the handlers
            // after it for this status.
            try {
                for (IGameStatusHandler handler : gameStatusHandlerList) {
                    if (handler == null) {
                        continue;
                    }

                    handler.gameStatus(status);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Status dispatch never produces a value, so sendMessage answers "" for gameStatus
        // messages.
        return null;
    }

    private static String dispatchProtocol(String url) {
        try {
            if (protocolHandler != null) {
                return protocolHandler.dispatchProtocol(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setCommonActionHandler(ICommonActionHandler handler) {
        CommonActionHelper.setCommonActionHandler(handler);
    }

    public static void removeCommonActionHandler(String key) {
        CommonActionHelper.removeCommonActionHandler(key);
    }

    public static void setCommonActionHandler(String key, ICommonActionHandler handler) {
        CommonActionHelper.setCommonActionHandler(key, handler);
    }

    public static void setCustomMessageHandler(ICustomMessageManager handler) {
        customMessageHandler = handler;
    }

    /**
     * Falls back to the CustomMessageManager singleton when no handler was set. Exceptions from
     * either handler are printed and turn into null.
     */
    private static String dispatchCustomMessage(String key, String value) {
        try {
            if (customMessageHandler == null) {
                return CustomMessageManager.getInstance().dispatchMessage(key, value);
            }

            return customMessageHandler.dispatchMessage(key, value);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Maps null to "" so the game layer always receives a string, including for empty keys and for
     * routes that return nothing.
     */
    public static String sendMessage(String key, String value) {
        String result = dispatchMessage(key, value);
        if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * Used only for log text. A switch on a String throws NullPointerException for null, so a
     * gameStatus message must carry a non-null value. Unknown status codes get the custom-message
     * label.
     */
    private static String getDesc(String key, String value) {
        if (TextUtils.equals(EVENT_OPEN_PROTOCOL, key)) {
            return "路由";
        } else if (TextUtils.equals(EVENT_GAME_STATUS, key)) {
            switch (value) {
                case "0":
                    return "游戏引擎启动";
                case "1":
                    return "游戏加载完成";
                case "2":
                    return "开始游戏";
                case "10":
                    return "触发退出游戏";
                case "11":
                    return "游戏通关请求退出";
                case "12":
                    return "游戏通关";
                case "13":
                    return "游戏暂停";
                case "100":
                    return "游戏释放完成";
                default:
                    break;
            }
            return "自定义消息";
        }

        return "自定义消息";
    }

    private static String dispatchMessage(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            EngineLogHelper.printLog("EngineMessage", "收到游戏层发送的消息:key = null");
            return null;
        }
        String desc = getDesc(key, value);
        EngineLogHelper.printLog("EngineMessage", "收到游戏层发送的消息:" + desc, "key=" + key, "value=" + value);
        String result;
        // Keys are compared exactly, and any key that does not match one of the three event
        // constants takes the custom route.
        if (TextUtils.equals(EVENT_GAME_STATUS, key)) {
            result = dispatchGameStatus(value);
        } else if (TextUtils.equals(EVENT_OPEN_PROTOCOL, key)) {
            result = dispatchProtocol(value);
        } else if (TextUtils.equals(EVENT_ACTION_COMMON, key)) {
            result = CommonActionHelper.dispatch(value);
        } else {
            result = dispatchCustomMessage(key, value);
        }

        EngineLogHelper.printLog("EngineMessage", desc + "处理结果", "key=" + key, "value=" + value, "结果：" + result);

        return result;
    }

}
