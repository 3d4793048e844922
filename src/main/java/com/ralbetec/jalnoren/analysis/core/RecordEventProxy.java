/*
 * Exposes event recording (by key, by int type or by AnalyticsEvent) and key/value saving as
 * IPC-exported methods on one shared instance. Each public method builds an AspectJ JoinPoint from
 * a StaticPart prepared at class load. It then hands IPCIntercept an around closure whose state
 * holds this, the boxed arguments and that join point. The static *Body methods do the work: the
 * synchronous ones call EventRouter directly, and the asynchronous ones wrap their arguments in a
 * task. Those tasks go to BBAnalysisManager, or to MapEventThreadManager for beans, and each
 * task's run calls the matching synchronous body with a null JoinPoint.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RecordEventProxy {
    // Join point descriptions of the methods routed through IPCIntercept
    private static JoinPoint.StaticPart recordEventAsyncPart;
    private static JoinPoint.StaticPart saveEventTagAsyncPart;
    private static JoinPoint.StaticPart recordEventTagPart;
    private static JoinPoint.StaticPart recordEventTagAsyncPart;
    private static JoinPoint.StaticPart recordEventExtraPart;
    private static JoinPoint.StaticPart saveEventMsgPart;
    private static JoinPoint.StaticPart recordEventExtraAsyncPart;
    private static JoinPoint.StaticPart saveEventPart;
    private static JoinPoint.StaticPart saveEventMsgAsyncPart;
    private static JoinPoint.StaticPart recordEventTypedTagAsyncPart;
    private static JoinPoint.StaticPart recordEventTypedExtraPart;
    private static JoinPoint.StaticPart saveEventAsyncPart;
    private static JoinPoint.StaticPart recordEventTypedExtraAsyncPart;
    private static JoinPoint.StaticPart recordEventBeanPart;
    private static JoinPoint.StaticPart recordEventBeanAsyncPart;
    private static JoinPoint.StaticPart recordEventTypedPart;
    private static JoinPoint.StaticPart recordEventPart;
    private static JoinPoint.StaticPart recordEventTypedAsyncPart;
    private static JoinPoint.StaticPart saveEventTagPart;
    private static JoinPoint.StaticPart recordEventTypedTagPart;
    /**
     * Created once in the static block and returned by getInstance. Nothing in this class
     * reassigns it.
     */
    static RecordEventProxy instance;

    static {
        // Runs before the instance is created and before any caller can reach getInstance. Every
        // StaticPart is therefore set by the time a public method passes one to Factory.makeJP.
        initJoinPointParts();
        instance = new RecordEventProxy();
    }

    private static void initJoinPointParts() {
        // The file name and class given here describe every StaticPart built below.
        Factory factory = new Factory("RecordEventProxy.java", RecordEventProxy.class);
        // Each entry pairs "method-execution" with a method signature made of modifiers "1",
        // method name, declaring type, colon-separated parameter types and names, no exception
        // types and return type void. The trailing number is kept as given.
        saveEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:java.lang.String:java.lang.String", "s:s1:s2", "", "void"), 21);
        saveEventAsyncPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEventAsync", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:java.lang.String:java.lang.String", "s:s1:s2", "", "void"), 25);
        // The overloads share names, so only the parameter type strings tell them apart. This one
        // has three Strings and a boolean, recordEventTagPart two Strings and a boolean, and
        // recordEventPart one String and a boolean.
        recordEventExtraPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:java.lang.String:java.lang.String:boolean", "s:s1:s2:useCacheData", "", "void"), 93);
        recordEventExtraAsyncPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventAsync", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:java.lang.String:java.lang.String:boolean", "s:s1:s2:useCacheData", "", "void"), 97);
        // The typed signatures lead with an int named type and otherwise mirror the untyped ones
        // with one, two or three Strings.
        recordEventTypedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "int:java.lang.String:boolean", "type:s:useCacheData", "", "void"), 107);
        recordEventTypedAsyncPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventAsync", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "int:java.lang.String:boolean", "type:s:useCacheData", "", "void"), 111);
        recordEventTypedTagPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "int:java.lang.String:java.lang.String:boolean", "type:s:s1:useCacheData", "", "void"), 121);
        recordEventTypedTagAsyncPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventAsync", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "int:java.lang.String:java.lang.String:boolean", "type:s:s1:useCacheData", "", "void"), 125);
        recordEventTypedExtraPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "int:java.lang.String:java.lang.String:java.lang.String:boolean", "type:s:s1:s2:useCacheData", "",
                "void"), 135);
        recordEventTypedExtraAsyncPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventAsync", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "int:java.lang.String:java.lang.String:java.lang.String:boolean", "type:s:s1:s2:useCacheData", "",
                "void"), 139);
        // The bean pair is the only one whose signature has no boolean; it takes a single
        // AnalyticsEvent.
        recordEventBeanPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "com.ralbetec.jalnoren.base.analytics.AnalyticsEvent", "analyticsDataBean", "", "void"), 149);
        recordEventBeanAsyncPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventAsync", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "com.ralbetec.jalnoren.base.analytics.AnalyticsEvent", "analyticsDataBean", "", "void"), 153);
        // saveEventTag and saveEventMsg take two Strings each, while saveEvent above takes three.
        saveEventTagPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEventTag", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 35);
        saveEventTagAsyncPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEventTagAsync", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 39);
        saveEventMsgPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEventMsg", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 49);
        saveEventMsgAsyncPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEventMsgAsync", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 53);
        recordEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:boolean", "s:useCacheData", "", "void"), 64);
        recordEventAsyncPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventAsync", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:boolean", "s:useCacheData", "", "void"), 68);
        recordEventTagPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:java.lang.String:boolean", "s:s1:useCacheData", "", "void"), 78);
        recordEventTagAsyncPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventAsync", "com.ralbetec.jalnoren.analysis.core.RecordEventProxy",
                "java.lang.String:java.lang.String:boolean", "s:s1:useCacheData", "", "void"), 82);
    }

    public static RecordEventProxy getInstance() {
        return instance;
    }

    /**
     * This is the synchronous single-key entry. The JoinPoint uses this as both this and target
     * and carries the boolean boxed through Conversions.booleanObject. The closure array repeats
     * the same values with this first and the join point last.
     */
    @IPCExport(instance = "getInstance")
    public void recordEvent(String s, boolean useCacheData) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(recordEventPart, this, this, s, Conversions.booleanObject(useCacheData));
        // 69648 is passed unchanged to every linkClosureAndJoinPoint call in this class.
        IPCIntercept.aspectOf().around(new RecordEventAround(new Object[]{
                this, s, Conversions.booleanObject(useCacheData), joinPoint
        }).linkClosureAndJoinPoint(69648));
    }

    /**
     * Matches recordEvent(String, boolean), except that it is marked async for IPC and uses
     * recordEventAsyncPart and RecordEventAsyncAround.
     */
    @IPCExport(async = true, instance = "getInstance")
    public void recordEventAsync(String s, boolean useCacheData) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(recordEventAsyncPart, this, this, s, Conversions.booleanObject(useCacheData));
        IPCIntercept.aspectOf().around(new RecordEventAsyncAround(new Object[]{
                this, s, Conversions.booleanObject(useCacheData), joinPoint
        }).linkClosureAndJoinPoint(69648));
    }

    /**
     * Returns as soon as the task is posted. The event is tracked later, on the
     * BBAnalysisManager thread, with type 0.
     */
    static final void recordEventAsyncStringBooleanBody(RecordEventProxy recordEventProxy, String s, boolean useCacheData, JoinPoint joinPoint) {
        // RecordEventTask takes useCacheData before the key. Its run passes them on to
        // recordEventStringBooleanBody in the body's own order.
        BBAnalysisManager.getInstance().post(new RecordEventTask(recordEventProxy, useCacheData, s));
    }

    /**
     * This method declares no checked exceptions, unlike recordEvent. Any Throwable from the
     * IPCIntercept call is caught and rethrown unchanged through sneakyThrow.
     */
    @IPCExport(instance = "getInstance")
    public void saveEvent(String key, String appkey, String value) {
        try {
            // Three arguments use the Object[] form of makeJP. The two-argument methods below use
            // the overload that takes each argument separately.
            JoinPoint joinPoint = Factory.makeJP(saveEventPart, this, this, new Object[]{key, appkey, value});
            IPCIntercept.aspectOf().around(new SaveEventAround(new Object[]{
                    this, key, appkey, value, joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The throw keyword only tells the compiler that control
            // ends here.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The async twin declares throws Throwable instead of wrapping, so callers must handle
     * Throwable here but not in saveEvent.
     */
    @IPCExport(async = true, instance = "getInstance")
    public void saveEventAsync(String key, String appkey, String value) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(saveEventAsyncPart, this, this, new Object[]{key, appkey, value});
        IPCIntercept.aspectOf().around(new SaveEventAsyncAround(new Object[]{
                this, key, appkey, value, joinPoint
        }).linkClosureAndJoinPoint(69648));
    }

    /**
     * Writes to EventRouter on the calling thread. For example,
     * saveEventAsyncStringStringStringBody(p, "k", "app", "v", jp) later leads here with the same
     * strings and reaches putEntry("k", "app", "v").
     */
    static final void saveEventStringStringStringBody(RecordEventProxy recordEventProxy, String appkey, String str, String value, JoinPoint joinPoint) {
        EventRouter.getInstance().putEntry(appkey, str, value);
    }

    static final void saveEventAsyncStringStringStringBody(RecordEventProxy recordEventProxy, String appkey, String str, String value, JoinPoint joinPoint) {
        // Returns right after posting. SaveEventTask stores the three strings in the order
        // received, and its run calls saveEventStringStringStringBody with them in that order.
        BBAnalysisManager.getInstance().post(new SaveEventTask(recordEventProxy, appkey, str, value));
    }

    /**
     * Uses the same try/sneakyThrow shape as saveEvent, for two strings.
     */
    @IPCExport(instance = "getInstance")
    public void saveEventMsg(String key, String value) {
        try {
            // Two arguments go to the makeJP overload that takes them separately.
            JoinPoint joinPoint = Factory.makeJP(saveEventMsgPart, this, this, key, value);
            IPCIntercept.aspectOf().around(new SaveEventMsgAround(new Object[]{
                    this, key, value, joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @IPCExport(async = true, instance = "getInstance")
    public void saveEventMsgAsync(String key, String value) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(saveEventMsgAsyncPart, this, this, key, value);
        IPCIntercept.aspectOf().around(new SaveEventMsgAsyncAround(new Object[]{
                this, key, value, joinPoint
        }).linkClosureAndJoinPoint(69648));
    }

    static final void saveEventMsgStringStringBody(RecordEventProxy recordEventProxy, String key, String value, JoinPoint joinPoint) {
        // The tag body calls updateValue1 instead; otherwise the message and tag paths are
        // identical in shape.
        EventRouter.getInstance().updateValue2(key, value);
    }

    static final void saveEventMsgAsyncStringStringBody(RecordEventProxy recordEventProxy, String event1, String eventValue1, JoinPoint joinPoint) {
        // SaveEventMsgTask keeps event1 and eventValue1 and later passes them to
        // saveEventMsgStringStringBody as key and value.
        BBAnalysisManager.getInstance().post(new SaveEventMsgTask(recordEventProxy, event1, eventValue1));
    }

    /**
     * Mirrors saveEventMsg, but its body updates EventRouter through updateValue1.
     */
    @IPCExport(instance = "getInstance")
    public void saveEventTag(String key, String value) {
        try {
            JoinPoint joinPoint = Factory.makeJP(saveEventTagPart, this, this, key, value);
            IPCIntercept.aspectOf().around(new SaveEventTagAround(new Object[]{
                    this, key, value, joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @IPCExport(async = true, instance = "getInstance")
    public void saveEventTagAsync(String key, String value) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(saveEventTagAsyncPart, this, this, key, value);
        IPCIntercept.aspectOf().around(new SaveEventTagAsyncAround(new Object[]{
                this, key, value, joinPoint
        }).linkClosureAndJoinPoint(69648));
    }

    static final void saveEventTagStringStringBody(RecordEventProxy recordEventProxy, String key, String value, JoinPoint joinPoint) {
        // Runs on whatever thread reaches the body: the IPC caller's thread for the synchronous
        // path, or BBAnalysisManager's when SaveEventTagTask runs it.
        EventRouter.getInstance().updateValue1(key, value);
    }

    static final void saveEventTagAsyncStringStringBody(RecordEventProxy recordEventProxy, String key, String value, JoinPoint joinPoint) {
        // Returns as soon as SaveEventTagTask is posted. The update happens when BBAnalysisManager
        // runs the task.
        BBAnalysisManager.getInstance().post(new SaveEventTagTask(recordEventProxy, key, value));
    }

    /**
     * Two-string untyped entry built on recordEventTagPart. It declares throws Throwable, so no
     * sneakyThrow wrapper is needed.
     */
    @IPCExport(instance = "getInstance")
    public void recordEvent(String advertName, String advertValue, boolean useCacheData) throws Throwable {
        // Three join-point arguments use the Object[] form of makeJP.
        JoinPoint joinPoint = Factory.makeJP(recordEventTagPart, this, this,
                new Object[]{advertName, advertValue, Conversions.booleanObject(useCacheData)});
        IPCIntercept.aspectOf().around(new RecordEventTagAround(new Object[]{
                this, advertName, advertValue, Conversions.booleanObject(useCacheData), joinPoint
        }).linkClosureAndJoinPoint(69648));
    }

    /**
     * Async twin of the two-string recordEvent, using recordEventTagAsyncPart and
     * RecordEventTagAsyncAround.
     */
    @IPCExport(async = true, instance = "getInstance")
    public void recordEventAsync(String advertName, String advertValue, boolean useCacheData) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(recordEventTagAsyncPart, this, this,
                new Object[]{advertName, advertValue, Conversions.booleanObject(useCacheData)});
        IPCIntercept.aspectOf().around(new RecordEventTagAsyncAround(new Object[]{
                this, advertName, advertValue, Conversions.booleanObject(useCacheData), joinPoint
        }).linkClosureAndJoinPoint(69648));
    }

    /**
     * Three-string untyped entry built on recordEventExtraPart. The closure array holds six
     * entries: this, three strings, the boxed boolean and the join point.
     */
    @IPCExport(instance = "getInstance")
    public void recordEvent(String appKey, String advertName, String advertValue, boolean useCacheData) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(recordEventExtraPart, this, this,
                new Object[]{appKey, advertName, advertValue, Conversions.booleanObject(useCacheData)});
        IPCIntercept.aspectOf().around(new RecordEventExtraAround(new Object[]{
                this, appKey, advertName, advertValue, Conversions.booleanObject(useCacheData), joinPoint
        }).linkClosureAndJoinPoint(69648));
    }

    /**
     * Async twin of the three-string recordEvent, which leads to a RecordEventExtraTask on
     * BBAnalysisManager.
     */
    @IPCExport(async = true, instance = "getInstance")
    public void recordEventAsync(String appKey, String advertName, String advertValue, boolean useCacheData) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(recordEventExtraAsyncPart, this, this,
                new Object[]{appKey, advertName, advertValue, Conversions.booleanObject(useCacheData)});
        IPCIntercept.aspectOf().around(new RecordEventExtraAsyncAround(new Object[]{
                this, appKey, advertName, advertValue, Conversions.booleanObject(useCacheData), joinPoint
        }).linkClosureAndJoinPoint(69648));
    }

    /**
     * The typed overloads box type with Conversions.intObject ahead of the strings, both in the
     * join point and in the closure state. They route Throwables through sneakyThrow rather than
     * declaring them.
     */
    @IPCExport(instance = "getInstance")
    public void recordEvent(int type, String str, boolean useCacheData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(recordEventTypedPart, this, this,
                    new Object[]{Conversions.intObject(type), str, Conversions.booleanObject(useCacheData)});
            IPCIntercept.aspectOf().around(new RecordEventTypedAround(new Object[]{
                    this, Conversions.intObject(type), str, Conversions.booleanObject(useCacheData), joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Async twin of recordEvent(int, String, boolean), built on recordEventTypedAsyncPart.
     */
    @IPCExport(async = true, instance = "getInstance")
    public void recordEventAsync(int type, String str, boolean useCacheData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(recordEventTypedAsyncPart, this, this,
                    new Object[]{Conversions.intObject(type), str, Conversions.booleanObject(useCacheData)});
            IPCIntercept.aspectOf().around(new RecordEventTypedAsyncAround(new Object[]{
                    this, Conversions.intObject(type), str, Conversions.booleanObject(useCacheData), joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Typed entry with two strings. The closure array is this, boxed type, appKey, str, boxed
     * useCacheData, then the join point.
     */
    @IPCExport(instance = "getInstance")
    public void recordEvent(int type, String appKey, String str, boolean useCacheData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(recordEventTypedTagPart, this, this,
                    new Object[]{Conversions.intObject(type), appKey, str, Conversions.booleanObject(useCacheData)});
            IPCIntercept.aspectOf().around(new RecordEventTypedTagAround(new Object[]{
                    this, Conversions.intObject(type), appKey, str, Conversions.booleanObject(useCacheData), joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Async twin of the typed two-string recordEvent, using RecordEventTypedTagAsyncAround.
     */
    @IPCExport(async = true, instance = "getInstance")
    public void recordEventAsync(int type, String appKey, String str, boolean useCacheData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(recordEventTypedTagAsyncPart, this, this,
                    new Object[]{Conversions.intObject(type), appKey, str, Conversions.booleanObject(useCacheData)});
            IPCIntercept.aspectOf().around(new RecordEventTypedTagAsyncAround(new Object[]{
                    this, Conversions.intObject(type), appKey, str, Conversions.booleanObject(useCacheData), joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Typed entry with three strings. At seven entries, its closure array is the longest in the
     * class.
     */
    @IPCExport(instance = "getInstance")
    public void recordEvent(int type, String appKey, String str, String value, boolean useCacheData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(recordEventTypedExtraPart, this, this,
                    new Object[]{Conversions.intObject(type), appKey, str, value, Conversions.booleanObject(useCacheData)});
            IPCIntercept.aspectOf().around(new RecordEventTypedExtraAround(new Object[]{
                    this, Conversions.intObject(type), appKey, str, value, Conversions.booleanObject(useCacheData), joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Async twin of the typed three-string recordEvent; its body posts a
     * RecordEventTypedExtraTask.
     */
    @IPCExport(async = true, instance = "getInstance")
    public void recordEventAsync(int type, String appKey, String str, String value, boolean useCacheData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(recordEventTypedExtraAsyncPart, this, this,
                    new Object[]{Conversions.intObject(type), appKey, str, value, Conversions.booleanObject(useCacheData)});
            IPCIntercept.aspectOf().around(new RecordEventTypedExtraAsyncAround(new Object[]{
                    this, Conversions.intObject(type), appKey, str, value, Conversions.booleanObject(useCacheData), joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The bean entry declares throws Throwable and passes the single AnalyticsEvent straight to
     * makeJP.
     */
    @IPCExport(instance = "getInstance")
    public void recordEvent(AnalyticsEvent analyticsEvent) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(recordEventBeanPart, this, this, analyticsEvent);
        IPCIntercept.aspectOf().around(new RecordEventBeanAround(new Object[]{
                this, analyticsEvent, joinPoint
        }).linkClosureAndJoinPoint(69648));
    }

    /**
     * Async twin of the bean entry; its body posts to MapEventThreadManager, not
     * BBAnalysisManager.
     */
    @IPCExport(async = true, instance = "getInstance")
    public void recordEventAsync(AnalyticsEvent analyticsEvent) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(recordEventBeanAsyncPart, this, this, analyticsEvent);
        IPCIntercept.aspectOf().around(new RecordEventBeanAsyncAround(new Object[]{
                this, analyticsEvent, joinPoint
        }).linkClosureAndJoinPoint(69648));
    }

    static final void recordEventAsyncStringStringBooleanBody(RecordEventProxy recordEventProxy, String appKey, String str, boolean useCacheData, JoinPoint joinPoint) {
        // RecordEventTagTask takes useCacheData before the strings, and its run passes appKey and
        // str on in that order.
        BBAnalysisManager.getInstance().post(new RecordEventTagTask(recordEventProxy, useCacheData, appKey, str));
    }

    static final void recordEventStringBooleanBody(RecordEventProxy recordEventProxy, String key, boolean useCacheData, JoinPoint joinPoint) {
        // Every untyped body passes 0 as track's first argument. For example,
        // recordEventStringBooleanBody(p, "k", true, null) and
        // recordEventTypedStringBooleanBody(p, 0, "k", true, null) both reach track(0, true, "k").
        EventRouter.getInstance().track(0, useCacheData, key);
    }

    static final void recordEventStringStringBooleanBody(RecordEventProxy recordEventProxy, String appKey, String key, boolean useCacheData, JoinPoint joinPoint) {
        // Two strings go to track after type 0 and useCacheData, in the order received.
        EventRouter.getInstance().track(0, useCacheData, appKey, key);
    }

    static final void recordEventAsyncStringStringStringBooleanBody(RecordEventProxy recordEventProxy, String appKey, String str, String value, boolean useCacheData, JoinPoint joinPoint) {
        // RecordEventExtraTask stores appKey, str and value and forwards them in that order to
        // recordEventStringStringStringBooleanBody.
        BBAnalysisManager.getInstance().post(new RecordEventExtraTask(recordEventProxy, useCacheData, appKey, str, value));
    }

    static final void recordEventAsyncTypedStringBooleanBody(RecordEventProxy recordEventProxy, int type, String str, boolean useCacheData, JoinPoint joinPoint) {
        // RecordEventTypedTask keeps the caller's type, so the later track call uses it instead of
        // 0.
        BBAnalysisManager.getInstance().post(new RecordEventTypedTask(recordEventProxy, type, useCacheData, str));
    }

    static final void recordEventAsyncTypedStringStringBooleanBody(RecordEventProxy recordEventProxy, int type, String appKey, String str, boolean useCacheData, JoinPoint joinPoint) {
        // The task's constructor puts type and useCacheData before the strings, while the body it
        // calls takes useCacheData last.
        BBAnalysisManager.getInstance().post(new RecordEventTypedTagTask(recordEventProxy, type, useCacheData, appKey, str));
    }

    static final void recordEventAsyncTypedStringStringStringBooleanBody(RecordEventProxy recordEventProxy, int type, String appKey, String str, String value, boolean useCacheData, JoinPoint joinPoint) {
        // This task carries the most values of any posted here: type, useCacheData and three
        // strings.
        BBAnalysisManager.getInstance().post(new RecordEventTypedExtraTask(recordEventProxy, type, useCacheData, appKey, str, value));
    }

    /**
     * Bean events go to MapEventThreadManager, while every other async body posts to
     * BBAnalysisManager.
     */
    static final void recordEventAsyncBeanBody(RecordEventProxy recordEventProxy, AnalyticsEvent analyticsEvent, JoinPoint joinPoint) {
        // The bean is posted as is, so RecordEventFromBeanTask later hands EventRouter the same
        // AnalyticsEvent object.
        MapEventThreadManager.getInstance().post(new RecordEventFromBeanTask(recordEventProxy, analyticsEvent));
    }

    static final void recordEventStringStringStringBooleanBody(RecordEventProxy recordEventProxy, String appKey, String advertName, String advertValue, boolean useCacheData, JoinPoint joinPoint) {
        // This is the untyped three-string track call.
        // recordEventTypedStringStringStringBooleanBody differs only in passing the caller's type
        // instead of 0.
        EventRouter.getInstance().track(0, useCacheData, appKey, advertName, advertValue);
    }

    static final void recordEventTypedStringBooleanBody(RecordEventProxy recordEventProxy, int type, String key, boolean useCacheData, JoinPoint joinPoint) {
        // type goes to track unchanged, so a caller passing 5 gets track(5, useCacheData, key).
        EventRouter.getInstance().track(type, useCacheData, key);
    }

    static final void recordEventTypedStringStringBooleanBody(RecordEventProxy recordEventProxy, int type, String appKey, String key, boolean useCacheData, JoinPoint joinPoint) {
        // Same argument layout as recordEventStringStringBooleanBody, with the caller's type in
        // place of 0.
        EventRouter.getInstance().track(type, useCacheData, appKey, key);
    }

    static final void recordEventTypedStringStringStringBooleanBody(RecordEventProxy recordEventProxy, int type, String appKey, String advertName, String advertValue, boolean useCacheData, JoinPoint joinPoint) {
        // recordEventTypedStringStringStringBooleanBody(p, 2, "app", "n", "v", false, null)
        // reaches track(2, false, "app", "n", "v").
        EventRouter.getInstance().track(type, useCacheData, appKey, advertName, advertValue);
    }

    /**
     * Bean events go through EventRouter.recordEvent and not track, so the type and useCacheData arguments do
     * not apply here.
     */
    static final void recordEventBeanBody(RecordEventProxy recordEventProxy, AnalyticsEvent analyticsEvent, JoinPoint joinPoint) {
        // The JoinPoint argument is unused, so the null passed by RecordEventFromBeanTask has no
        // effect.
        EventRouter.getInstance().recordEvent(analyticsEvent);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does no runtime check and the original throwable, checked or
        // not, propagates unchanged. The RuntimeException return type only lets callers write
        // throw sneakyThrow(t).
        throw (T) thrown;
    }

}
