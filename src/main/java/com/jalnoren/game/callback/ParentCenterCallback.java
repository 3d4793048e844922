/*
 * Reports parent-center purchase and store-query results to the native side as JSON. Each send
 * method fills a map with code, info and, where allowed, data, replacing a null code with "0" and
 * a null info with an empty string. It then serializes the map with Gson, logs it, and passes it
 * to NativeCallBridge.dispatchCallback along with a callback name and a result name. The only
 * shared state is the singleton INSTANCE, and each call builds its own Gson.
 */
package com.jalnoren.game.callback;

import com.jalnoren.utils.DebugLog;
import com.jalnoren.utils.NativeCallBridge;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ParentCenterCallback {

    /**
     * Result code strings; since the send methods take code as a plain String, these are ready
     * values callers can pass.
     */
    @NotNull
    public static final String CODE_0 = "0";
    @NotNull
    public static final String CODE_1 = "1";
    @NotNull
    public static final String CODE_2 = "2";
    @NotNull
    public static final String CODE_3 = "3";
    @NotNull
    public static final ParentCenterCallback INSTANCE = new ParentCenterCallback();

    private ParentCenterCallback() {
    }

    /**
     * 购买结果回调：
     *
     * @param code 结果码，为空时按 "0" 处理
     * @param info 返回信息
     * @param data 返回数据
     */
    public final void sendPayCallback(@Nullable String code, @Nullable String info, @Nullable String data) {
        Map<String, Object> map = new HashMap<>();
        // Unlike the other two methods, this one writes a null data as an empty string, so the pay
        // JSON always has three keys. For example, all nulls give code "0", info "" and data "",
        // in HashMap iteration order.
        map.put("code", code == null ? "0" : code);
        map.put("info", info == null ? "" : info);
        map.put("data", data == null ? "" : data);
        String json = new Gson().toJson(map);
        DebugLog.warnWithTag("Purchases", "PARENT_CENTER_PAY_CALLBACK:" + json);
        NativeCallBridge.dispatchCallback("PARENT_CENTER_PAY_CALLBACK", "PARENT_CENTER_PAY_RESULT", json);
    }

    public final void sendSkuDetailsCallback(@Nullable String code, @Nullable String info, @Nullable Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code == null ? "0" : code);
        map.put("info", info == null ? "" : info);
        // Data may be any object Gson can serialize, and a null leaves the key out, so
        // sendSkuDetailsCallback("1", null, null) yields only code "1" and info "".
        if (data != null) {
            map.put("data", data);
        }
        String json = new Gson().toJson(map);
        // Logged without the Purchases tag that the other two methods use.
        DebugLog.warn("PARENT_CENTER_GET_SKU_DETAILS_CALLBACK:" + json);
        NativeCallBridge.dispatchCallback("PARENT_CENTER_GET_SKU_DETAILS_CALLBACK", "PARENT_CENTER_GET_SKU_DETAILS_RESULT", json);
    }

    /**
     * @param code 结果码，为空时按 "0" 处理
     * @param info 返回信息
     * @param data 返回参数，为空时不写入
     */
    public final void sendSysInAppOrderCallback(@Nullable String code, @Nullable String info, @Nullable Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code == null ? "0" : code);
        map.put("info", info == null ? "" : info);
        if (data != null) {
            map.put("data", data);
        }
        String json = new Gson().toJson(map);
        DebugLog.warnWithTag("Purchases", "PARENT_CENTER_SYS_IN_APP_ORDER_CALLBACK:" + json);
        NativeCallBridge.dispatchCallback("PARENT_CENTER_SYS_IN_APP_ORDER_CALLBACK", "PARENT_CENTER_SYS_IN_APP_ORDER_RESULT", json);
    }
}
