/*
 * Intercepts execution of methods annotated with DynamicIPCAnnotation and tries to run them
 * through the base class's proceedIPC with a DynamicIPCParam. In dynamic mode that parameter comes
 * from the call's arguments; otherwise it is built from the annotation's instance, processTag and
 * async values. Paths that stay local go through super.proceed, and a flag lets an exception from
 * such a local run propagate. An exception from the IPC attempt is logged and followed by one
 * local run at the end of around.
 */
package com.ralbetec.jalnoren.ipc.intercept;

import com.ralbetec.jalnoren.ipc.DynamicIPCAnnotation;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Routes methods annotated with DynamicIPCAnnotation through IPC. Any failure along the way ends
 * in a plain local call; a failure of a local call itself is passed on.
 */
@Aspect
public class DynamicIPCIntercept extends BaseIPCIntercept {

    /**
     * The single aspect instance the hand-woven call sites go through.
     */
    private static final DynamicIPCIntercept INSTANCE = new DynamicIPCIntercept();

    public static DynamicIPCIntercept aspectOf() {
        return INSTANCE;
    }

   /**
    * Matches the execution of any method carrying DynamicIPCAnnotation, whatever its return type,
    * name or parameters.
    */
   @Pointcut("execution(@com.ralbetec.jalnoren.ipc.DynamicIPCAnnotation * *(..))")
   public void pointCut(){
   }

   @Around("pointCut()")
   public Object around(ProceedingJoinPoint joinPoint) throws Throwable{
      // Set just before the local calls made after the annotation and dynamic-parameter checks, so
      // the outer catch rethrows their failures instead of retrying locally.
      boolean ranLocally = false;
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
         DynamicIPCAnnotation ipcAnnotation = method.getAnnotation(DynamicIPCAnnotation.class);
         if(ipcAnnotation == null){
            ranLocally = true;
            return super.proceed(joinPoint);
         }
         String processTag = getProcessTag(ipcAnnotation);
         boolean async = getAsyncTag(ipcAnnotation);
         DynamicIPCParam ipcParam = null;
         // In dynamic mode the arguments decide the routing: a missing DynamicIPCParam, or one
         // whose needIPC is false, keeps the call in this process.
         if(ipcAnnotation.isDynamic()){
            ipcParam = getDynamicIpcParamFroArgs(joinPoint.getArgs());
            if(ipcParam != null){
               if(!ipcParam.needIPC){
                  IPCHelper.log("BBIPC","IPC 不需要跨进程：");
                  ranLocally = true;
                  return super.proceed(joinPoint);
               }
            } else {
               ranLocally = true;
               return super.proceed(joinPoint);
            }
         } else {
            // In static mode the parameter is filled from the annotation values and then passed to
            // getDynamicIPCParamFromTag before the IPC attempt.
            ipcParam = new DynamicIPCParam();
            ipcParam.async = async;
            ipcParam.instance = ipcAnnotation.instance();
            ipcParam.processTag = processTag;
            getDynamicIPCParamFromTag(ipcParam);
         }

         //开始跨进程通信
         try {
            return super.proceedIPC(joinPoint, methodSignature, ipcParam);
         } catch (Throwable throwable) {
            // Swallowing the exception lets control leave the outer try normally and reach the
            // local proceed at the end.
            IPCHelper.logE("BBIPC", "IPC 通信异常33333333：" + throwable.getMessage());
         }
      } catch (Throwable throwable){
         if (ranLocally) {
            throw throwable;
         }
         IPCHelper.logE("BBIPC", "IPC 通信异常3：" + throwable.getMessage());
      }
      // Reached only after an IPC exception, so the method still runs in this process.
      return super.proceed(joinPoint);
   }


   /**
    * If reading the annotation value throws, the call is treated as not async.
    */
   protected boolean getAsyncTag(DynamicIPCAnnotation ipcAnnotation) {
      try {
         return ipcAnnotation.async();
      } catch (Throwable throwable) {
         return false;
      }
   }

   /**
    * If reading the tag throws, null is returned and travels on as the processTag of the
    * static-mode parameter.
    */
   protected String getProcessTag(DynamicIPCAnnotation ipcAnnotation) {
      try {
         return ipcAnnotation.processTag();
      } catch (Throwable throwable) {
         return null;
      }
   }
}
