/*
 * Reflection helpers that read the type arguments a subclass gives its generic superclass and
 * reduce them to a Type or a raw Class. Parameterized types, generic arrays, type variables and
 * wildcards each have their own reduction rule. The resolving methods replace a type variable by
 * its first declared bound and recurse on it. The Class-returning methods cast whatever is left to
 * Class.
 */
package com.ralbetec.jalnoren.network.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 用于提取泛型
 */
public class GenericTypeUtils {

    /**
     * 获取List<T>的生成类Type
     *
     * @param type type
     * @param i    i
     * @return Type
     */
    public static Type resolveType(Type type, int i) {
        // Index i applies only to a parameterized type, and after following a variable's bound the
        // recursion reads argument 0. Example: List<String> with i = 0 gives String.class. T
        // extends Map<String, Integer> gives String.class.
        Type result;
        //在子类中定义子类类型
        if (type instanceof ParameterizedType) {
            result = getResolvedTypeArgument((ParameterizedType) type, i);
        } else if (type instanceof TypeVariable<?>) {
            //在父类（抽象类）中定义子类类型
            Type[] actualTypes = ((TypeVariable) type).getBounds();
            result = resolveType(actualTypes[0], 0);
        } else {
            result = type;
        }
        return result;
    }

    /**
     * 获取List<T>的生成类Class
     *
     * @param parameterizedType parameterizedType
     * @param i                 i
     * @return Class
     */
    public static Class getRawClassArgument(ParameterizedType parameterizedType, int i) {
        // Returns the raw class of argument i, not of parameterizedType itself: Map<String,
        // List<Integer>> with i = 1 gives List.class. A generic array yields its component's raw
        // class (List<String>[] gives List.class), and ? extends Number gives Number.class.
        Type actualArgument = parameterizedType.getActualTypeArguments()[i];
        Class result;
        if (actualArgument instanceof ParameterizedType) {
            result = (Class<?>) ((ParameterizedType) actualArgument).getRawType();
        } else if (actualArgument instanceof GenericArrayType) {
            result = rawClassOf(((GenericArrayType) actualArgument).getGenericComponentType());
        } else if (actualArgument instanceof TypeVariable<?>) {
            result = getRawClass(((TypeVariable) actualArgument).getBounds()[0], 0);
        } else if (actualArgument instanceof WildcardType) {
            result = rawClassOf(((WildcardType) actualArgument).getUpperBounds()[0]);
        } else {
            result = (Class<?>) actualArgument;
        }
        return result;
    }

    /**
     * 获取List<T>的生成类Type
     *
     * @param parameterizedType parameterizedType
     * @param i                 i
     * @return Type
     */
    public static Type getResolvedTypeArgument(ParameterizedType parameterizedType, int i) {
        // Unlike getRawClassArgument, this keeps a generic array's component as a Type, so for
        // List<T[]> the result is T. A nested parameterized argument is reduced to its raw type:
        // List<Map<String, Integer>> gives Map.class.
        Type actualArgument = parameterizedType.getActualTypeArguments()[i];
        Type result;
        if (actualArgument instanceof ParameterizedType) {
            result = ((ParameterizedType) actualArgument).getRawType();
        } else if (actualArgument instanceof GenericArrayType) {
            result = ((GenericArrayType) actualArgument).getGenericComponentType();
        } else if (actualArgument instanceof TypeVariable<?>) {
            // Apart from the self-bound case, getRawClass reads the bound's first argument, so T
            // extends List<String> gives String.class, not List.class.
            Type bound = ((TypeVariable) actualArgument).getBounds()[0];
            // A bound over the variable itself, e.g. T extends Comparable<T>, gives its raw type.
            result = bound instanceof ParameterizedType && actualArgument.equals(((ParameterizedType) bound).getActualTypeArguments()[0])
                    ? rawClassOf(bound) : getRawClass(bound, 0);
        } else {
            result = actualArgument;
        }
        return result;
    }

    /**
     * @param <R>                 根据父类返回类型类型
     * @param specificSubTypeOfR- 解析结果的明显类型
     * @return 对应类型的字节码
     */
    public static <R> Type getFirstSuperTypeArgument(Class<R> specificSubTypeOfR) {
        // The result is the superclass's first argument itself, e.g. List<User> rather than User.
        // RequestBody.class is the fallback when the superclass is not parameterized or has no
        // arguments.
        List<Type> actualTypeArguments = getAllSuperTypeArguments(specificSubTypeOfR);

        if (actualTypeArguments != null && !actualTypeArguments.isEmpty()) {
            return actualTypeArguments.get(0);
        }

        return RequestBody.class;
    }

