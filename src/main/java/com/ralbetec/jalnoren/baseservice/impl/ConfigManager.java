/*
 * A process-wide singleton that serves configuration lookups, A/B values and show/click event
 * recording by forwarding each call to the IConfigManager that getImpl() supplies, with a fixed
 * fallback when there is none. Most public methods carry @IPCExport and do not forward directly.
 * They build an AspectJ JoinPoint from a static part prepared in initJoinPoints, wrap the
 * receiver, arguments and join point in a closure, and pass it to IPCIntercept's around advice.
 * The static *_aroundBody methods at the end hold the null-checked delegation and the default
 * values. The category callbacks and getConfig(key, clz) skip that route and call getImpl() or
 * ConfigUtil directly. Static helpers build comma-joined lists of config keys, globally and per
 * category, and BaseConfigBean tests whether a moment falls inside a config's start/end window.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.baseservice.module.ConfigUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Parameterised with its own interface, so getImpl() yields another IConfigManager whose methods
 * match the ones forwarded here one for one.
 */
public class ConfigManager extends BaseManagerTemplate<IConfigManager> implements IConfigManager {
    /**
     * String constants to compare against what getABValue or BaseConfigBean.abValue return.
     */
    public static final String AB_VALUE_A = "A";
    public static final String AB_VALUE_B = "B";
    public static final String AB_VALUE_C = "C";

    /**
     * Each static part below belongs to exactly one intercepted public method and is set once in
     * initJoinPoints; at call time Factory.makeJP combines it with this instance and the live
     * arguments to make that call's JoinPoint.
     */
    private static JoinPoint.StaticPart requestDataPoint;
    private static JoinPoint.StaticPart isEffectiveTimePoint;
    private static JoinPoint.StaticPart getStartTimePoint;
    private static JoinPoint.StaticPart getEndTimePoint;
    private static JoinPoint.StaticPart getJsonConfigPoint;
    private static JoinPoint.StaticPart getConfigObjectPoint;
    private static JoinPoint.StaticPart getConfigListPoint;
    private static JoinPoint.StaticPart getAllJsonConfigPoint;
    private static JoinPoint.StaticPart getAllConfigPoint;
    private static JoinPoint.StaticPart getConfigWithDefaultPoint;
    private static JoinPoint.StaticPart getConfigListWithParamPoint;
    private static JoinPoint.StaticPart getConfigStringPoint;
    private static JoinPoint.StaticPart getConfigIntPoint;
    private static JoinPoint.StaticPart getConfigFloatPoint;
    private static JoinPoint.StaticPart getConfigLongPoint;
    private static JoinPoint.StaticPart getConfigBooleanPoint;
    private static JoinPoint.StaticPart getFullConfigPoint;
    private static JoinPoint.StaticPart getFullConfigListPoint;
    private static JoinPoint.StaticPart containKeyPoint;
    private static JoinPoint.StaticPart getABValuePoint;
    private static JoinPoint.StaticPart recordShowEventPoint;
    private static JoinPoint.StaticPart recordClickEventPoint;
    private static JoinPoint.StaticPart getConfigIdPoint;

    static {
        // Static initializers run in textual order, so every join-point static part is filled in
        // before categoryConfigKeyMap and INSTANCE are initialized further down, and before any
        // method can build a join point from them.
        initJoinPoints();
    }

    /**
     * Stays null until the first non-empty addMatrixConfigKey(keys) call, so
     * getMatrixConfigKeyList() returns null rather than an empty string before then.
     */
    private static String matrixConfigKeyList;//该项目所用到的配置key（多个key用","隔开）

    /**
     * A category only gets an entry after a non-empty add for it, and its value grows by
     * comma-joining just like matrixConfigKeyList.
     */
    private static Map<String, String> categoryConfigKeyMap = new HashMap<>();//按分类存放的配置key

