/*
 * Wraps Java reflection to call methods, constructors and fields by name. Each helper resolves a
 * class, either with Class.forName or from the object's runtime class, looks up the member and
 * invokes it. Every reflection failure propagates as a checked Exception. Parameter types come
 * from an explicit Class array, from type-name strings, or from each argument's runtime class. The
 * helpers share no state.
 */
package com.jalnoren.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectionUtil {

    // 1. 静态方法调用（无参）
    public static Object invokeStatic(String className, String methodName) throws Exception {
        Class<?> cls = Class.forName(className);
        // getMethod only sees public methods, including inherited ones; invoking with a null
        // receiver works only when the method is static.
        Method method = cls.getMethod(methodName);
        return method.invoke(null);
    }

    // 2. 实例方法调用（指定参数类型）
    public static Object invokeMethod(Object obj, String methodName, Class[] paramTypes, Object[] params)
            throws Exception {
        Class<?> cls = obj.getClass();
        Method method = cls.getMethod(methodName, paramTypes);
        return method.invoke(obj, params);
    }

    // 3. 静态方法调用（自动推断参数类型）
    public static Object invokeStaticInferred(String className, String methodName, Object... params)
            throws Exception {
        Class<?> cls = Class.forName(className);
        Class[] paramTypes = new Class[params.length];
        // Inferred types are the arguments' runtime classes. An Integer argument matches a
        // parameter declared Integer but not int, and a subclass argument does not match a
        // supertype parameter. A null argument throws NullPointerException here.
        for (int i = 0; i < params.length; i++) {
            paramTypes[i] = params[i].getClass();  // 仅适用于非基本类型
        }
        Method method = cls.getMethod(methodName, paramTypes);
        return method.invoke(null, params);
    }

    // 4. 静态方法调用（指定参数类型）
    public static Object invokeStaticWithTypes(String className, String methodName, Object[] params, Class[] paramTypes)
            throws Exception {
        Class<?> cls = Class.forName(className);
        Method method = cls.getMethod(methodName, paramTypes);
        return method.invoke(null, params);
    }

    // 5. 静态方法调用（参数类型名称字符串）
    public static Object invokeStaticWithTypeNames(String className, String methodName, String[] typeNames,
                                                   Object[] params) throws Exception {
        Class<?> cls = Class.forName(className);
        Class[] paramTypes = new Class[params.length];

        // The names are used only when there is exactly one per argument; a null array or a length
        // mismatch falls back to inferring types from the arguments.
        if (typeNames != null && typeNames.length == params.length) {
            for (int i = 0; i < params.length; i++) {
                // 处理基本类型（示例：int, float, long, short）
                if (typeNames[i].equals("int")) {
                    paramTypes[i] = Integer.TYPE;
                } else if (typeNames[i].equals("float")) {
                    paramTypes[i] = Float.TYPE;
                } else if (typeNames[i].equals("long")) {
                    paramTypes[i] = Long.TYPE;
                } else if (typeNames[i].equals("short")) {
                    paramTypes[i] = Short.TYPE;
                } else {
                    // Any other name must be fully qualified, e.g. "java.lang.String"; names such
                    // as "double", "boolean" or "String" reach Class.forName and throw
                    // ClassNotFoundException.
                    paramTypes[i] = Class.forName(typeNames[i]);
                }
            }
        } else { // 自动推断
            for (int i = 0; i < params.length; i++) {
                paramTypes[i] = params[i].getClass();
            }
        }

        Method method = cls.getMethod(methodName, paramTypes);
        return method.invoke(null, params);
    }

    // 6. 实例方法调用（自动推断参数类型）
    public static Object invokeInferred(Object obj, String methodName, Object[] params)
            throws Exception {
        Class cls = obj.getClass();
        Class[] paramTypes = new Class[params.length];
        for (int i = 0; i < params.length; i++) {
            paramTypes[i] = params[i].getClass();
        }
        Method method = cls.getMethod(methodName, paramTypes);
        return method.invoke(obj, params);
    }

    // 7. 类型安全检查
    public static boolean isInstanceOf(Object obj, Class type) {
        // Returns false for a null obj, as Class.isInstance does.
        return type.isInstance(obj);
    }

    // 8. 获取公共字段值
    public static Object getFieldValue(Object obj, String fieldName) throws Exception {
        // Only public fields, including inherited ones, are found; a primitive field value comes
        // back boxed.
        Field field = obj.getClass().getField(fieldName);
        return field.get(obj);
    }

    // 9. 实例方法调用（参数类型名称字符串）
    public static Object invokeMethodWithTypeNames(Object obj, String methodName, String[] typeNames, Object[] params)
            throws Exception {
        Class cls = obj.getClass();
        Class[] paramTypes = new Class[params.length];

        if (typeNames != null && typeNames.length == params.length) {
            for (int i = 0; i < params.length; i++) {
                // 支持更多基本类型
                if (typeNames[i].equals("int")) {
                    paramTypes[i] = Integer.TYPE;
                } else if (typeNames[i].equals("float")) {
                    paramTypes[i] = Float.TYPE;
                } else if (typeNames[i].equals("long")) {
                    paramTypes[i] = Long.TYPE;
                } else if (typeNames[i].equals("short")) {
                    paramTypes[i] = Short.TYPE;
                } else if (typeNames[i].equals("boolean")) {
                    // Unlike invokeStaticWithTypeNames, "boolean" is also mapped to its primitive
                    // type here.
                    paramTypes[i] = Boolean.TYPE;
                } else {
                    paramTypes[i] = Class.forName(typeNames[i]);
                }
            }
        } else { // 自动推断
            for (int i = 0; i < params.length; i++) {
                paramTypes[i] = params[i].getClass();
            }
        }

        Method method = cls.getMethod(methodName, paramTypes);
        return method.invoke(obj, params);
    }

    // 10. 数组元素访问
    public static Object getArrayElement(Object array, int index) {
        // Primitive elements come back boxed; a non-array argument gives IllegalArgumentException
        // and a bad index gives ArrayIndexOutOfBoundsException.
        return Array.get(array, index);
    }

    // 11. 调用无参实例方法
    public static Object invokeNoArgMethod(Object obj, String methodName) throws Exception {
        Class cls = obj.getClass();
        Method method = cls.getMethod(methodName);
        return method.invoke(obj);
    }

    // 12. 获取静态字段值
    public static Object getStaticField(String className, String fieldName) throws Exception {
        Class cls = Class.forName(className);
        Field field = cls.getField(fieldName);
        // For a static field, Field.get ignores its object argument, so passing the Class itself
        // has no effect.
        return field.get(cls);
    }

    // 13. 构造函数调用
    public static Object newInstance(String className) throws Exception {
        Class cls = Class.forName(className);
        // Needs a public no-argument constructor, otherwise NoSuchMethodException is thrown.
        Constructor constructor = cls.getConstructor();
        return constructor.newInstance();
    }

    // 14. 创建新实例并调用其声明的无参方法
    public static Object invokeDeclaredMethod(String className, String methodName) throws Exception {
        Class cls = Class.forName(className);
        // Class.newInstance runs the no-argument constructor. getDeclaredMethod finds a method of
        // any access declared by this class itself, but not one it inherits.
        Object obj = cls.newInstance();
        Method method = cls.getDeclaredMethod(methodName);
        return method.invoke(obj);
    }

    // 15. 带参数构造函数调用
    public static Object newInstanceWithArgs(String className, Object[] args) throws Exception {
        Class cls = Class.forName(className);
        Class[] paramTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            // The constructor lookup matches the arguments' runtime classes exactly, so the same
            // boxing and subclass limits as the inferred method calls apply.
            paramTypes[i] = args[i].getClass();
        }
        Constructor constructor = cls.getConstructor(paramTypes);
        return constructor.newInstance(args);
    }

    // 16. 字段值设置
    public static void setFieldValue(Object obj, String fieldName, Object value) throws Exception {
        Field field = obj.getClass().getField(fieldName);
        // Field.set unboxes a wrapper for a primitive field, e.g. an Integer into an int field,
        // and throws IllegalArgumentException for an incompatible type.
        field.set(obj, value);
    }

}
