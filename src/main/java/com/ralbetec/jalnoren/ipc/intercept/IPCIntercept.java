/*
 * Intercepts execution of methods annotated with IPCExport and forwards them through proceedIPC
 * with a DynamicIPCParam built from the annotation's instance, processTag and async values.
 * needCheckIPC is consulted first. When it is false, or the signature, method or annotation is
 * missing, the method runs in place. A call without a process tag made in the IPC main process is
 * also handled locally, and only that local run's exception is rethrown. Other exceptions are
 * logged and followed by a local run.
 */
package com.ralbetec.jalnoren.ipc.intercept;

import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class IPCIntercept extends BaseIPCIntercept {

    /**
     * The single aspect instance the hand-woven call sites go through.
     */
    private static final IPCIntercept INSTANCE = new IPCIntercept();

    public static IPCIntercept aspectOf() {
        return INSTANCE;
    }

    /**
     * The pointcut bound here matches every IPCExport method, so the annotation lookup below only
     * guards against a missing annotation at runtime.
     */
    @Around("pointCut()")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        //检测是否需要跨进程操作
        if (!needCheckIPC()) {
            return super.proceed(joinPoint);
        }
        // True only for the main-process shortcut, which tells the catch block to rethrow rather
        // than run the method again.
        boolean localCall = false;
        try {
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            if (methodSignature == null) {
                IPCHelper.log("BBIPC", "获取MethodSignature对象为空");
                return super.proceed(joinPoint);
            }
            Method method = methodSignature.getMethod();
            if (method == null) {
                IPCHelper.log("BBIPC", "获取MethodSignature.method对象为空");
                return super.proceed(joinPoint);
            }
            // Only methods that carry IPCExport are sent over IPC. The rest run locally.
            IPCExport ipcAnnotation = method.getAnnotation(IPCExport.class);
            if (ipcAnnotation == null) {
                return super.proceed(joinPoint);
            }
            String processTag = getProcessTag(ipcAnnotation);
            boolean async = getAsyncTag(ipcAnnotation);
            // TextUtils.isEmpty treats null and empty tags alike. So a call with no tag that is
            // made in the IPC main process needs no hop and runs here.
            if (TextUtils.isEmpty(processTag) && IPCHelper.isIPCMainProcess()) {
                localCall = true;
                return super.proceed(joinPoint);
            }
            DynamicIPCParam ipcParam;
            ipcParam = new DynamicIPCParam();
            ipcParam.async = async;
            ipcParam.instance = ipcAnnotation.instance();
            ipcParam.processTag = processTag;
            getDynamicIPCParamFromTag(ipcParam);

            //开始跨进程通信
            return super.proceedIPC(joinPoint, methodSignature, ipcParam);
        } catch (Throwable throwable) {
            // A failure of the local call is passed on; any other failure is logged, and the method then runs locally.
            if (localCall) {
                throw throwable;
            }
            IPCHelper.logE("BBIPC", "IPC 通信异常4：" + throwable.getMessage());
        }
        return super.proceed(joinPoint);
    }


    /**
     * A failure to read async degrades to false.
     */
    private boolean getAsyncTag(IPCExport ipcAnnotation) {
        try {
            return ipcAnnotation.async();
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * A failure to read the tag yields null, which the isEmpty check in around treats as no tag.
     */
    private String getProcessTag(IPCExport ipcAnnotation) {
        try {
            return ipcAnnotation.processTag();
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * 是否需要处理跨进程操作
     */
    public boolean needCheckIPC() {
        // Only a main process without authority skips all checks. Authority, or running in any
        // other process, turns interception on.
        return IPCHelper.hasAuthority() || !IPCHelper.isIPCMainProcess();
    }


    /**
     * Matches the execution of any method carrying IPCExport, whatever its return type, name or
     * parameters.
     */
    @Pointcut("execution(@com.ralbetec.android.ipc.annotation.IPCExport * *(..))")
    public void pointCut() {
    }

}
