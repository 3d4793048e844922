/*
 * Static reflection helpers that look up classes by name, then read or write public fields, call
 * public methods or constructors, and index arrays. Several helpers derive parameter types from
 * the runtime classes of the arguments, so lookup needs an exact public signature; failures
 * propagate to the caller as exceptions.
 */
package com.ralbetec.jalnoren.ds.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil2 {
    public static Object getStaticField(String className, String fieldName) throws Exception {
        Class clz = Class.forName(className);
        Field field = clz.getField(fieldName);
        // For a static field the object passed to get is ignored, so passing the Class itself
        // works.
        return field.get(clz);
    }


    public static Object invokeMethod(Object instance, String methodName, Object[] args) throws Exception {
        Class clz = instance.getClass();
        Class[] argsClasses = new Class[args.length];
        for (int i = 0, j = args.length; i < j; i++) {
            // A null argument throws NullPointerException here, and a boxed argument such as
            // Integer cannot match an int parameter, since getMethod needs exact types.
            argsClasses[i] = args[i].getClass();
        }
        Method method = clz.getMethod(methodName, argsClasses);
        return method.invoke(instance, args);
    }


    /**
     * 根据类型名称调用方法
     */
    public static Object invokeStaticByTypeNames(String clzName, String methodName, String[] argsClassNames, Object[] args)
            throws Exception {
        Class clz = Class.forName(clzName);
        Class[] argsClasses = new Class[args.length];
        // Type names are used only when given one per argument; otherwise types fall back to the
        // arguments' runtime classes.
        if (argsClassNames != null && argsClassNames.length == args.length) {
            for (int i = 0, j = args.length; i < j; i++) {
                // Only int, float, long and short are mapped to primitive classes; any other name,
                // including other primitive names, goes through Class.forName.
                if (argsClassNames[i].equals("int")) {
                    argsClasses[i] = int.class;
                } else if (argsClassNames[i].equals("float")) {
                    argsClasses[i] = float.class;
                } else if (argsClassNames[i].equals("long")) {
                    argsClasses[i] = long.class;
                } else if (argsClassNames[i].equals("short")) {
                    argsClasses[i] = short.class;
                } else {
                    argsClasses[i] = Class.forName(argsClassNames[i]);
                }
            }
        } else {
            for (int i = 0, j = args.length; i < j; i++) {
                argsClasses[i] = args[i].getClass();
            }
        }
        Method method = clz.getMethod(methodName, argsClasses);
        return method.invoke(null, args);
    }


    public static Object invokeNoArg(Object instance, String methodName) throws Exception {
        Class clz = instance.getClass();
        Method method = clz.getMethod(methodName);
        return method.invoke(instance);
    }

    public static boolean isInstanceOf(Object instance, Class clz) {
        return clz.isInstance(instance);
    }

    /**
     * getConstructor needs a public no-argument constructor.
     */
    public static Object newInstance(String className) throws Exception {
        Class clz = Class.forName(className);
        Constructor constructor = clz.getConstructor();
        return constructor.newInstance();
    }

    public static Object invokeStaticNoArg(String className, String methodName) throws Exception {
        Class clz = Class.forName(className);
        Method method = clz.getMethod(methodName);
        // setAccessible is applied after lookup, but getMethod finds only public methods, so it
        // does not widen what can be called.
        method.setAccessible(true);
        return method.invoke(null);
    }

    public static void setField(Object instance, String fieldName, Object fieldValue) throws Exception {
        Class clz = instance.getClass();
        // Only public fields, including inherited ones, are found; the value must fit the field
        // type.
        Field field = clz.getField(fieldName);
        field.set(instance, fieldValue);
    }

    public static Object newInstanceWithArgs(String className, Object[] args) throws Exception {
        Class clz = Class.forName(className);
        Class[] argsClasses = new Class[args.length];
        for (int i = 0, j = args.length; i < j; i++) {
            argsClasses[i] = args[i].getClass();
        }
        Constructor constructor = clz.getConstructor(argsClasses);
        // Constructor.newInstance wraps any exception thrown by the constructor in
        // InvocationTargetException.
        return constructor.newInstance(args);
    }

    public static Object getField(Object instance, String fieldName) throws Exception {
        Class clz = instance.getClass();
        Field field = clz.getField(fieldName);
        return field.get(instance);
    }


    public static Object getArrayElement(Object array, int index) {
        // Primitive elements come back boxed; a non-array or an out-of-range index throws.
        return Array.get(array, index);
    }

    public static Object newAndInvoke(String className, String methodName) throws Exception {
        Class clz = Class.forName(className);
        // Needs an accessible no-argument constructor; getDeclaredMethod finds methods declared on
        // this class itself, including non-public ones, but not inherited ones.
        Object obj = clz.newInstance();
        Method declaredMethod = clz.getDeclaredMethod(methodName);
        return declaredMethod.invoke(obj);
    }

    public static Object invokeStaticWithClasses(String className, String methodName, Object[] args, Class[] argsClasses)
            throws Exception {
        Class clz = Class.forName(className);
        // Caller-supplied types allow primitive or supertype parameters that the arguments'
        // runtime classes could not match.
        Method method = clz.getMethod(methodName, argsClasses);
        return method.invoke(null, args);
    }


    public static Object invokeStaticWithArgs(String className, String methodName, Object[] args) throws Exception {
        Class clz = Class.forName(className);
        Class[] argsClasses = new Class[args.length];
        for (int i = 0, j = args.length; i < j; i++) {
            argsClasses[i] = args[i].getClass();
        }
        Method method = clz.getMethod(methodName, argsClasses);
        return method.invoke(null, args);
    }
}
