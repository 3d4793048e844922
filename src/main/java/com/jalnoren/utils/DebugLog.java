/*
 * Static logging front over LogUtil that writes output only while AppContextHolder reports logging
 * enabled. isLogActive is that gate, and every output path except adSplashMessage checks it before
 * forwarding. Level methods pass a message, or a tag and content, straight to the matching LogUtil
 * call. The ad helpers all feed logTagged, which joins the text and writes it to the ad logger
 * under a fixed prefix. The game and stack-trace helpers build structured text or maps before
 * forwarding.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Function: 日志输出工具类
 */
public class DebugLog {


    private static final String STARTUP_FLOW_TAG = "startup_flow";
    private static final String GAME_CALLBACK_TAG = "GameCallback_TAG";

    // ================== 工具方法 ==================
    public static boolean isDebugMode() {
        return AppContextHolder.isDebugMode();
    }

    public static boolean isLogEnabled() {
        return AppContextHolder.isLogEnabled();
    }

    /**
     * The gate ignores isDebugMode, so whether debug mode is on has no effect on output.
     */
    public static boolean isLogActive() {
        return isLogEnabled();
    }

    // ================== Info ==================
    public static void info(Object msg) {
        if (!isLogActive()) {
            return;
        }
        LogUtil.i(msg);
    }
    public static void infoWithTag(String tag, Object content) {
        if (!isLogActive()) {
            return;
        }
        LogUtil.i(tag, content);
    }

    // ================== Verbose ==================
    public static void verboseMessage(Object msg) {
        if (!isLogActive()) {
            return;
        }
        LogUtil.v(msg);
    }
    public static void verbose(String tag, Object msg) {
        if (!isLogActive()) {
            return;
        }
        LogUtil.v(tag, msg);
    }

    // ================== Error ==================
    public static void error(Object msg) {
        if (!isLogActive()) {
            return;
        }
        LogUtil.e(msg);
    }
    public static void errorThrowable(Throwable e) {
        if (!isLogActive()) {
            return;
        }
        LogUtil.e(e);
    }
    public static void errorWithTag(String tag, Object content) {
        if (!isLogActive()) {
            return;
        }
        LogUtil.e(tag, content);
    }

    // ================== Warn ==================
    public static void warn(Object msg) {
        if (!isLogActive()) {
            return;
        }
        LogUtil.w(msg);
    }
    public static void warnWithTag(String tag, Object content) {
        if (!isLogActive()) {
            return;
        }
        LogUtil.w(tag, content);
    }

    // ================== Debug ==================
    public static void debug(Object msg) {
        if (!isLogActive()) {
            return;
        }
        LogUtil.d(msg);
    }
    public static void debugWithTag(String tag, Object content) {
        if (!isLogActive()) {
            return;
        }
        LogUtil.d(tag, content);
    }

    // ================== JSON ==================
    /**
     * 游戏回调日志
     * @param tag 标签
     * @param key 键
     * @param value 值
     * */
    public static void gameCallbackLog(String tag, String key, String value) {
        if (!isLogActive()) {
            return;
        }
        // A LinkedHashMap keeps insertion order, so the JSON always lists name, key, callback in
        // that order; the value argument is stored under "callback".
        Map<String, String> callbackLog = new LinkedHashMap<>();
        callbackLog.put("name", tag);
        callbackLog.put("key", key);
        callbackLog.put("callback", value);
        LogUtil.json(GAME_CALLBACK_TAG, callbackLog);
    }
    /**
     * 游戏回调日志
     * @param name 标签
     * @param key 键
     * @param value 值
     * */
    public static void gameLog(String name, String key, String value) {
        if(!DebugLog.isLogActive()) {
            return;
        }
        //记录game标签的内容。
        LogUtil.game().withTags(value).writeTagged(key, name);
    }


    // ================== 通用辅助方法 ==================
    private static void logTagged(String tag, String prefix ,String ... messages) {
        if (!isLogActive() ) {
            return;
        }
        // prefix becomes the tag of the ad logger; tag, followed by any non-empty messages, is the logged text.
        String text = tag;
        // messages is null only when a caller passes an explicit null array; a call with no extra
        // arguments, as in adTag, gives an empty array and the loop simply does nothing.
        if (messages != null) {
            for (String message : messages) {
                // Example: banner("load", "ok", "", null, "id=3") logs "load ok id=3" under
                // "Banner"; the empty and null entries are skipped without adding spaces.
                if (!TextUtils.isEmpty(message)) {
                    text = text + " " + message;
                }
            }
        }
        LogUtil.ad().withTags(prefix).log(text);
    }
    /**
     * Takes the same arguments as the ad helpers but writes nothing, even when logging is active.
     */
    public static void noopLog(String tag, String... messages) {
        // 保留方法，但默认无输出
    }
    public static void noopTrace(String tag, String... messages) {
        // 保留方法，但默认无输出
    }

    /**
     * 请标明箭头！！！
     * -> banner
     */
    public static void bannerMessage(String messages) {
        // The "" extra message is dropped by logTagged, so the logged text is exactly messages
        // under the Banner prefix.
        banner(messages, "");
    }

    /**
     * 请标明箭头！！！
     * -> interstitial
     */
    public static void interstitialMessage(String messages) {
        interstitial(messages, "");
    }
    /**
     * 请标明箭头！！！
     * -> rewardedVideo
     */
    public static void rewardedVideoMessage(String messages) {
        rewardedVideo(messages, "");
    }
    public static void adTag(String adTag) {
        // No extra messages are passed, so the text is adTag alone under "AD_TAG".
        logTagged(adTag, "AD_TAG");
    }
    public static void adSplashMessage(String adTag) {
        // Unlike the other helpers, no isLogActive check is made here; any filtering is left to
        // LogUtil.ad_Splash().
        LogUtil.ad_Splash().log(adTag);
    }

    public static void banner(String banner, String... bannerMessages) {
        logTagged(banner,"Banner", bannerMessages);
    }
    public static void splash(String splash, String... splashMessages) {
        logTagged(splash,"Splash", splashMessages);
    }
    public static void interstitial(String interstitial, String... interstitialMessages) {
        logTagged(interstitial,"Interstitial", interstitialMessages);
    }
    public static void rewardedVideo(String rewardedVideo, String... rewardedVideoMessages) {
        logTagged(rewardedVideo,"RewardedVideo", rewardedVideoMessages);
    }
    public static void ad(String tag, String... adMessages) {
        logTagged(tag,"AD", adMessages);
    }

    // ================== 常用方法 ==================
    public static void logStackTrace(String tag) {
        if (!isLogActive()) {
            return;
        }
        // Frame 0 is logStackTrace itself, so the loop starts at 1 and lists only the callers, one
        // "at Class method" line each.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        StringBuffer stackTraceBuffer = new StringBuffer();
        stackTraceBuffer.append("\n");
        for (int i = 1; i <= stackTrace.length - 1; i++) {
            stackTraceBuffer.append("at ");
            stackTraceBuffer.append(stackTrace[i].getClassName());
            stackTraceBuffer.append(" ");
            stackTraceBuffer.append(stackTrace[i].getMethodName());
            stackTraceBuffer.append("\n");
        }
        // A null or empty tag falls back to "StackTraceTAG"; output goes through debugWithTag,
        // which checks the gate a second time.
        debugWithTag(TextUtils.isEmpty(tag) ? "StackTraceTAG" : tag, stackTraceBuffer.toString());
    }
    public static void startupFlow(String message) {
        debugWithTag(STARTUP_FLOW_TAG, message);
    }
    public static void webViewLog(String message) {
        debugWithTag("webView_tag", message);
    }

}
