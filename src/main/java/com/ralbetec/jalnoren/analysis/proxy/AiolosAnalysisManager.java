/*
 * Implements AnalysisApi as a single shared proxy that hands analytics calls to whatever
 * AnalysisBridge.getInstance() returns, and does nothing or returns a default value when that
 * lookup yields null. The three recordEvent overloads skip the delegate and post straight to
 * EventDispatcher. Methods marked @IPCExport do not call the delegate themselves. Each builds an
 * AspectJ JoinPoint from a static part prepared once in initJoinPoints, packs this object, its
 * arguments and the join point into an array, and hands a closure over that array to
 * IPCIntercept.around, which leads to the matching static _aroundBodyN method that holds the null
 * check and the forwarding. Anything thrown along that path is rethrown unchanged through
 * sneakyThrow.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.analysis.AnalysisBridge;
import com.ralbetec.jalnoren.analysis.core.EventDispatcher;
import com.ralbetec.jalnoren.analysis.interfaces.AnalysisApi;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("all")
public class AiolosAnalysisManager implements AnalysisApi {

    static {
        // Static initializers run in textual order, so this block fills every JoinPoint.StaticPart
        // field before the instance field below builds the singleton. The StaticPart fields are
        // declared further down with no initializer, so they keep what initJoinPoints assigns.
        // Giving any of them an explicit "= null" would reset it after this block has run, and
        // every intercepted call would then build its join point from a null static part.
        initJoinPoints();
    }

    /**
     * The delegate is looked up again on every call, never cached. Each forwarding method calls
     * this twice, once for the null check and once for the call, so the result always reflects the
     * bridge's current instance.
     */
    private AnalysisApi getDelegate() {
        return AnalysisBridge.getInstance();
    }

    /**
     * Created eagerly during class initialization, after the join points exist. The JVM's
     * class-init locking makes it visible to any thread that calls getInstance.
     */
    private static AiolosAnalysisManager instance = new AiolosAnalysisManager();

    public static AiolosAnalysisManager getInstance() {
        return instance;
    }

    /**
     * Builds one "method-execution" static part per intercepted method and stores it in that
     * method's field. Each makeMethodSig call gets a modifier string, the method name, the
     * declaring class, the parameter types and the parameter names (both colon-separated), an
     * empty exception list and the return type. The calls can come in any order because each one
     * writes only its own field.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AiolosAnalysisManager.java", AiolosAnalysisManager.class);
        // Overloads share a name and differ only in the parameter-type string. Here
        // "java.lang.String" is the one-argument startEvent, while startEventTwoPoint below uses
        // "java.lang.String:java.lang.String". If a method's parameters change, its type string
        // here has to change too, or the join point will describe a different overload.
        startEventPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "s", "", "void"), 25);
        startEventTwoPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 34);
        // exitModule's static part is built here, well before enterModule's at the end of the
        // method. Order does not matter, since each assignment is independent.
        exitModulePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "exitModule", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "s", "", "void"), 115);
        viewActivatingPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "viewActivating", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "s", "", "void"), 124);
        viewActivatingTwoPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "viewActivating", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 133);
        // initDevice takes no arguments, so both the type list and the name list are empty
        // strings, and its return type is "void".
        initDevicePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initDevice", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "",
                "", "", "void"), 142);
        setGoogleAppInstanceIdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setGoogleAppInstanceId",
                "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "s", "", "void"), 151);
        // The three-string promote-info setter. The four-string overload below is told apart only
        // by its extra "java.lang.String" type and the "trackId" name.
        setHuaweiPromoteInfoPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setHuaweiPromoteInfo",
                "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String:java.lang.String", "channel:clickTime:installCompleteTime", "",
                "void"), 160);
        setHuaweiPromoteInfoFourPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setHuaweiPromoteInfo",
                "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String:java.lang.String:java.lang.String",
                "channel:clickTime:installCompleteTime:trackId", "", "void"), 170);
        setTofKeyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTofKey", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String", "key:value", "", "void"), 187);
        // The only signature that mixes in primitives. "int" and "long" are written as primitive
        // names, matching loginAction's declared parameters even though the join point receives
        // boxed values.
        loginActionPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "loginAction", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String:int:long:long", "accountId:loginSignature:vipType:startTime:endTime",
                "", "void"), 212);
        setTagPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setTag", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String", "key:value", "", "void"), 221);
        startEventThreePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String:java.lang.String", "s:s1:s2", "", "void"), 43);
        // The getters from here on have empty parameter lists and give "java.lang.String" as the
        // return type, matching the String getters further down.
        getAndroididPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAndroidid", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "", "", "", "java.lang.String"), 230);
        getOaidPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getOaid", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "",
                "", "java.lang.String"), 239);
        setOaidPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setOaid", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "oaid", "", "void"), 248);
        getMacPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMac", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "",
                "", "java.lang.String"), 289);
        getImeiPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getImei", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "",
                "", "java.lang.String"), 298);
        getDeviceidPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDeviceid", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "",
                "", "", "java.lang.String"), 307);
        getDeviceInitInfoPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDeviceInitInfo",
                "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 316);
        getAppUserTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAppUserType", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "", "", "", "java.lang.String"), 325);
        getDeviceUserTypePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDeviceUserType",
                "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 334);
        // The return type is the raw "java.util.Map", without type arguments, matching the raw Map
        // that getAiolosHeader_aroundBody58 returns.
        getAiolosHeaderPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAiolosHeader", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "", "", "", "java.util.Map"), 343);
        endEventPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "endEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "s", "", "void"), 52);
        // getTimeStamp's return type is the primitive "long", although around hands its result
        // back as an Object that getTimeStamp has to unbox.
        getTimeStampPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTimeStamp", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "", "", "", "long"), 352);
        requestABTestPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "requestABTest", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String", "testKey:testVa", "", "void"), 361);
        getABTestResultPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getABTestResult", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String", "testKey:testVar", "", "java.lang.String"), 370);
        requestABTestNewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "requestABTestNew",
                "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String",
                "testKey:testVa", "", "void"), 379);
        getABTestResultNewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getABTestResultNew",
                "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String",
                "testKey:testVar", "", "java.lang.String"), 388);
        // The only boolean-returning signature. The matching method unboxes around's result with
        // Conversions.booleanValue.
        isABTestNeedReportNewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isABTestNeedReportNew",
                "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String",
                "testKey:testVar", "", "boolean"), 397);
        // The five activity lifecycle points (create, resume, stop, pause, start) share the same
        // single "java.lang.String" parameter named "activityName".
        onCreatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "activityName", "", "void"), 406);
        onResumePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "activityName", "", "void"), 415);
        onStopPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "activityName", "", "void"), 424);
        onPausePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "activityName", "", "void"), 433);
        startTrackPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startTrack", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 61);
        onStartPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStart", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "activityName", "", "void"), 442);
        // The three calculateEvent overloads get separate static parts, with one, two and three
        // String parameters respectively.
        calculateEventPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "calculateEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "eventId", "", "void"), 463);
        calculateEventMsgPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "calculateEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String", "eventId:msg", "", "void"), 470);
        calculateEventTagMsgPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "calculateEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String:java.lang.String", "eventId:tag:msg", "", "void"), 477);
        endEventActionPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "endEventAction", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "eventId", "", "void"), 509);
        endEventActionMsgPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "endEventAction", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String", "eventId:msg", "", "void"), 518);
        endEventActionTagMsgPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "endEventAction", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String:java.lang.String", "eventId:tag:msg", "", "void"), 527);
        getCurrentSessionIdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurrentSessionId",
                "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 560);
        startTrackThreePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startTrack", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String:java.lang.String", "s:s1:s2", "", "void"), 70);
        // The two map-taking startTrack overloads list "java.util.Map" as the last parameter type,
        // with no type arguments.
        startTrackWithMapPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startTrack", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.util.Map", "s:map", "", "void"), 79);
        startTrackTagMapPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startTrack", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String:java.util.Map", "s:s1:map", "", "void"), 88);
        setCSPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCS", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 97);
        // enterModule's static part is the last one assigned, so any call made before class
        // initialization finishes would find it unset. Class initialization prevents that for
        // calls from outside the class.
        enterModulePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enterModule", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager",
                "java.lang.String", "s", "", "void"), 106);
    }

    // 记录事件
    @Override
    public void recordEvent(String id) {
        // 通过EventDispatcher进行事件分发
        EventDispatcher.getInstance().recordTypedEvent(3, id);
    }

    // 记录事件
    @Override
    public void recordEvent(String eventId, String value) {
        // Like the one-argument overload, this goes straight to EventDispatcher with type code 3 (Aiolos).
        // It skips both the delegate and its null check, so it still records when no delegate is
        // set.
        EventDispatcher.getInstance().recordTypedEventValue(3, eventId, value);
    }

    // 记录事件
    @Override
    public void recordEvent(String eventId, String tag, String value) {
        // Same type code 3 as the other recordEvent overloads. Only the dispatcher method differs,
        // chosen by how many values are passed.
        EventDispatcher.getInstance().recordTypedEvent(3, eventId, tag, value);
    }

    // 记录带预定义属性事件
    @Override
    public void recordEventWithKey(String eventId, String key1, String value1) {
        // Unlike recordEvent, these keyed overloads go through the delegate. With no delegate the
        // call is dropped, and nothing here keeps it for later, so events recorded before a
        // delegate exists are lost.
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().recordEventWithKey(eventId, key1, value1);
    }

    // 记录带预定义属性事件
    @Override
    public void recordEventWithKey(String eventId, String key1, String value1, String key2, String value2) {
        // Same as the three-argument version, with the two key/value pairs passed in the same
        // order.
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().recordEventWithKey(eventId, key1, value1, key2, value2);
    }

    /**
     * Called by callers and also by the two-argument calculateEvent body, which passes type 0.
     * Either way the null check here is the only guard.
     */
    @Override
    public void setDefaultTag(String defaultAction, String tag, int type) {
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().setDefaultTag(defaultAction, tag, type);
    }

    /**
     * Besides direct callers, the one-argument calculateEvent body lands here with limit 0. For
     * example, calculateEvent("e1") ends up as delegate.setEventLimit("e1", 0).
     */
    @Override
    public void setEventLimit(String eventId, int limit) {
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().setEventLimit(eventId, limit);
    }

    /**
     * Forwarded directly with no join point, so IPCIntercept never sees this call.
     */
    @Override
    public void recordQuadEvent(String event, String eventId, String actionId, String actionValue) {
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().recordQuadEvent(event, eventId, actionId, actionValue);
    }

    /**
     * Also reached from the three-argument calculateEvent body with result 0. calculateEvent("e1",
     * "t", "m") becomes recordCategoryEvent("e1", "t", "m", 0).
     */
    @Override
    public void recordCategoryEvent(String categoryId, String actionId, String name, int result) {
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().recordCategoryEvent(categoryId, actionId, name, result);
    }

    /**
     * Forwarded directly. Unlike endEvent and endEventAction, it does not pass through
     * IPCIntercept.
     */
    @Override
    public void finishEvent(String eventId) {
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().finishEvent(eventId);
    }

    /**
     * The keyed start overloads go straight to the delegate, while the plain startEvent overloads
     * below are routed through IPCIntercept first.
     */
    @Override
    public void startEventWithKey(String eventId, String key1, String value1) {
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().startEventWithKey(eventId, key1, value1);
    }

    /**
     * Two key/value pairs, forwarded in order; silently dropped when there is no delegate.
     */
    @Override
    public void startEventWithKey(String eventId, String key1, String value1, String key2, String value2) {
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().startEventWithKey(eventId, key1, value1, key2, value2);
    }

    // 结束带属性的计时事件
    @Override
    public void endEventWithKey(String eventId, String key1, String value1) {
        // Direct forward; does nothing without a delegate.
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().endEventWithKey(eventId, key1, value1);
    }

    // 结束带属性的计时事件
    @Override
    public void endEventWithKey(String eventId, String key1, String value1, String key2, String value2) {
        // The two-pair variant is guarded the same way: nothing happens without a delegate.
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().endEventWithKey(eventId, key1, value1, key2, value2);
    }

    /**
     * Every intercepted method follows this shape. It builds the join point from this method's
     * static part, with this object as both the current object and the target. It fills an args
     * array whose first slot is this object and whose last is the join point, and passes a closure
     * over that array to around. The slot order has to match what the closure and
     * setCS_aroundBody16 expect, so reordering the array breaks the call.
     */
    @Override
    @IPCExport(instance = "getInstance")
    public void setCS(String key, String value) {
        // The catch takes any Throwable from the interception path and rethrows the same object,
        // so callers see the original exception rather than a wrapper, and this method does not
        // have to declare it.
        try {
            JoinPoint point = Factory.makeJP(setCSPoint, this, this, key, value);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, key, value, point};
            // 交由IPCIntercept切面处理，闭包再调用对应的aroundBody方法
            intercept.around(new SetCSClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw is never reached. It only tells the
            // compiler that the catch block cannot complete normally.
            throw sneakyThrow(throwable);
        }
    }

    // enterModule启动事件
    @Override
    @IPCExport(instance = "getInstance")
    public void enterModule(String key) {
        // Goes through EnterModuleClosure to enterModule_aroundBody18, which forwards the key to
        // the delegate.
        try {
            JoinPoint point = Factory.makeJP(enterModulePoint, this, this, key);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, key, point};
            intercept.around(new EnterModuleClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // exitModule结束事件
    @Override
    @IPCExport(instance = "getInstance")
    public void exitModule(String key) {
        // Mirrors enterModule, ending in exitModule_aroundBody20.
        try {
            JoinPoint point = Factory.makeJP(exitModulePoint, this, this, key);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, key, point};
            intercept.around(new ExitModuleClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void startTrack(String key, String tk, String sk) {
        // Factory.makeJP has overloads taking zero, one or two individual arguments. With three
        // arguments they have to be wrapped in an Object[], as here, while the two-argument
        // methods pass them directly.
        try {
            JoinPoint point = Factory.makeJP(startTrackThreePoint, this, this, new Object[]{key, tk, sk});
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, key, tk, sk, point};
            intercept.around(new StartTrackThreeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void startTrack(String s, Map<String, String> map) {
        // The same map reference goes into both the join point and the args array, and reaches the
        // delegate without being copied here.
        try {
            JoinPoint point = Factory.makeJP(startTrackWithMapPoint, this, this, s, map);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, s, map, point};
            intercept.around(new StartTrackWithMapClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void startTrack(String s, String s1, Map<String, String> map) {
        // Three arguments again, so the join point takes an Object[]. The closure array still
        // lists them individually between this object and the join point.
        try {
            JoinPoint point = Factory.makeJP(startTrackTagMapPoint, this, this, new Object[]{s, s1, map});
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, s, s1, map, point};
            intercept.around(new StartTrackTagMapClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void setUserProperties(Map<String, String> props) {
        // Direct forward; without a delegate the properties are discarded.
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().setUserProperties(props);
    }

    /**
     * Direct forward; nothing is kept when the delegate is absent.
     */
    @Override
    public void setAbTestGroup(String testName, String path) {
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().setAbTestGroup(testName, path);
    }

    /**
     * The three values are forwarded in order; nothing happens without a delegate.
     */
    @Override
    public void setMsaData(String userid, String version, String appid) {
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().setMsaData(userid, version, appid);
    }

    /**
     * With no delegate this returns "" rather than null. The same holds for getAppVersion,
     * getDeviceModel, getChannel and getAppKey below.
     */
    @Override
    public String getOpenID() {
        if (this.getDelegate() == null) {
            return "";
        }
        return this.getDelegate().getOpenID();
    }

    /**
     * Direct forward of the property, type and tag map.
     */
    @Override
    public void updateUserTag(long property, String type, Map<String, String> tag) {
        if (this.getDelegate() == null) {
            return;
        }
        this.getDelegate().updateUserTag(property, type, tag);
    }

    /**
     * Falls back to "" when there is no delegate.
     */
    @Override
    public String getAppVersion() {
        if (this.getDelegate() == null) {
            return "";
        }
        return this.getDelegate().getAppVersion();
    }

    /**
     * Falls back to "" when there is no delegate.
     */
    @Override
    public String getDeviceModel() {
        if (this.getDelegate() == null) {
            return "";
        }
        return this.getDelegate().getDeviceModel();
    }

    /**
     * When there is no delegate, the listener is called right away on the caller's thread, so the
     * caller still gets the exit callback. A null listener is skipped in that case. With a
     * delegate, the listener, null or not, is passed on unchanged.
     */
    @Override
    public void onExit(AnalysisApi.ExitListener listener) {
        if (this.getDelegate() == null) {
            if (listener != null) {
                listener.onExit();
            }
            return;
        }
        this.getDelegate().onExit(listener);
    }

    /**
     * Falls back to "" when there is no delegate.
     */
    @Override
    public String getChannel() {
        if (this.getDelegate() == null) {
            return "";
        }
        return this.getDelegate().getChannel();
    }

    /**
     * Falls back to "" when there is no delegate.
     */
    @Override
    public String getAppKey() {
        if (this.getDelegate() == null) {
            return "";
        }
        return this.getDelegate().getAppKey();
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void startEvent(String eventId) {
        // Ends in startEvent_aroundBody0. The two- and three-argument overloads below end in
        // startEvent_aroundBody2 and startEvent_aroundBody4.
        try {
            JoinPoint point = Factory.makeJP(startEventPoint, this, this, eventId);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, eventId, point};
            intercept.around(new StartEventClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void startEvent(String eventId, String actionId) {
        // Two arguments fit makeJP's two-argument overload, so no array is needed.
        try {
            JoinPoint point = Factory.makeJP(startEventTwoPoint, this, this, eventId, actionId);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, eventId, actionId, point};
            intercept.around(new StartEventTwoClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void startEvent(String eventId, String paramsName1, String actionId) {
        // Three arguments, so the join point gets an Object[].
        try {
            JoinPoint point = Factory.makeJP(startEventThreePoint, this, this,
                    new Object[]{eventId, paramsName1, actionId});
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, eventId, paramsName1, actionId, point};
            intercept.around(new StartEventThreeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void endEvent(String eventId) {
        // Ends in endEvent_aroundBody6, which forwards eventId to the delegate.
        try {
            JoinPoint point = Factory.makeJP(endEventPoint, this, this, eventId);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, eventId, point};
            intercept.around(new EndEventClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void startTrack(String key, String tk) {
        // Two-argument startTrack; ends in startTrack_aroundBody8.
        try {
            JoinPoint point = Factory.makeJP(startTrackPoint, this, this, key, tk);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, key, tk, point};
            intercept.around(new StartTrackClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void viewActivating(String pageName) {
        // Ends in viewActivating_aroundBody22. The two-argument overload below uses
        // viewActivating_aroundBody24.
        try {
            JoinPoint point = Factory.makeJP(viewActivatingPoint, this, this, pageName);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, pageName, point};
            intercept.around(new ViewActivatingClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void viewActivating(String pageName, String tag) {
        // Page name and tag are forwarded together, or dropped if there is no delegate.
        try {
            JoinPoint point = Factory.makeJP(viewActivatingTwoPoint, this, this, pageName, tag);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, pageName, tag, point};
            intercept.around(new ViewActivatingTwoClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void initDevice() {
        // With no arguments, makeJP gets only the static part and this object twice, and the
        // closure array is just this object and the join point.
        try {
            JoinPoint point = Factory.makeJP(initDevicePoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            intercept.around(new InitDeviceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void setGoogleAppInstanceId(String id) {
        // Single-argument setter; ends in setGoogleAppInstanceId_aroundBody28.
        try {
            JoinPoint point = Factory.makeJP(setGoogleAppInstanceIdPoint, this, this, id);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, id, point};
            intercept.around(new SetGoogleAppInstanceIdClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void setHuaweiPromoteInfo(String channel, String clickTime, String installCompleteTime) {
        // Three values, so the join point takes an Object[]. The closure array keeps the same
        // order: channel, click time, install-complete time.
        try {
            JoinPoint point = Factory.makeJP(setHuaweiPromoteInfoPoint, this, this,
                    new Object[]{channel, clickTime, installCompleteTime});
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, channel, clickTime, installCompleteTime, point};
            intercept.around(new SetHuaweiPromoteInfoClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void setHuaweiPromoteInfo(String channel, String clickTime, String installCompleteTime, String trackId) {
        // The four-value overload uses its own static part, setHuaweiPromoteInfoFourPoint, and
        // ends in setHuaweiPromoteInfo_aroundBody32.
        try {
            JoinPoint point = Factory.makeJP(setHuaweiPromoteInfoFourPoint, this, this,
                    new Object[]{channel, clickTime, installCompleteTime, trackId});
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, channel, clickTime, installCompleteTime, trackId, point};
            intercept.around(new SetHuaweiPromoteInfoFourClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void setTofKey(String key, String value) {
        // Ends in setTofKey_aroundBody34.
        try {
            JoinPoint point = Factory.makeJP(setTofKeyPoint, this, this, key, value);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, key, value, point};
            intercept.around(new SetTofKeyClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void loginAction(String accountId, String loginSignature, int vipType, long startTime, long endTime) {
        // The int and two longs are boxed with Conversions twice, once for the join point and once
        // for the closure array. loginAction_aroundBody36 takes primitive int and long parameters,
        // so these Integer and Long objects have to become primitives again on the way there and
        // must keep those types.
        try {
            JoinPoint point = Factory.makeJP(loginActionPoint, this, this,
                    new Object[]{accountId, loginSignature, Conversions.intObject(vipType),
                    Conversions.longObject(startTime), Conversions.longObject(endTime)});
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, accountId, loginSignature, Conversions.intObject(vipType),
                    Conversions.longObject(startTime), Conversions.longObject(endTime), point};
            intercept.around(new LoginActionClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void setTag(String key, String value) {
        try {
            // Ends in setTag_aroundBody38.
            JoinPoint point = Factory.makeJP(setTagPoint, this, this, key, value);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, key, value, point};
            intercept.around(new SetTagClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getAndroidid() {
        try {
            // around returns an Object that is cast to String. With no delegate the body returns
            // "", so a caller only gets null if the delegate or the interceptor produces it.
            JoinPoint point = Factory.makeJP(getAndroididPoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            return (String) intercept.around(new GetAndroididClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getOaid() {
        try {
            // Same pattern as getAndroidid: "" when there is no delegate.
            JoinPoint point = Factory.makeJP(getOaidPoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            return (String) intercept.around(new GetOaidClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void setOaid(String oaid) {
        try {
            // Ends in setOaid_aroundBody44, which forwards the value to the delegate.
            JoinPoint point = Factory.makeJP(setOaidPoint, this, this, oaid);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, oaid, point};
            intercept.around(new SetOaidClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getMac() {
        try {
            // Returns "" when there is no delegate.
            JoinPoint point = Factory.makeJP(getMacPoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            return (String) intercept.around(new GetMacClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getImei() {
        try {
            // Returns "" when there is no delegate.
            JoinPoint point = Factory.makeJP(getImeiPoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            return (String) intercept.around(new GetImeiClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getDeviceid() {
        try {
            // Returns "" when there is no delegate.
            JoinPoint point = Factory.makeJP(getDeviceidPoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            return (String) intercept.around(new GetDeviceidClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getDeviceInitInfo() {
        try {
            // Unlike the id getters above, the body returns null, not "", when there is no
            // delegate, so callers have to handle null here. The same holds for getAppUserType and
            // getDeviceUserType.
            JoinPoint point = Factory.makeJP(getDeviceInitInfoPoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            return (String) intercept.around(new GetDeviceInitInfoClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getAppUserType() {
        try {
            // Gives null when there is no delegate.
            JoinPoint point = Factory.makeJP(getAppUserTypePoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            return (String) intercept.around(new GetAppUserTypeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getDeviceUserType() {
        try {
            // Gives null when there is no delegate.
            JoinPoint point = Factory.makeJP(getDeviceUserTypePoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            return (String) intercept.around(new GetDeviceUserTypeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public Map<String, String> getAiolosHeader() {
        try {
            JoinPoint point = Factory.makeJP(getAiolosHeaderPoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            // around's Object is cast to a raw Map and returned as Map<String, String> unchecked,
            // so the element types are not checked here. With no delegate the result is null.
            return (Map) intercept.around(new GetAiolosHeaderClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public long getTimeStamp() {
        try {
            JoinPoint point = Factory.makeJP(getTimeStampPoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            // around returns an Object, and Conversions.longValue turns it back into a long. With
            // no delegate, getTimeStamp_aroundBody60 supplies 0.
            return Conversions.longValue(intercept.around(new GetTimeStampClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void requestABTest(String testKey, String testVa) {
        try {
            JoinPoint point = Factory.makeJP(requestABTestPoint, this, this, testKey, testVa);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, testKey, testVa, point};
            // Ends in requestABTest_aroundBody62, which forwards both strings to the delegate.
            intercept.around(new RequestABTestClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getABTestResult(String testKey, String testVar) {
        try {
            JoinPoint point = Factory.makeJP(getABTestResultPoint, this, this, testKey, testVar);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, testKey, testVar, point};
            // Gives null when there is no delegate, like the other test-result getter below.
            return (String) intercept.around(new GetABTestResultClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void requestABTestNew(String testKey, String testVa) {
        try {
            JoinPoint point = Factory.makeJP(requestABTestNewPoint, this, this, testKey, testVa);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, testKey, testVa, point};
            // Ends in requestABTestNew_aroundBody66.
            intercept.around(new RequestABTestNewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getABTestResultNew(String testKey, String testVar) {
        try {
            JoinPoint point = Factory.makeJP(getABTestResultNewPoint, this, this, testKey, testVar);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, testKey, testVar, point};
            // Gives null when there is no delegate.
            return (String) intercept.around(new GetABTestResultNewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public boolean isABTestNeedReportNew(String testKey, String testVar) {
        try {
            JoinPoint point = Factory.makeJP(isABTestNeedReportNewPoint, this, this, testKey, testVar);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, testKey, testVar, point};
            // Conversions.booleanValue unboxes around's Object. With no delegate the body gives
            // false.
            return Conversions.booleanValue(
                    intercept.around(new IsABTestNeedReportNewClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void onCreate(String activityName) {
        // The five lifecycle methods all pass the activity name along the same way, each with its
        // own static part and closure.
        try {
            JoinPoint point = Factory.makeJP(onCreatePoint, this, this, activityName);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, activityName, point};
            intercept.around(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void onResume(String activityName) {
        // Ends in onResume_aroundBody74.
        try {
            JoinPoint point = Factory.makeJP(onResumePoint, this, this, activityName);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, activityName, point};
            intercept.around(new OnResumeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void onStop(String activityName) {
        // Ends in onStop_aroundBody76.
        try {
            JoinPoint point = Factory.makeJP(onStopPoint, this, this, activityName);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, activityName, point};
            intercept.around(new OnStopClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void onPause(String activityName) {
        // Ends in onPause_aroundBody78.
        try {
            JoinPoint point = Factory.makeJP(onPausePoint, this, this, activityName);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, activityName, point};
            intercept.around(new OnPauseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void onStart(String activityName) {
        // Ends in onStart_aroundBody80.
        try {
            JoinPoint point = Factory.makeJP(onStartPoint, this, this, activityName);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, activityName, point};
            intercept.around(new OnStartClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void calculateEvent(String eventId) {
        // Intercepted like the others, but the body does not call the delegate's calculateEvent.
        // It calls this class's setEventLimit with limit 0, which does its own null check.
        try {
            JoinPoint point = Factory.makeJP(calculateEventPoint, this, this, eventId);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, eventId, point};
            intercept.around(new CalculateEventClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void calculateEvent(String eventId, String msg) {
        // The body turns this into setDefaultTag(eventId, msg, 0) on this object, not a delegate
        // calculateEvent call.
        try {
            JoinPoint point = Factory.makeJP(calculateEventMsgPoint, this, this, eventId, msg);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, eventId, msg, point};
            intercept.around(new CalculateEventMsgClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void calculateEvent(String eventId, String tag, String msg) {
        // The body turns this into recordCategoryEvent(eventId, tag, msg, 0) on this object.
        try {
            JoinPoint point = Factory.makeJP(calculateEventTagMsgPoint, this, this, new Object[]{eventId, tag, msg});
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, eventId, tag, msg, point};
            intercept.around(new CalculateEventTagMsgClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void endEventAction(String eventId) {
        try {
            // Ends in endEventAction_aroundBody88, which forwards to the delegate's
            // endEventAction.
            JoinPoint point = Factory.makeJP(endEventActionPoint, this, this, eventId);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, eventId, point};
            intercept.around(new EndEventActionClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void endEventAction(String eventId, String msg) {
        try {
            // Two-argument overload; ends in endEventAction_aroundBody90.
            JoinPoint point = Factory.makeJP(endEventActionMsgPoint, this, this, eventId, msg);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, eventId, msg, point};
            intercept.around(new EndEventActionMsgClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public void endEventAction(String eventId, String tag, String msg) {
        try {
            // Three arguments, so the join point takes an Object[].
            JoinPoint point = Factory.makeJP(endEventActionTagMsgPoint, this, this, new Object[]{eventId, tag, msg});
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, eventId, tag, msg, point};
            intercept.around(new EndEventActionTagMsgClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @IPCExport(instance = "getInstance")
    public String getCurrentSessionId() {
        try {
            // Returns "" when there is no delegate.
            JoinPoint point = Factory.makeJP(getCurrentSessionIdPoint, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            return (String) intercept.around(new GetCurrentSessionIdClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明地重新抛出切面中产生的任意异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, because the caller declares
        // nothing, so the compiler accepts the call without a throws clause. The cast to T is
        // erased at run time, so the original Throwable, checked or not, propagates unchanged. The
        // declared RuntimeException return value is never produced.
        throw (T) thrown;
    }

    /**
     * Assigned once in initJoinPoints and read on every startEvent(String) call.
     */
    private static JoinPoint.StaticPart startEventPoint;

    /**
     * Reached through StartEventClosure once IPCIntercept proceeds. It forwards eventId to the
     * delegate, or does nothing if there is none.
     */
    static final void startEvent_aroundBody0(AiolosAnalysisManager _this, String eventId, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().startEvent(eventId);
    }

    private static JoinPoint.StaticPart startEventTwoPoint;

    /**
     * Body for the two-argument startEvent.
     */
    static final void startEvent_aroundBody2(AiolosAnalysisManager _this, String eventId, String actionId, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().startEvent(eventId, actionId);
    }

    private static JoinPoint.StaticPart startEventThreePoint;

    /**
     * Body for the three-argument startEvent. The three strings reach the delegate in the same
     * order the caller passed them.
     */
    static final void startEvent_aroundBody4(AiolosAnalysisManager _this, String eventId, String paramsName1, String actionId, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().startEvent(eventId, paramsName1, actionId);
    }

    private static JoinPoint.StaticPart endEventPoint;

    /**
     * Body for endEvent.
     */
    static final void endEvent_aroundBody6(AiolosAnalysisManager _this, String eventId, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().endEvent(eventId);
    }

    private static JoinPoint.StaticPart startTrackPoint;

    /**
     * Body for the two-argument startTrack.
     */
    static final void startTrack_aroundBody8(AiolosAnalysisManager _this, String key, String tk, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().startTrack(key, tk);
    }

    private static JoinPoint.StaticPart startTrackThreePoint;

    /**
     * Body for the three-argument startTrack.
     */
    static final void startTrack_aroundBody10(AiolosAnalysisManager _this, String key, String tk, String sk, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().startTrack(key, tk, sk);
    }

    private static JoinPoint.StaticPart startTrackWithMapPoint;

    /**
     * Body for startTrack with a map. The map reference is passed on as received.
     */
    static final void startTrack_aroundBody12(AiolosAnalysisManager _this, String s, Map<String, String> map, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().startTrack(s, map);
    }

    private static JoinPoint.StaticPart startTrackTagMapPoint;

    /**
     * Body for startTrack with a second string and a map.
     */
    static final void startTrack_aroundBody14(AiolosAnalysisManager _this, String s, String s1, Map<String, String> map, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().startTrack(s, s1, map);
    }

    private static JoinPoint.StaticPart setCSPoint;

    /**
     * Body for setCS; drops the key/value pair when there is no delegate.
     */
    static final void setCS_aroundBody16(AiolosAnalysisManager _this, String key, String value, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().setCS(key, value);
    }

    private static JoinPoint.StaticPart enterModulePoint;

    /**
     * Body for enterModule.
     */
    static final void enterModule_aroundBody18(AiolosAnalysisManager _this, String key, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().enterModule(key);
    }

    private static JoinPoint.StaticPart exitModulePoint;

    /**
     * Body for exitModule.
     */
    static final void exitModule_aroundBody20(AiolosAnalysisManager _this, String key, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().exitModule(key);
    }

    private static JoinPoint.StaticPart viewActivatingPoint;

    /**
     * Body for the one-argument viewActivating.
     */
    static final void viewActivating_aroundBody22(AiolosAnalysisManager _this, String pageName, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().viewActivating(pageName);
    }

    private static JoinPoint.StaticPart viewActivatingTwoPoint;

    /**
     * Body for viewActivating with a tag.
     */
    static final void viewActivating_aroundBody24(AiolosAnalysisManager _this, String pageName, String tag, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().viewActivating(pageName, tag);
    }

    private static JoinPoint.StaticPart initDevicePoint;

    /**
     * Body for initDevice; with no delegate nothing is initialized.
     */
    static final void initDevice_aroundBody26(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().initDevice();
    }

    private static JoinPoint.StaticPart setGoogleAppInstanceIdPoint;

    /**
     * Body for the app-instance id setter.
     */
    static final void setGoogleAppInstanceId_aroundBody28(AiolosAnalysisManager _this, String id, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().setGoogleAppInstanceId(id);
    }

    private static JoinPoint.StaticPart setHuaweiPromoteInfoPoint;

    /**
     * Body for the three-value promote-info setter.
     */
    static final void setHuaweiPromoteInfo_aroundBody30(AiolosAnalysisManager _this, String channel, String clickTime, String installCompleteTime, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().setHuaweiPromoteInfo(channel, clickTime, installCompleteTime);
    }

    private static JoinPoint.StaticPart setHuaweiPromoteInfoFourPoint;

    /**
     * Body for the four-value promote-info setter.
     */
    static final void setHuaweiPromoteInfo_aroundBody32(AiolosAnalysisManager _this, String channel, String clickTime, String installCompleteTime, String trackId, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().setHuaweiPromoteInfo(channel, clickTime, installCompleteTime, trackId);
    }

    private static JoinPoint.StaticPart setTofKeyPoint;

    /**
     * Body for setTofKey.
     */
    static final void setTofKey_aroundBody34(AiolosAnalysisManager _this, String key, String value, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().setTofKey(key, value);
    }

    private static JoinPoint.StaticPart loginActionPoint;

    /**
     * Takes primitive int and long, so the boxed values from loginAction's args array arrive here
     * as primitives.
     */
    static final void loginAction_aroundBody36(AiolosAnalysisManager _this, String accountId, String loginSignature, int vipType, long startTime, long endTime, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().loginAction(accountId, loginSignature, vipType, startTime, endTime);
    }

    private static JoinPoint.StaticPart setTagPoint;

    /**
     * Body for setTag.
     */
    static final void setTag_aroundBody38(AiolosAnalysisManager _this, String key, String value, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().setTag(key, value);
    }

    private static JoinPoint.StaticPart getAndroididPoint;

    /**
     * Defaults to "" when there is no delegate.
     */
    static final String getAndroidid_aroundBody40(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return "";
        }
        return _this.getDelegate().getAndroidid();
    }

    private static JoinPoint.StaticPart getOaidPoint;

    /**
     * Defaults to "" when there is no delegate.
     */
    static final String getOaid_aroundBody42(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return "";
        }
        return _this.getDelegate().getOaid();
    }

    private static JoinPoint.StaticPart setOaidPoint;

    /**
     * Body for setOaid.
     */
    static final void setOaid_aroundBody44(AiolosAnalysisManager _this, String oaid, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().setOaid(oaid);
    }

    private static JoinPoint.StaticPart getMacPoint;

    /**
     * Defaults to "" when there is no delegate.
     */
    static final String getMac_aroundBody46(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return "";
        }
        return _this.getDelegate().getMac();
    }

    private static JoinPoint.StaticPart getImeiPoint;

    /**
     * Defaults to "" when there is no delegate.
     */
    static final String getImei_aroundBody48(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return "";
        }
        return _this.getDelegate().getImei();
    }

    private static JoinPoint.StaticPart getDeviceidPoint;

    /**
     * Defaults to "" when there is no delegate.
     */
    static final String getDeviceid_aroundBody50(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return "";
        }
        return _this.getDelegate().getDeviceid();
    }

    private static JoinPoint.StaticPart getDeviceInitInfoPoint;

    /**
     * Defaults to null, not "", when there is no delegate.
     */
    static final String getDeviceInitInfo_aroundBody52(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return null;
        }
        return _this.getDelegate().getDeviceInitInfo();
    }

    private static JoinPoint.StaticPart getAppUserTypePoint;

    /**
     * Defaults to null when there is no delegate.
     */
    static final String getAppUserType_aroundBody54(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return null;
        }
        return _this.getDelegate().getAppUserType();
    }

    private static JoinPoint.StaticPart getDeviceUserTypePoint;

    /**
     * Defaults to null when there is no delegate.
     */
    static final String getDeviceUserType_aroundBody56(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return null;
        }
        return _this.getDelegate().getDeviceUserType();
    }

    private static JoinPoint.StaticPart getAiolosHeaderPoint;

    /**
     * Returns a raw Map, null when there is no delegate.
     */
    static final Map getAiolosHeader_aroundBody58(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return null;
        }
        return _this.getDelegate().getAiolosHeader();
    }

    private static JoinPoint.StaticPart getTimeStampPoint;

    /**
     * Defaults to 0 when there is no delegate. getTimeStamp passes this back through around as a
     * boxed long.
     */
    static final long getTimeStamp_aroundBody60(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return 0;
        }
        return _this.getDelegate().getTimeStamp();
    }

    private static JoinPoint.StaticPart requestABTestPoint;

    /**
     * Body for requestABTest.
     */
    static final void requestABTest_aroundBody62(AiolosAnalysisManager _this, String testKey, String testVa, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().requestABTest(testKey, testVa);
    }

    private static JoinPoint.StaticPart getABTestResultPoint;

    /**
     * Defaults to null when there is no delegate.
     */
    static final String getABTestResult_aroundBody64(AiolosAnalysisManager _this, String testKey, String testVar, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return null;
        }
        return _this.getDelegate().getABTestResult(testKey, testVar);
    }

    private static JoinPoint.StaticPart requestABTestNewPoint;

    /**
     * Body for requestABTestNew.
     */
    static final void requestABTestNew_aroundBody66(AiolosAnalysisManager _this, String testKey, String testVa, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().requestABTestNew(testKey, testVa);
    }

    private static JoinPoint.StaticPart getABTestResultNewPoint;

    /**
     * Defaults to null when there is no delegate.
     */
    static final String getABTestResultNew_aroundBody68(AiolosAnalysisManager _this, String testKey, String testVar, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return null;
        }
        return _this.getDelegate().getABTestResultNew(testKey, testVar);
    }

    private static JoinPoint.StaticPart isABTestNeedReportNewPoint;

    /**
     * Defaults to false when there is no delegate.
     */
    static final boolean isABTestNeedReportNew_aroundBody70(AiolosAnalysisManager _this, String testKey, String testVar, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return false;
        }
        return _this.getDelegate().isABTestNeedReportNew(testKey, testVar);
    }

    private static JoinPoint.StaticPart onCreatePoint;

    /**
     * Body for onCreate.
     */
    static final void onCreate_aroundBody72(AiolosAnalysisManager _this, String activityName, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().onCreate(activityName);
    }

    private static JoinPoint.StaticPart onResumePoint;

    /**
     * Body for onResume.
     */
    static final void onResume_aroundBody74(AiolosAnalysisManager _this, String activityName, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().onResume(activityName);
    }

    private static JoinPoint.StaticPart onStopPoint;

    /**
     * Body for onStop.
     */
    static final void onStop_aroundBody76(AiolosAnalysisManager _this, String activityName, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().onStop(activityName);
    }

    private static JoinPoint.StaticPart onPausePoint;

    /**
     * Body for onPause.
     */
    static final void onPause_aroundBody78(AiolosAnalysisManager _this, String activityName, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().onPause(activityName);
    }

    private static JoinPoint.StaticPart onStartPoint;

    /**
     * Body for onStart.
     */
    static final void onStart_aroundBody80(AiolosAnalysisManager _this, String activityName, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().onStart(activityName);
    }

    private static JoinPoint.StaticPart calculateEventPoint;

    /**
     * No null check here, because setEventLimit has its own. For example, calculateEvent("e1")
     * ends up as delegate.setEventLimit("e1", 0), or does nothing without a delegate.
     */
    static final void calculateEvent_aroundBody82(AiolosAnalysisManager _this, String eventId, JoinPoint joinPoint) {
        _this.setEventLimit(eventId, 0);
    }

    private static JoinPoint.StaticPart calculateEventMsgPoint;

    /**
     * calculateEvent("e1", "m") becomes setDefaultTag("e1", "m", 0), which guards against a
     * missing delegate itself.
     */
    static final void calculateEvent_aroundBody84(AiolosAnalysisManager _this, String eventId, String msg, JoinPoint joinPoint) {
        _this.setDefaultTag(eventId, msg, 0);
    }

    private static JoinPoint.StaticPart calculateEventTagMsgPoint;

    /**
     * calculateEvent("e1", "t", "m") becomes recordCategoryEvent("e1", "t", "m", 0), which guards
     * against a missing delegate itself.
     */
    static final void calculateEvent_aroundBody86(AiolosAnalysisManager _this, String eventId, String tag, String msg, JoinPoint joinPoint) {
        _this.recordCategoryEvent(eventId, tag, msg, 0);
    }

    private static JoinPoint.StaticPart endEventActionPoint;

    /**
     * Body for the one-argument endEventAction. Unlike calculateEvent, this goes to the delegate's
     * method of the same name.
     */
    static final void endEventAction_aroundBody88(AiolosAnalysisManager _this, String eventId, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().endEventAction(eventId);
    }

    private static JoinPoint.StaticPart endEventActionMsgPoint;

    /**
     * Body for endEventAction with a message.
     */
    static final void endEventAction_aroundBody90(AiolosAnalysisManager _this, String eventId, String msg, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().endEventAction(eventId, msg);
    }

    private static JoinPoint.StaticPart endEventActionTagMsgPoint;

    /**
     * Body for endEventAction with a tag and a message.
     */
    static final void endEventAction_aroundBody92(AiolosAnalysisManager _this, String eventId, String tag, String msg, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return;
        }
        _this.getDelegate().endEventAction(eventId, tag, msg);
    }

    private static JoinPoint.StaticPart getCurrentSessionIdPoint;

    /**
     * Defaults to "" when there is no delegate.
     */
    static final String getCurrentSessionId_aroundBody94(AiolosAnalysisManager _this, JoinPoint joinPoint) {
        if (_this.getDelegate() == null) {
            return "";
        }
        return _this.getDelegate().getCurrentSessionId();
    }

}
