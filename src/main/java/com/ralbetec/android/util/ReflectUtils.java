package com.ralbetec.android.util;

import java.lang.reflect.Method;

/** Calls of hidden framework methods by name. */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * Calls {@code methodName} declared in {@code className} on {@code target}; null when the
     * class or method is missing or the call fails.
     */
    public static Object invokeMethod(Object target, String className, String methodName, Class<?>[] parameterTypes,
                                      Object... args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
