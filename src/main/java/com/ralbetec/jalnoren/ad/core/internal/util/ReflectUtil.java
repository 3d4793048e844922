package com.ralbetec.jalnoren.ad.core.internal.util;

public class ReflectUtil {
    /** The result of a public static no-argument method, or null when the class or method is missing. */
    public static Object invokeStaticMethod(String className, String methodName) {
        try {
            return Class.forName(className).getMethod(methodName).invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
