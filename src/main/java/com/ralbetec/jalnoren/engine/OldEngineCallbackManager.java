/*
 * Sends a named event, either alone, with a value, or with a key and callback, to the
 * IEngineCallback that EngineFactory returns for an engine type. Public gameCallback overloads,
 * static or on OldEngineCallbackBuilder, pick a DynamicIPCParam (possibly null) and call one of
 * three gameCallbackImpl methods. Each of those packs its arguments and a JoinPoint into a closure
 * and passes it to DynamicIPCIntercept.around; the closure's run calls the matching perform
 * method, which does the actual send. The static join-point parts must be set by the static block
 * before any gameCallbackImpl runs. Overloads without an engine type send to type 1 and then to
 * type 2.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.IEngineCallback;
import com.ralbetec.jalnoren.ipc.DynamicIPCAnnotation;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;
import com.ralbetec.jalnoren.ipc.intercept.DynamicIPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 旧版引擎回调管理类
 */
public class OldEngineCallbackManager {
    /**
     * Log tag used by the two perform methods that log before forwarding an event.
     */
    private static final String TAG = "OldEngineCallbackManager";
    /**
     * Static join-point descriptions, one per gameCallbackImpl overload, in the order tjp_0 three
     * arguments, tjp_1 four, tjp_2 five; Factory.makeJP pairs each with the call's actual argument
     * values.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // Runs during class initialisation, before any static method can be called, so the three
        // static parts are never null when gameCallbackImpl reads them.
        ajc$preClinit();
    }

    /**
     * 初始化三个gameCallbackImpl方法的静态连接点
     */
    private static void ajc$preClinit() {
        // The modifier string "9" is public (1) plus static (8), matching the gameCallbackImpl
        // declarations; parameter types and names are colon-separated in the same order as each
        // overload's arguments, and every return type is void.
        Factory factory = new Factory("OldEngineCallbackManager.java", OldEngineCallbackManager.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "gameCallbackImpl", "com.ralbetec.jalnoren.engine.OldEngineCallbackManager",
                "com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam:int:java.lang.String", "paramBean:engineType:name", "",
                "void"), 132);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "gameCallbackImpl", "com.ralbetec.jalnoren.engine.OldEngineCallbackManager",
                "com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam:int:java.lang.String:java.lang.String",
                "paramBean:engineType:name:value", "", "void"), 149);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "gameCallbackImpl", "com.ralbetec.jalnoren.engine.OldEngineCallbackManager",
                "com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam:int:java.lang.String:java.lang.String:java.lang.String",
                "paramBean:engineType:name:key:callback", "", "void"), 171);
    }

    /**
     * 创建进程标识为“BBGameProcess”的OldEngineCallbackBuilder实例
     */
    public static OldEngineCallbackBuilder getActiveCallback() {
        // Only the tag is set, so getIPCParam builds a param with this tag, a null target process
        // name and async true.
        OldEngineCallbackBuilder builder = new OldEngineCallbackBuilder();
        builder.setProcessTag("BBGameProcess");
        return builder;
    }
    /**
     * 创建指定进程名的OldEngineCallbackBuilder实例
     */
    public static OldEngineCallbackBuilder getCallbackByProcessName(String processName) {
        // Only the name is set and processTag stays null, so getIPCParam on this builder uses the
        // name as the target process.
        OldEngineCallbackBuilder builder = new OldEngineCallbackBuilder();
        builder.setProcessName(processName);
        return builder;
    }
    /**
     * 创建指定进程标识的EngineCallbackBuilder实例
     *
     * @param processTag 为跨进程的一方（引擎或游戏）所在的进程设置的标识符
     */
    public static EngineCallbackManager.EngineCallbackBuilder getCallbackByTag(String processTag) {
        // The result is EngineCallbackManager's builder type, not OldEngineCallbackBuilder, so its
        // sends do not go through this class's builder methods.
        EngineCallbackManager.EngineCallbackBuilder builder = new EngineCallbackManager.EngineCallbackBuilder();
        builder.setProcessTag(processTag);
        return builder;
    }

    /**
     * 开启多进程回调时返回跨进程调用参数，否则返回null
     */
    private static DynamicIPCParam getCommonIPCParam() {
        // When multi-process callbacks are off, the null returned here is passed straight to
        // gameCallbackImpl as paramBean.
        if (EngineHelper.multiProcessCallbackEnable()) {
            DynamicIPCParam bean = new DynamicIPCParam();
            // Only the tag is set on this param; unlike the builder's param, targetProcessName and
            // async are not assigned here.
            bean.processTag = "BBGameProcess";
            return bean;
        }
        return null;
    }

    /**
     * Returns a fresh EngineCallbackManager builder with no tag set.
     */
    public static EngineCallbackManager.EngineCallbackBuilder newBuilder() {
        return new EngineCallbackManager.EngineCallbackBuilder();
    }

    /**
     * 构造引擎回调的建造类
     */
    public static class OldEngineCallbackBuilder {
        /**
         * Both fields start null and are set only by the setters; getIPCParam reads them again on
         * every send, so a later setter call affects subsequent sends from the same builder.
         */
        private String processName;
        private String processTag;

        private DynamicIPCParam getIPCParam() {
            // A param is built when a tag or a process name is set. A non-empty processName
            // becomes the target process.
            if (!TextUtils.isEmpty(processTag) || !TextUtils.isEmpty(processName)) {
                // A new param is built on every send, so no param object is shared between calls.
                DynamicIPCParam bean = new DynamicIPCParam();
                bean.processTag = processTag;
                bean.targetProcessName = processName;
                // Builder sends are always marked async, whatever the tag or name.
                bean.async = true;
                return bean;
            }
            return null;
        }

        /**
         * 设置跨进程调用的目标进程名
         *
         * @param processName 目标进程名
         * @return 配置好的builder
         */
        public OldEngineCallbackBuilder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        /**
         * 设置跨进程调用标签
         *
         * @param processTag 跨进程调用的标识符
         * @return 配置好的builder
         */
        public OldEngineCallbackBuilder setProcessTag(String processTag) {
            this.processTag = processTag;
            return this;
        }

        /**
         * 向游戏发送信息
         *
         * @param eventName 发送信息的标签
         */
        public void gameCallback(String eventName) {
            // Sends the bare event to engine type 1, then to type 2 with the literal "callback"
            // passed as the value, so type 2 goes through the value path and is logged.
            gameCallback(1, eventName);
            gameCallback(2, eventName, "callback");
        }

        /**
         * 向游戏发送信息，可携带信息
         *
         * @param eventName 发送信息的标签
         * @param value     信息的值
         */
        public void gameCallback(String eventName, String value) {
            // Sends the same event and value to type 1 first and then type 2, each with a freshly
            // built param.
            gameCallback(1, eventName, value);
            gameCallback(2, eventName, value);
        }

        /**
         * 向游戏发送信息，可携带信息
         *
         * @param eventName 发送信息的标签
         * @param key       信息的键
         * @param callback  回调
         */
        public void gameCallback(String eventName, String key, String callback) {
            gameCallback(1, eventName, key, callback);
            gameCallback(2, eventName, key, callback);
        }

        /**
         * 向游戏发送信息
         *
         * @param engineType 游戏或引擎
         * @param eventName  发送信息的标签
         */
        public void gameCallback(int engineType, String eventName) {
            // When neither tag nor name is set, getIPCParam returns null and that null is passed
            // on as paramBean.
            OldEngineCallbackManager.gameCallbackImpl(getIPCParam(), engineType, eventName);
        }

        /**
         * 向游戏发送信息，可携带信息
         *
         * @param engineType 游戏或引擎
         * @param eventName  发送信息的标签
         * @param value      信息的值
         */
        public void gameCallback(int engineType, String eventName, String value) {
            OldEngineCallbackManager.gameCallbackImpl(getIPCParam(), engineType, eventName, value);
        }

        /**
         * 向游戏发送信息，可携带信息
         *
         * @param engineType 游戏或引擎
         * @param eventName  发送信息的标签
         * @param key        信息的键
         * @param callback   回调
         */
        public void gameCallback(int engineType, String eventName, String key, String callback) {
            OldEngineCallbackManager.gameCallbackImpl(getIPCParam(), engineType, eventName, key, callback);
        }
    }

    /***************** GameCallback ***************************/

    public static void gameCallback(String eventName) {
        // Same split as the builder's single-argument form: type 1 gets the bare event, type 2
        // gets it with "callback" as the value.
        gameCallback(1, eventName);
        gameCallback(2, eventName, "callback");
    }

    /**
     * 经DynamicIPCIntercept切面执行performGameCallback
     */
    @DynamicIPCAnnotation(async = true, isDynamic = true)
    public static void gameCallbackImpl(DynamicIPCParam paramBean, int engineType, String eventName) {
        // This and target are null because the method is static; the argument array follows the
        // order declared in ajc$tjp_0.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null,
                    new Object[]{paramBean, Conversions.intObject(engineType), eventName});
            DynamicIPCIntercept intercept = DynamicIPCIntercept.aspectOf();
            // The state order must match what OldEngineCallbackManager$AjcClosure1.run reads: 0
            // paramBean, 1 boxed engineType, 2 eventName, 3 joinPoint; changing a parameter means
            // changing both places.
            Object[] state = {paramBean, Conversions.intObject(engineType), eventName, joinPoint};
            intercept.around(new OldEngineCallbackManager$AjcClosure1(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // rethrow$ throws the caught Throwable itself, so checked exceptions from around
            // escape unwrapped; the throw keyword only satisfies Java's path rules, since rethrow$
            // never returns.
            throw rethrow$(throwable);
        }
    }

    /**
     * Looks up the engine for engineType and forwards the bare event; a null engine makes this a
     * no-op, and any Exception from the lookup or the callback is swallowed, so the caller never
     * sees a failure.
     */
    final static void performGameCallback(DynamicIPCParam paramBean, int engineType, String eventName,
            JoinPoint joinPoint) {
        try {
            IEngineCallback engineCallback = EngineFactory.getEngine(engineType);
            if (engineCallback != null) {
                engineCallback.gameCallback(eventName);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the event and value to type 1, then type 2.
     */
    public static void gameCallback(String eventName, String value) {
        gameCallback(1, eventName, value);
        gameCallback(2, eventName, value);
    }

    /**
     * 经DynamicIPCIntercept切面执行performGameCallbackWithValue
     */
    @DynamicIPCAnnotation(async = true, isDynamic = true)
    public static void gameCallbackImpl(DynamicIPCParam paramBean, int engineType, String eventName, String value) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, null,
                    new Object[]{paramBean, Conversions.intObject(engineType), eventName, value});
            DynamicIPCIntercept intercept = DynamicIPCIntercept.aspectOf();
            Object[] state = {paramBean, Conversions.intObject(engineType), eventName, value, joinPoint};
            // State order must match OldEngineCallbackManager$AjcClosure3.run: 0 paramBean, 1
            // boxed engineType, 2 eventName, 3 value, 4 joinPoint.
            intercept.around(new OldEngineCallbackManager$AjcClosure3(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Logs the name and value, then forwards both to the engine for engineType; a null engine is
     * skipped without logging, and exceptions are swallowed.
     */
    final static void performGameCallbackWithValue(DynamicIPCParam paramBean, int engineType, String eventName, String value,
            JoinPoint joinPoint) {
        try {
            IEngineCallback engineCallback = EngineFactory.getEngine(engineType);
            if (engineCallback != null) {
                EngineLogHelper.printLog(TAG, "给游戏层发送消息：", "name = " + eventName, "value = " + value);
                engineCallback.gameCallback(eventName, value);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the event, key and callback to type 1, then type 2.
     */
    public static void gameCallback(String eventName, String key, String callback) {
        gameCallback(1, eventName, key, callback);
        gameCallback(2, eventName, key, callback);
    }

    /**
     * 经DynamicIPCIntercept切面执行performGameCallbackWithCallback
     */
    @DynamicIPCAnnotation(async = true, isDynamic = true)
    public static void gameCallbackImpl(DynamicIPCParam paramBean, int engineType, String eventName, String key, String callback) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, null, null,
                    new Object[]{paramBean, Conversions.intObject(engineType), eventName, key, callback});
            DynamicIPCIntercept intercept = DynamicIPCIntercept.aspectOf();
            Object[] state = {paramBean, Conversions.intObject(engineType), eventName, key, callback, joinPoint};
            // State order must match OldEngineCallbackManager$AjcClosure5.run: 0 paramBean, 1
            // boxed engineType, 2 eventName, 3 key, 4 callback, 5 joinPoint.
            intercept.around(new OldEngineCallbackManager$AjcClosure5(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Logs name, key and callback, then forwards all three to the engine for engineType; a null
     * engine is skipped, and exceptions are swallowed.
     */
    final static void performGameCallbackWithCallback(DynamicIPCParam paramBean, int engineType, String eventName, String key, String callback,
            JoinPoint joinPoint) {
        try {
            IEngineCallback engineCallback = EngineFactory.getEngine(engineType);
            if (engineCallback != null) {
                EngineLogHelper.printLog(TAG, "给游戏层发送消息：", "name = " + eventName, "key = " + key, "callback = " + callback);
                engineCallback.gameCallback(eventName, key, callback);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * getCommonIPCParam is evaluated on every call, so toggling multi-process callbacks takes
     * effect on the next send.
     */
    public static void gameCallback(int engineType, String eventName) {
        gameCallbackImpl(getCommonIPCParam(), engineType, eventName);
    }

    public static void gameCallback(int engineType, String eventName, String value) {
        gameCallbackImpl(getCommonIPCParam(), engineType, eventName, value);
    }

    public static void gameCallback(int engineType, String eventName, String key, String callback) {
        gameCallbackImpl(getCommonIPCParam(), engineType, eventName, key, callback);
    }

    /**
     * 不经包装地重新抛出任意Throwable
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so callers need no throws clause;
        // the unchecked cast lets the original Throwable be thrown as-is, without wrapping.
        throw (T) thrown;
    }
}