    //添加配置key（多个key用","隔开）
    public static void addMatrixConfigKey(String keys) {
        // Null or empty input is dropped, so the joined list never gets an empty segment such as
        // "a,,b".
        if (TextUtils.isEmpty(keys)) {
            return;
        }
        // The first add stores the string as given; later adds append with a comma, e.g. "a,b"
        // then "c" gives "a,b,c". Duplicates are kept, so adding "a" twice gives "a,a".
        if (matrixConfigKeyList == null) {
            matrixConfigKeyList = keys;
        } else {
            matrixConfigKeyList = matrixConfigKeyList + "," + keys;
        }
    }

    //按分类添加配置key（多个key用","隔开）
    public static void addMatrixConfigKey(String category, String keys) {
        // Both arguments must be non-empty, so the map never holds a null or empty category key.
        if (TextUtils.isEmpty(keys)||TextUtils.isEmpty(category)) {
            return;
        }
        // Appends to what is already stored for the category, e.g. category "x" with "k1" then
        // "k2" ends as "k1,k2".
        String storeKey= categoryConfigKeyMap.get(category);
        if(storeKey==null){
            categoryConfigKeyMap.put(category, keys);
        }else{
            categoryConfigKeyMap.put(category, storeKey+","+keys);
        }
    }

    /**
     * Created after the static block and the map initializer above, so the join points and the
     * category map already exist when the constructor runs.
     */
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static String getMatrixConfigKeyList() {
        return matrixConfigKeyList;
    }

    public static String getMatrixConfigKeyList(String category) {
        if (categoryConfigKeyMap==null) {
            return "";
        }
        // An unknown category, or a null one, yields null from the map here, not the empty string.
        return categoryConfigKeyMap.get(category);
    }

    public static IConfigManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getModuleName() {
        return "BB_BUSINESS_Config";
    }

