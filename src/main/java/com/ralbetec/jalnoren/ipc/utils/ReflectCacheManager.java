/*
 * Looks up classes and declared methods by name for reflective calls, caching both in concurrent
 * maps so repeat calls skip the lookup. getMethod builds a key from the class name, method name
 * and parameter type names, and resolves each parameter type through getClazz. It makes the found
 * method accessible before caching it. invokeInstanceMethod first calls a parameterless static
 * method to get the target object, then invokes the requested method on that object.
 */
package com.ralbetec.jalnoren.ipc.utils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflection for the calls that arrive over IPC, with the looked-up classes and methods kept.
 */
public final class ReflectCacheManager {
    /**
     * Keyed by the exact name passed in. A lookup that throws is not stored, so a missing class
     * throws again on every call.
     */
    private static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<>();
    private static final Map<String, Method> METHODS = new ConcurrentHashMap<>();

    private ReflectCacheManager() {
    }

    /**
     * Loads a class by name; primitive type names give their primitive classes.
     */
    public static Class<?> getClazz(String className) throws ClassNotFoundException {
        Class<?> clazz = CLASSES.get(className);
        if (clazz != null) {
            return clazz;
        }
        switch (className) {
            // Class.forName cannot load primitive types, so their names are mapped here; every
            // other name goes to Class.forName and must be a binary class name, such as
            // java.lang.String.
            case "int": clazz = int.class; break;
            case "long": clazz = long.class; break;
            case "boolean": clazz = boolean.class; break;
            case "float": clazz = float.class; break;
            case "double": clazz = double.class; break;
            case "short": clazz = short.class; break;
            case "byte": clazz = byte.class; break;
            case "char": clazz = char.class; break;
            default: clazz = Class.forName(className);
        }
        CLASSES.put(className, clazz);
        return clazz;
    }

    private static Method getMethod(String className, String methodName, String[] paramTypes) throws Exception {
        // For example, class pkg.Service, method run and types int and java.lang.String give the
        // key "pkg.Service#run,int,java.lang.String". Null paramTypes means no parameters and the
        // key "pkg.Service#run".
        StringBuilder key = new StringBuilder(className).append('#').append(methodName);
        int count = paramTypes == null ? 0 : paramTypes.length;
        Class<?>[] types = new Class<?>[count];
        for (int i = 0; i < count; i++) {
            key.append(',').append(paramTypes[i]);
            // Parameter classes are resolved before the method cache is checked, so each call
            // still goes through getClazz for every type, though those lookups are cached too.
            types[i] = getClazz(paramTypes[i]);
        }
        Method method = METHODS.get(key.toString());
        if (method == null) {
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones; setAccessible lets non-public methods be invoked.
            method = getClazz(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            METHODS.put(key.toString(), method);
        }
        return method;
    }

    public static Object invokeStaticMethod(String className, String methodName, String[] paramTypes, Object[] args) throws Exception {
        // The receiver is null, so the target must be a static method.
        return getMethod(className, methodName, paramTypes).invoke(null, args);
    }

    /**
     * Calls the method on the object that the static method instanceName of the class returns.
     */
    public static Object invokeInstanceMethod(String className, String instanceName, String methodName,
                                              String[] paramTypes, Object[] args) throws Exception {
        // instanceName names a static method called with no arguments, and its result becomes the
        // receiver of the second call.
        Object instance = getMethod(className, instanceName, null).invoke(null);
        return getMethod(className, methodName, paramTypes).invoke(instance, args);
    }
}
