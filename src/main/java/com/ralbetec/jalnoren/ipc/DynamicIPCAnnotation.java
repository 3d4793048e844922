package com.ralbetec.jalnoren.ipc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解类，用于标识跨进程调用的方法。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DynamicIPCAnnotation {
  /**
   * 是否允许远程调用该方法。
   *
   * @return 返回 true 表示允许远程调用，false 表示不允许远程调用
   */
  public boolean isDynamic() default false;

  /**
   * 异步标识
   *
   * @return return true表示生成异步代码（此段调用代码在新线程之中），return false表示不生成异步代码
   */
  public boolean async() default false;

  /**
   * 实例化对象
   *
   * @return 返回实例化对象，为空时默认使用代理对象
   */
  public String instance() default "";

  /**
   * 进程Tag
   *
   * @return 进程Tag,默认为所有进程
   */
  public String processTag() default "";
}