    @Override
    protected IConfigManager getDefaultModule() {
        return null;
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void requestData() {
        try {
            // Same pattern in every exported method: build a JoinPoint, pack this, the arguments
            // and the join point into the closure's Object array, and let IPCIntercept's around
            // advice decide how the call proceeds; any return value comes back as an Object and is
            // cast or unboxed.
            JoinPoint point = Factory.makeJP(requestDataPoint, this, this);
            ((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure1(
                    new Object[]{this, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the advice, checked ones included, leave unwrapped;
            // writing it as a throw keeps the compiler satisfied that the method does not fall
            // through.
            throw rethrow(throwable);
        }
    }

    @Override
    public void requestCategoryData(String category, RequestCallback callback) {
        // Not intercepted: with no implementation the call does nothing and the callback is never
        // invoked.
        if (getImpl() == null){
            return;
        }
        getImpl().requestCategoryData(category,callback);
    }

    @Override
    public void requestCategoryData(String category, boolean forceRefresh, RequestCallback callback) {
        // Same as the two-argument form, with forceRefresh passed through unchanged.
        if (getImpl() == null){
            return;
        }
        getImpl().requestCategoryData(category,forceRefresh,callback);
    }

    @Override
    public void addRequestCallback(RequestCallback callback) {
        if (getImpl() == null) {
            // Unlike requestCategoryData, the missing-implementation case reports false to the
            // callback at once instead of leaving it waiting.
            callback.onResult(false);
            return;
        }
        getImpl().addRequestCallback(callback);
    }

    @Override
    public void removeRequestCallback(RequestCallback callback) {
        // With no implementation the removal is a no-op.
        if (getImpl() == null) return;
        getImpl().removeRequestCallback(callback);
    }

    @Override
    @IPCExport(instance = "getInstance")
    public boolean isEffectiveTime(String dotTag, long time) {
        try {
            // The primitive time is boxed with Conversions.longObject because join-point and
            // closure arguments are Objects; the advice's Object result is unboxed back to
            // boolean.
            JoinPoint point = Factory.makeJP(isEffectiveTimePoint, this, this, dotTag, Conversions.longObject(time) );
            return Conversions.booleanValue(((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure3(
                    new Object[]{this, dotTag, Conversions.longObject(time), point}
            )).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }

    @Override
    @IPCExport(instance = "getInstance")
    public long getEndTime(String dotTag) {
        try {
            // When there is no implementation the body returns 0L, which
            // BaseConfigBean.isEffectiveTime treats as an open end of the window.
            JoinPoint point = Factory.makeJP(getEndTimePoint, this, this, dotTag );
            return Conversions.longValue(((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure7(
                    new Object[]{this, dotTag, point}
            )).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }

    //获取配置的开始时间
    @Override
    @IPCExport(instance = "getInstance")
    public long getStartTime(String dotTag) {
        try {
            // Returns 0L when there is no implementation, the same value BaseConfigBean uses for
            // an unbounded start.
            JoinPoint point = Factory.makeJP(getStartTimePoint, this, this, dotTag );
            return Conversions.longValue(((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure5(
                    new Object[]{this, dotTag, point}
            )).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getJsonConfig(String dotTag, String defaultValue) {
        try {
            // With no implementation the caller's defaultValue comes back unchanged.
            JoinPoint point = Factory.makeJP(getJsonConfigPoint, this, this, dotTag, defaultValue );
            return (String)((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure9(
                    new Object[]{this, dotTag, defaultValue, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public Object getConfig(String key, Class clz) {
        // Not intercepted and not null-checked: it passes this manager itself, not getImpl(), to
        // ConfigUtil.getConfigValue, and that helper's result is returned as is.
        return ConfigUtil.getConfigValue(this, key, clz);
    }

    @Override
    @IPCExport(instance = "getInstance")
    public <T> T getConfig(String key, T defaultValue, Class<T> clz) {
        try {
            // Three or more arguments go to makeJP as one Object array. The (T) cast is unchecked
            // under erasure, so a wrongly typed result only fails where the caller uses it as T.
            JoinPoint point = Factory.makeJP(getConfigObjectPoint, this, this, new Object[]{key, defaultValue, clz} );
            return (T)((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure11(
                    new Object[]{this, key, defaultValue, clz, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public <T> List<T> getConfigList(String key, Class<T> clz) {
        try {
            JoinPoint point = Factory.makeJP(getConfigListPoint, this, this, key, clz);
            // The cast is to a raw List, so elements are not checked against clz here; with no
            // implementation the result is null, not an empty list.
            return (List)((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure13(
                    new Object[]{this, key, clz, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public <T> List<T> getConfigList(String key, String category, Class<T> clz) {
        try {
            // Category-qualified list lookup; like the two-argument form it returns null when
            // there is no implementation.
            JoinPoint point = Factory.makeJP(getConfigListWithParamPoint, this, this, new Object[]{key, category, clz});
            return (List)((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure21(
                    new Object[]{this, key, category, clz, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public List<String> getAllJsonConfig(String key, List<String> defaultValue) {
        try {
            // With no implementation the same defaultValue list object is returned, so caller
            // changes to the result also change that list.
            JoinPoint point = Factory.makeJP(getAllJsonConfigPoint, this, this, key, defaultValue);
            return (List)((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure15(
                    new Object[]{this, key, defaultValue, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public <T> List<T> getAllConfig(String key, Class<T> clz) {
        try {
            // Returns null, not an empty list, when there is no implementation.
            JoinPoint point = Factory.makeJP(getAllConfigPoint, this, this, key, clz);
            return (List)((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure17(
                    new Object[]{this, key, clz, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public boolean containKey(String dotTag) {
        try {
            // Without an implementation every key reports as absent (false).
            JoinPoint point = Factory.makeJP(containKeyPoint, this, this, dotTag );
            return Conversions.booleanValue(((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure37(
                    new Object[]{this, dotTag, point}
            )).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getABValue(String key) {
        try {
            // Without an implementation the result is null, which is none of AB_VALUE_A,
            // AB_VALUE_B or AB_VALUE_C.
            JoinPoint point = Factory.makeJP(getABValuePoint, this, this, key );
            return (String)((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure39(
                    new Object[]{this, key, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void recordShowEvent(String dotTag) {
        try {
            // Fire-and-forget: with no implementation the event is dropped silently.
            JoinPoint point = Factory.makeJP(recordShowEventPoint, this, this, dotTag );
            ((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure41(
                    new Object[]{this, dotTag, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void recordClickEvent(String dotTag) {
        try {
            // Same routing as recordShowEvent; the click is lost if there is no implementation.
            JoinPoint point = Factory.makeJP(recordClickEventPoint, this, this, dotTag );
            ((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure43(
                    new Object[]{this, dotTag, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public int getConfigId(String dotTag) {
        try {
            // The int result comes back boxed from the advice; the no-implementation default is 0.
            JoinPoint point = Factory.makeJP(getConfigIdPoint, this, this, dotTag );
            return Conversions.intValue(((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure45(
                    new Object[]{this, dotTag, point}
            )).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getFullConfig(String dotTag) {
        try {
            // Null when there is no implementation.
            JoinPoint point = Factory.makeJP(getFullConfigPoint, this, this, dotTag );
            return (String)((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure33(
                    new Object[]{this, dotTag, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getFullConfigList(String dotTag) {
        try {
            // Returns a String, not a List, and null when there is no implementation.
            JoinPoint point = Factory.makeJP(getFullConfigListPoint, this, this, dotTag );
            return (String)((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure35(
                    new Object[]{this, dotTag, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getConfig(String key, String category, String defaultValue) {
        try {
            // String variant of the category lookup; the caller's defaultValue is the fallback.
            JoinPoint point = Factory.makeJP(getConfigStringPoint, this, this, new Object[]{key, category, defaultValue} );
            return (String)((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure23(
                    new Object[]{this, key, category, defaultValue, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public int getConfig(String key, String category, int defaultValue) {
        try {
            // The int default is boxed twice, once for the join point's arguments and once for the
            // closure array; the body sees it again as a primitive int.
            JoinPoint point = Factory.makeJP(getConfigIntPoint, this, this, new Object[]{key, category, Conversions.intObject(defaultValue)} );
            return Conversions.intValue(((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure25(
                    new Object[]{this, key, category, Conversions.intObject(defaultValue), point}
            )).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public float getConfig(String key, String category, float defaultValue) {
        try {
            // Float variant; the default is boxed for transport and the result unboxed with
            // Conversions.floatValue.
            JoinPoint point = Factory.makeJP(getConfigFloatPoint, this, this, new Object[]{key, category, Conversions.floatObject(defaultValue)} );
            return Conversions.floatValue(((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure27(
                    new Object[]{this, key, category, Conversions.floatObject(defaultValue), point}
            )).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public long getConfig(String key, String category, long defaultValue) {
        try {
            // Long variant; without an implementation it yields defaultValue, so passing 0L gives
            // 0L.
            JoinPoint point = Factory.makeJP(getConfigLongPoint, this, this, new Object[]{key, category, Conversions.longObject(defaultValue)} );
            return Conversions.longValue(((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure29(
                    new Object[]{this, key, category, Conversions.longObject(defaultValue), point}
            )).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public boolean getConfig(String key, String category, boolean defaultValue) {
        try {
            // Boolean variant; the fallback is the caller's defaultValue, not a fixed false.
            JoinPoint point = Factory.makeJP(getConfigBooleanPoint, this, this, new Object[]{key, category, Conversions.booleanObject(defaultValue)} );
            return Conversions.booleanValue(((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure31(
                    new Object[]{this, key, category, Conversions.booleanObject(defaultValue), point}
            )).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public <T> T getConfig(String key, String category, T defaultValue, Class<T> clz) {
        try {
            // Generic category lookup with four arguments, packed as one array; the unchecked (T)
            // cast behaves as in the three-argument getConfig.
            JoinPoint point = Factory.makeJP(getConfigWithDefaultPoint, this, this, new Object[]{key, category, defaultValue, clz} );
            return (T)((IPCIntercept) IPCIntercept.aspectOf()).around((new ConfigManager$AjcClosure19(
                    new Object[]{this, key, category, defaultValue, clz, point}
            )).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Plain data holder with public fields; its time checks read only its own startTime and
     * endTime and never go through the manager.
     */
    public static class BaseConfigBean {
        public long startTime;
        public long endTime;
        public String dotTag; // 配置场景唯一标识
        public String abValue;//取值A、B、C
        public int configID;//服务器配置id

        public boolean isEffectiveTime() {
            // Passes 0, which the overload below turns into the current clock time.
            return isEffectiveTime(0);
        }

        /**
         * 与 isEffectiveTime() 相同
         */
        @Deprecated
        public boolean isValidPeriod() {
            // Gives exactly the same result as isEffectiveTime().
            return isEffectiveTime();
        }

        public boolean isEffectiveTime(long time) {
            // A time of 0 means "now", so a caller cannot test the instant 0 itself; any other
            // value, including a negative one, is used as given.
            long currentTime = time == 0 ? System.currentTimeMillis() : time;
            // Zero on both ends means no window, so every moment counts as effective.
            if (startTime == 0 && endTime == 0) {
                return true;
            } else if (startTime == 0) {
                // Only an end is set, and it is exclusive: with endTime 1000, time 999 is
                // effective and 1000 is not.
                return currentTime < endTime;
            } else if (endTime == 0) {
                // Only a start is set, and it is exclusive too: with startTime 500, time 500 is
                // not effective and 501 is.
                return currentTime > startTime;
            } else {
                // Both bounds are strict: with start 100 and end 200, 150 is effective while 100
                // and 200 are not; if start is at or after end nothing qualifies.
                return currentTime > startTime && currentTime < endTime;
            }
        }
    }

    private static void initJoinPoints() {
        // The factory is keyed to this class, so every signature below describes a ConfigManager
        // method.
        Factory factory = new Factory("ConfigManager.java", ConfigManager.class);
        // Each static part is a "method-execution" kind with a signature built from modifiers ("1"
        // is the public modifier flag), method name, declaring type, colon-separated parameter
        // types and names, no exceptions, and the return type.
        requestDataPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestData", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "", "", "", "void"), 81);
        isEffectiveTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isEffectiveTime", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:long", "key:time", "", "boolean"), 100);
        // Assignment order differs from field order, but each of the 23 static-part fields is set
        // exactly once in this method.
        getConfigListWithParamPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfigList", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.lang.String:java.lang.Class", "key:param:clazz", "", "java.util.List"), 182);
        getConfigStringPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfig", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.lang.String:java.lang.String", "key:param:defaultValue", "", "java.lang.String"), 191);
        getConfigIntPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfig", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.lang.String:int", "key:param:defaultValue", "", "int"), 200);
        getConfigFloatPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfig", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.lang.String:float", "key:param:defaultValue", "", "float"), 209);
        getConfigLongPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfig", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.lang.String:long", "key:param:defaultValue", "", "long"), 219);
        getConfigBooleanPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfig", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.lang.String:boolean", "key:param:defaultValue", "", "boolean"), 228);
        getFullConfigPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFullConfig", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String", "key", "", "java.lang.String"), 237);
        getFullConfigListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFullConfigList", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String", "key", "", "java.lang.String"), 246);
        containKeyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "containKey", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String", "key", "", "boolean"), 255);
        getABValuePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getABValue", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String", "key", "", "java.lang.String"), 264);
        getStartTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getStartTime", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String", "key", "", "long"), 109);
        recordShowEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "recordShowEvent", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String", "key", "", "void"), 306);
        recordClickEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "recordClickEvent", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String", "key", "", "void"), 315);
        getConfigIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfigId", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String", "key", "", "int"), 324);
        getEndTimePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getEndTime", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String", "key", "", "long"), 118);
        getJsonConfigPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getJsonConfig", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.lang.String", "key:defaultValue", "", "java.lang.String"), 127);
        // Generic parameters and returns are recorded as their erasures: T becomes
        // java.lang.Object and List<T> becomes java.util.List.
        getConfigObjectPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfig", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.lang.Object:java.lang.Class", "key:defaultValue:clazz", "", "java.lang.Object"), 137);
        getConfigListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfigList", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.lang.Class", "key:clazz", "", "java.util.List"), 146);
        getAllJsonConfigPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllJsonConfig", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.util.List", "key:defaultValue", "", "java.util.List"), 155);
        getAllConfigPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAllConfig", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.lang.Class", "key:clazz", "", "java.util.List"), 164);
        getConfigWithDefaultPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getConfig", "com.ralbetec.jalnoren.baseservice.impl.ConfigManager", "java.lang.String:java.lang.String:java.lang.Object:java.lang.Class", "key:param:defaultValue:clazz", "", "java.lang.Object"), 173);
    }

    // 以下方法体由 IPCIntercept 切面的闭包回调执行
    static final boolean isEffectiveTime_aroundBody2( ConfigManager manager, String key, long time, JoinPoint point) {
        // Default false, so with no implementation every dotTag is treated as outside its
        // effective time.
        if (manager.getImpl() != null) {
            return manager.getImpl().isEffectiveTime(key, time);
        } else {
            return false;
        }
    }

    static final void requestData_aroundBody0( ConfigManager manager, JoinPoint point) {
        // With no implementation the refresh request is skipped and nothing is reported.
        if (manager.getImpl() != null) {
            manager.getImpl().requestData();
        }
    }

    static final boolean containKey_aroundBody36( ConfigManager manager, String key, JoinPoint point) {
        // The false fallback matches the public containKey contract: no implementation means no
        // key.
        if (manager.getImpl() != null) {
            return manager.getImpl().containKey(key);
        } else {
            return false;
        }
    }

    static final String getABValue_aroundBody38( ConfigManager manager, String key, JoinPoint point) {
        if (manager.getImpl() != null) {
            return manager.getImpl().getABValue(key);
        } else {
            return null;
        }
    }

    /**
     * Shares the null fallback of the other list bodies except getAllJsonConfig, which returns its
     * default.
     */
    static final List getAllConfig_aroundBody16( ConfigManager manager, String key, Class clz, JoinPoint point) {
        if (manager.getImpl() != null) {
            return manager.getImpl().getAllConfig(key, clz);
        } else {
            return null;
        }
    }

    static final List getAllJsonConfig_aroundBody14( ConfigManager manager, String key, List<String> defaultValue, JoinPoint point) {
        // The only list body that has a caller-supplied fallback.
        if (manager.getImpl() != null) {
            return manager.getImpl().getAllJsonConfig(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * result is assigned on both branches, so it is always set before the return.
     */
    static final int getConfigId_aroundBody44( ConfigManager manager, String key, JoinPoint point) {
        int result;
        if (manager.getImpl() != null) {
            result = manager.getImpl().getConfigId(key);
        } else {
            result = 0;
        }

        return result;
    }

    static final List getConfigList_aroundBody12( ConfigManager manager, String key, Class clz, JoinPoint point) {
        // One ternary instead of if/else; behaves like the category list body below.
        return manager.getImpl() != null ? manager.getImpl().getConfigList(key, clz) : null;
    }

    static final List getConfigList_aroundBody20(
            ConfigManager manager, String key, String category, Class clz, JoinPoint point) {
        if (manager.getImpl() != null) {
            return manager.getImpl().getConfigList(key, category, clz);
        } else {
            return null;
        }
    }

    /**
     * The Object-typed parameters match the erased generic signature recorded for
     * getConfigObjectPoint.
     */
    static final Object getConfig_aroundBody10(
            ConfigManager manager, String key, Object defaultValue, Class clz, JoinPoint point) {
        if (manager.getImpl() != null) {
            return manager.getImpl().getConfig(key, defaultValue, clz);
        } else {
            return defaultValue;
        }
    }

    /**
     * Category plus default plus class; the fallback is the untyped defaultValue that the public
     * method casts to T.
     */
    static final Object getConfig_aroundBody18(
            ConfigManager manager, String key, String category, Object defaultValue, Class clz, JoinPoint point) {
        if (manager.getImpl() != null) {
            return manager.getImpl().getConfig(key, category, defaultValue, clz);
        } else {
            return defaultValue;
        }
    }

    /**
     * The String defaultValue passes straight through when no implementation exists.
     */
    static final String getConfig_aroundBody22(
            ConfigManager manager, String key, String category, String defaultValue, JoinPoint point) {
        if (manager.getImpl() != null) {
            return manager.getImpl().getConfig(key, category, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * The primitive int parameter receives the unboxed closure argument, and the result is boxed
     * again on its way back through the advice.
     */
    static final int getConfig_aroundBody24(
            ConfigManager manager, String key, String category, int defaultValue, JoinPoint point) {
        int result;
        if (manager.getImpl() != null) {
            result = manager.getImpl().getConfig(key, category, defaultValue);
        } else {
            result = defaultValue;
        }

        return result;
    }

    /**
     * Float counterpart of the int body; the default is returned unchanged.
     */
    static final float getConfig_aroundBody26(
            ConfigManager manager, String key, String category, float defaultValue, JoinPoint point) {
        float result;
        if (manager.getImpl() != null) {
            result = manager.getImpl().getConfig(key, category, defaultValue);
        } else {
            result = defaultValue;
        }

        return result;
    }

    /**
     * Long counterpart; the fallback is the caller's default, not 0L.
     */
    static final long getConfig_aroundBody28(
            ConfigManager manager, String key, String category, long defaultValue, JoinPoint point) {
        long result;
        if (manager.getImpl() != null) {
            result = manager.getImpl().getConfig(key, category, defaultValue);
        } else {
            result = defaultValue;
        }

        return result;
    }

    /**
     * Boolean counterpart; the fallback is the caller's default.
     */
    static final boolean getConfig_aroundBody30(
            ConfigManager manager, String key, String category, boolean defaultValue, JoinPoint point) {
        boolean result;
        if (manager.getImpl() != null) {
            result = manager.getImpl().getConfig(key, category, defaultValue);
        } else {
            result = defaultValue;
        }

        return result;
    }

    /**
     * 0L when there is no implementation, meaning an unbounded start in BaseConfigBean's terms.
     */
    static final long getStartTime_aroundBody4( ConfigManager manager, String key, JoinPoint point) {
        if (manager.getImpl() != null) {
            return manager.getImpl().getStartTime(key);
        } else {
            return 0L;
        }
    }

    /**
     * 0L when there is no implementation, meaning an unbounded end.
     */
    static final long getEndTime_aroundBody6( ConfigManager manager, String key, JoinPoint point) {
        if (manager.getImpl() != null) {
            return manager.getImpl().getEndTime(key);
        } else {
            return 0L;
        }
    }

    /**
     * Returns the caller's default JSON string when there is no implementation.
     */
    static final String getJsonConfig_aroundBody8(
            ConfigManager manager, String key, String defaultValue, JoinPoint point) {
        if (manager.getImpl() != null) {
            return manager.getImpl().getJsonConfig(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    static final void recordShowEvent_aroundBody40( ConfigManager manager, String key, JoinPoint point) {
        // The show event is recorded only if an implementation exists.
        if (manager.getImpl() != null) {
            manager.getImpl().recordShowEvent(key);
        }
    }

    static final void recordClickEvent_aroundBody42( ConfigManager manager, String key, JoinPoint point) {
        // The click event is recorded only if an implementation exists.
        if (manager.getImpl() != null) {
            manager.getImpl().recordClickEvent(key);
        }
    }

    static final String getFullConfig_aroundBody32( ConfigManager manager, String key, JoinPoint point) {
        // Null when there is no implementation.
        return manager.getImpl() != null ? manager.getImpl().getFullConfig(key) : null;
    }

    static final String getFullConfigList_aroundBody34( ConfigManager manager, String key, JoinPoint point) {
        // Null when there is no implementation, just like getFullConfig.
        return manager.getImpl() != null ? manager.getImpl().getFullConfigList(key) : null;
    }

    /**
     * The unchecked cast to T is erased, so the original Throwable, checked or not, is thrown
     * unchanged; the declared RuntimeException return never happens and exists only so callers can
     * write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
