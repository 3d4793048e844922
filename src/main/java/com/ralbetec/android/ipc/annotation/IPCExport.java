package com.ralbetec.android.ipc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that runs in the target process (IPCIntercept): instance names the static getter
 * of the singleton it is called on, processTag the target process (empty for the IPC main
 * process), async whether the caller waits.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IPCExport {
    String instance() default "";

    String processTag() default "";

    boolean async() default false;
}
