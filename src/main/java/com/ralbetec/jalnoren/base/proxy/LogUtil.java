/*
 * Static logging facade that forwards calls to the LogFacade singleton: interceptor management,
 * display switches, leveled logging of objects or format arguments, XML and JSON output, and
 * access to the underlying Logger. The remaining methods create a fresh LogBuilder per call,
 * preset with one category tag or a category and sub-category pair, for callers to continue the
 * chain on.
 */
package com.ralbetec.jalnoren.base.proxy;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.base.impl.LogBuilder;
import com.ralbetec.jalnoren.base.impl.LogFacade;
import com.ralbetec.jalnoren.base.impl.LogFilter;
import com.ralbetec.jalnoren.base.interfaces.LogWriter;
import com.ralbetec.jalnoren.base.interfaces.Logger;

@Keep
public class LogUtil {

    /**
     * Tag that json() presets on its builder.
     */
    public static final String TAG_JSON = "Json";

    public static void addInterceptor(LogFilter interceptor) {
        LogFacade.getInstance().addInterceptor(interceptor);
    }

    public static void removeInterceptor(LogFilter interceptor) {
        LogFacade.getInstance().removeInterceptor(interceptor);
    }

    /**
     * Maps straight to LogFacade.setInteractive.
     */
    public static void openInterceptor(boolean open) {
        LogFacade.getInstance().setInteractive(open);
    }

    /**
     * Maps straight to LogFacade.setForeground.
     */
    public static void showLog(boolean isShow) {
        LogFacade.getInstance().setForeground(isShow);
    }

    public static void d(Object object) {
        LogFacade.getInstance().logDebugObject(object);
    }

    public static void i(Object object) {
        LogFacade.getInstance().logInfoObject(object);
    }

    public static void e(Object object) {
        LogFacade.getInstance().logErrorObject(object);
    }

    public static void v(Object object) {
        LogFacade.getInstance().logVerboseObject(object);
    }

    public static void w(Object object) {
        LogFacade.getInstance().logWarnObject(object);
    }

    /**
     * A call with only a string binds to d(Object) at compile time, because Java prefers
     * non-varargs overloads. This method is reached with extra arguments or an explicit array, and
     * a null or empty array still goes to the object variant. Example: d("n=%d", 3) goes to
     * logDebug, while d("done") goes to logDebugObject.
     */
    public static void d(String msg, Object... args) {
        if (args == null || args.length == 0) {
            LogFacade.getInstance().logDebugObject(msg);
        } else {
            LogFacade.getInstance().logDebug(msg, args);
        }
    }

    /**
     * Same overload and empty-argument rule as d, at info level.
     */
    public static void i(String msg, Object... args) {
        if (args == null || args.length == 0) {
            LogFacade.getInstance().logInfoObject(msg);
        } else {
            LogFacade.getInstance().logInfo(msg, args);
        }
    }

    /**
     * Same overload and empty-argument rule as d, at error level.
     */
    public static void e(String msg, Object... args) {
        if (args == null || args.length == 0) {
            LogFacade.getInstance().logErrorObject(msg);
        } else {
            LogFacade.getInstance().logError(msg, args);
        }
    }

    /**
     * Same overload and empty-argument rule as d, at verbose level.
     */
    public static void v(String msg, Object... args) {
        if (args == null || args.length == 0) {
            LogFacade.getInstance().logVerboseObject(msg);
        } else {
            LogFacade.getInstance().logVerbose(msg, args);
        }
    }

    /**
     * Same overload and empty-argument rule as d, at warn level.
     */
    public static void w(String msg, Object... args) {
        if (args == null || args.length == 0) {
            LogFacade.getInstance().logWarnObject(msg);
        } else {
            LogFacade.getInstance().logWarn(msg, args);
        }
    }

    /**
     * Returns LogFacade's Logger for direct calls such as logInfo(tag, message), which
     * ActivityTracker uses.
     */
    public static Logger printBorder() {
        return LogFacade.getInstance().getLoggerImpl();
    }

    /**
     * The single-argument form passes a null tag.
     */
    public static void xml(String xml) {
        LogFacade.getInstance().logInfoWithTag(null, xml);
    }

    public static void xml(String tag, String xml) {
        LogFacade.getInstance().logInfoWithTag(tag, xml);
    }

    /**
     * The numeric level is forwarded unchanged to LogFacade.
     */
    public static void json(int level, Object msg) {
        LogFacade.getInstance().logWithLevel(level, msg);
    }

    public static void json(Object msg) {
        LogFacade.getInstance().logObjectInfo(msg);
    }

    public static void json(int level, String tag, Object msg) {
        LogFacade.getInstance().logWithLevelAndTag(level, tag, msg);
    }

    /**
     * json("t", x) binds here; json("t", a, b) or an explicit array binds to the varargs overload
     * below.
     */
    public static void json(String tag, Object msg) {
        LogFacade.getInstance().logJson(tag, msg);
    }

    public static void json(String tag, Object... args) {
        LogFacade.getInstance().logJson(tag, args);
    }

    /**
     * Each call creates an independent builder, so tag sets are never shared between callers.
     */
    public static LogWriter addTags(String... tags) {
        return new LogBuilder(tags);
    }

    public static LogWriter json() {
        return addTags(TAG_JSON);
    }

    /**
     * Single-category presets; each call creates a new builder.
     */
    public static LogWriter initialize() {
        return new LogBuilder("INITIALIZE");
    }

    public static LogWriter analysis() {
        return new LogBuilder("ANALYSIS");
    }

    public static LogWriter game() {
        return new LogBuilder("GAME");
    }

    public static LogWriter ad() {
        return new LogBuilder("AD");
    }

    public static LogWriter data() {
        return new LogBuilder("DATA");
    }

    /**
     * Two-tag presets pair a parent category with a sub-category, such as INITIALIZE with
     * INITIALIZE_SDK.
     */
    public static LogWriter sdk() {
        return new LogBuilder("INITIALIZE", "INITIALIZE_SDK");
    }

    public static LogWriter module() {
        return new LogBuilder("INITIALIZE", "INITIALIZE_MODULE");
    }

    public static LogWriter umeng() {
        return new LogBuilder("ANALYSIS", "ANALYSIS_UMENG");
    }

    public static LogWriter aiolos() {
        return new LogBuilder("ANALYSIS", "ANALYSIS_AIOLOS");
    }

    public static LogWriter ad_Banner() {
        return new LogBuilder("AD", "AD_BANNER");
    }

    public static LogWriter ad_Splash() {
        return new LogBuilder("AD", "AD_SPLASH");
    }

    public static LogWriter ad_Interstitial() {
        return new LogBuilder("AD", "AD_INTERSTITIAL");
    }

    public static LogWriter ad_RewardedVideo() {
        return new LogBuilder("AD", "AD_REWARDVIDEO");
    }

}