    public static <T> List<Type> getAllSuperTypeArguments(Class<T> specificSubTypeOfT) {
        // A raw or non-generic superclass comes back as a plain Class, and Object or an interface
        // gives null; both cases return null here.
        Type type = specificSubTypeOfT.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            List<Type> reponseList = new ArrayList<>();
            // Flattens one level only. Base<Map<String, Integer>, Long> gives [Map<String,
            // Integer>, String, Integer, Long], and deeper nesting is not expanded.
            for (Type actualType : ((ParameterizedType) type).getActualTypeArguments()) {
                reponseList.add(actualType);
                if (actualType instanceof ParameterizedType) {
                    Type[] typeArgumentsTemp = ((ParameterizedType) actualType).getActualTypeArguments();
                    Collections.addAll(reponseList, typeArgumentsTemp);
                }
            }
            return reponseList;
        }
        return null;
    }

    /**
     * @param <T>                 根据父类返回类型类型
     * @param specificSubTypeOfT- 解析结果的明显类型
     * @return 对应类型的字节码
     */
    public static <T> Type getActualTypeParameter(Class<T> specificSubTypeOfT) {
        Type type = specificSubTypeOfT.getGenericSuperclass();
        // Throws ClassCastException when the superclass is not parameterized.
        Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        Type typeArgument = typeArguments[0];

        // A single argument is returned as is. With two or more, the first must be parameterized
        // and its own first argument is taken: Base<List<User>, Extra> gives User, and
        // Base<String, Extra> throws IllegalStateException.
        if (typeArguments.length > 1) {
            if (!(typeArgument instanceof ParameterizedType)) {
                throw new IllegalStateException("没有填写泛型参数");
            }
            typeArgument = ((ParameterizedType) typeArgument).getActualTypeArguments()[0];
        }
        return typeArgument;
    }

    /**
     * @param specificSubTypeOfT- 解析结果的明显类型
     * @param <T>                 根据父类返回类型类型
     * @return 对应类型的字节码
     */
    public static <T> Type getFirstTypeArgument(Class<T> specificSubTypeOfT) {
        // Base<List<User>> gives List.class, because getResolvedTypeArgument reduces a
        // parameterized argument to its raw type.
        Type type = specificSubTypeOfT.getGenericSuperclass();
        ParameterizedType parameterizedType = ((ParameterizedType) type);
        return getResolvedTypeArgument(parameterizedType, 0);
    }

    public static Type getTypeArgumentAt(Type superType, int index) {
        if (superType instanceof ParameterizedType) {
            // Returns the argument unreduced, so List<User> stays List<User>. A type variable goes
            // through resolveType on its first bound instead.
            return ((ParameterizedType) superType).getActualTypeArguments()[index];
        } else if (superType instanceof TypeVariable<?>) {
            Type[] actualTypes = ((TypeVariable) superType).getBounds();
            return resolveType(actualTypes[0], 0);
        }
        return superType;
    }

    /**
     * 获取数组<T>的生成类Class
     * @param type type
     * @param i i
     * @return Class
     */
    public static Class getRawClass(Type type, int i) {

        // For a parameterized type the result is argument i's raw class, not the type's own:
        // getRawClass(List<String>, 0) is String.class. A wildcard or generic array reaching the
        // last branch fails the cast.
        Class result;
        //在子类中定义子类类型
        if (type instanceof ParameterizedType) {
            result = getRawClassArgument((ParameterizedType) type, i);
        } else if (type instanceof TypeVariable<?>) {
            //在父类（抽象类）中定义子类类型
            Type[] actualTypes = ((TypeVariable) type).getBounds();
            result = getRawClass(actualTypes[0], 0);
        } else {
            result = (Class<?>) type;
        }
        return result;
    }

    /**
     * Gives the raw class of type itself, unlike getRawClass: List<String> yields List.class. A
     * plain Class reaches getRawClass and comes back unchanged.
     */
    private static Class rawClassOf(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof TypeVariable<?>) {
            return rawClassOf(((TypeVariable<?>) type).getBounds()[0]);
        }
        return getRawClass(type, 0);
    }

}
