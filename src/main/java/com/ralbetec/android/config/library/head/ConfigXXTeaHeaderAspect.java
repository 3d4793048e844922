/*
 * Same advice as the nested-product aspect, but the shared header is a ConfigXXTeaHeader. After
 * each execution of BaseHeader.appendHeadAspectMethod, the first argument, if non-null, is handed
 * to that header's headerInject as the header map. Both aspects declare the same pointcut
 * expression.
 */
package com.ralbetec.android.config.library.head;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 配置服务head注入
 */
@Aspect
public class ConfigXXTeaHeaderAspect {

  /**
   * Built when the class loads and shared by every advice run.
   */
  public static ConfigXXTeaHeader header = new ConfigXXTeaHeader();
  public static ConfigXXTeaHeaderAspect instance;

  private static Throwable initError;

  static {
    // A failure while creating the instance is stored instead of thrown, so class loading still
    // completes and aspectOf reports the failure later.
    try{
      createAspect();
    }catch(Throwable e){
      initError = e;
    }
  }

  /**
   * Tells whether this aspect is bound or not.
   */
  public static boolean hasAspect() {
    return instance != null;
  }

  private static void createAspect() {
    instance = new ConfigXXTeaHeaderAspect();
  }

  /**
   * Returns the bound aspect instance, or throws if it could not be created.
   */
  public static ConfigXXTeaHeaderAspect aspectOf() {
    if (instance == null) {
      throw new NoAspectBoundException(
          "com.ralbetec.android.config.library.head.ConfigXXTeaHeaderAspect",
          initError);
    }
    return instance;
  }

  /**
   * Pointcut on BaseHeader.appendHeadAspectMethod
   */
  @Pointcut("execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))")
  public void callMethod() {
  }

  @After("callMethod()")
  public void injectHeader(JoinPoint joinPoint) {
    Object[] args = joinPoint.getArgs();
    Object obj = null;
    try {
      //第一个参数默认是Map
      obj = args[0];
      //通知注入，不处理返回值
      if (obj != null) {
        // A missing argument or a non-Map first argument throws here and is caught below, so no
        // exception leaves the advice.
        header.headerInject((Map) obj);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


}
