package com.ralbetec.jalnoren.utils;

import com.jalnoren.utils.ReflectionUtil;

/*
 * Use:反射调用
 */
public class ReflectUtil {

    /** Calls the no-argument static method of the named class. */
    public static Object invokeStaticMethod(String className, String methodName) throws Exception {
        return ReflectionUtil.invokeStatic(className, methodName);
    }
}
