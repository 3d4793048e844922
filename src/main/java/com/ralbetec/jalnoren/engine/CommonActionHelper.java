/*
 * Routes JSON action requests from dispatch to native handlers. A per-action handler registered in
 * a concurrent map gets the first chance. The single fallback handler set by
 * setCommonActionHandler(handler) gets the request when no per-action handler matches or the
 * matching one returns null. The JSON is parsed into CommonAction, whose action, params and
 * callbackName are handed to the handler unchanged.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.ICommonActionHandler;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonActionHelper {

    private static ICommonActionHandler mCommonActionHandler;

    /**
     * Only one fallback handler is held; a later call replaces the earlier one.
     */
    protected static void setCommonActionHandler(ICommonActionHandler handler) {
        mCommonActionHandler = handler;
    }

    protected static void removeCommonActionHandler(String action) {
        if (commonActionHandlerMap != null) {
            commonActionHandlerMap.remove(action);
        }
    }

    /**
     * action -> handler
     */
    private static Map<String, ICommonActionHandler> commonActionHandlerMap = new ConcurrentHashMap<>();

    /**
     * 约定操作，允许 Native 自由处理，处理与回调逻辑
     */
    protected static void setCommonActionHandler(String action, ICommonActionHandler handler) {
        if (commonActionHandlerMap == null) {
            commonActionHandlerMap = new ConcurrentHashMap<>();
        }
        // Registering the same action again replaces its previous handler; ConcurrentHashMap
        // rejects null keys and values, so action and handler must both be non-null.
        commonActionHandlerMap.put(action, handler);
    }

    protected static String dispatch(String json) {
        CommonAction commonAction = new CommonAction(json);
        String result = null;
        ICommonActionHandler handler;
        if (commonAction.available()
                && commonActionHandlerMap != null
                && (handler = commonActionHandlerMap.get(commonAction.action)) != null) {
            // A handler returning an empty string ends dispatch here; only a null result sends the
            // request on to the fallback handler.
            result = handler.action(commonAction.action, commonAction.params, commonAction.callbackName);
        }
        if (result == null) {
            result = dispatchCommonAction(commonAction);
        }
        return result;
    }

    private static String dispatchCommonAction(CommonAction commonAction) {
        ICommonActionHandler actionHandler = mCommonActionHandler;
        if (actionHandler == null) {
            // With no fallback handler the result is the empty string, so dispatch never returns
            // null from this path.
            return "";
        }
        if (commonAction == null) {
            return actionHandler.action(null, null, null);
        } else {
            return actionHandler.action(commonAction.action, commonAction.params, commonAction.callbackName);
        }
    }

    /**
     * 公共的 Action
     */
    public static class CommonAction {
        String action;
        String params;
        String callbackName;

        public CommonAction(String json) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString yields an empty string for a missing key, so JSON without "action"
                    // makes available() false; on invalid JSON all three fields stay null.
                    action = jsonObject.optString("action");
                    params = jsonObject.optString("params");
                    callbackName = jsonObject.optString("callbackName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public boolean available() {
            return !TextUtils.isEmpty(action);
        }
    }
}
