/*
 * Routes listener objects to per-type ListenerRegistry instances. A registry is added through an
 * IBBLifecycleReference keyed by a class, which is either given or read from the first type
 * argument of the registry's generic superclass. addListener and removeListener find the registry
 * by exact class first, then by any registered key that the listener's class is assignable to. The
 * map is static and concurrent, shared by every caller of the singleton. When no registry matches,
 * the call throws if AppContextHolder reports debug and is only logged otherwise.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.interfaces.ListenerRegistry;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.ParameterizedType;
import java.util.Map;
import java.util.Set;

/**
 * 生命周期监听管理类
 */
public class BBLifecycleManager {
    private static final String TAG = "BBLifecycleManager";

    /**
     * The registry is fetched through this reference at every lookup, and at registration when no
     * class is given.
     */
    public interface IBBLifecycleReference<T> {
        ListenerRegistry<T> getManager();
    }

    public static BBLifecycleManager INSTANCE = new BBLifecycleManager();
    /**
     * Keys are listener types, and values are the references that produce their registries.
     */
    private static Map<Class, IBBLifecycleReference> managerMap = new ConcurrentHashMap<>();

    public static BBLifecycleManager getInstance() {
        return INSTANCE;
    }


    public <T> void addManager(IBBLifecycleReference<T> manager) {
        addManager(null, manager);
    }

    /**
     * Example: if the registry's class is declared as extending a base parameterized with
     * FooListener, the key becomes FooListener.class. A registry class that is not a parameterized
     * subclass, or whose argument is not a plain class, fails the cast. That exception is
     * swallowed and the registration is only logged.
     */
    public <T> void addManager(Class<T> tClass, IBBLifecycleReference<T> managerReference) {
        if (managerReference == null) {
            return;
        }
        try {
            if (managerMap == null) {
                managerMap = new ConcurrentHashMap<>();
            }
            Class innerClass = tClass;
            if (innerClass == null) {
                //未指定类型时，自动获取。前提是逻辑层必须是子类。以方便逻辑层使用，不需要传具体类型。
                try {
                    ParameterizedType genericSuperclass = (ParameterizedType) managerReference.getManager().getClass().getGenericSuperclass();
                    if (genericSuperclass != null) {
                        innerClass = (Class<T>) genericSuperclass.getActualTypeArguments()[0];
                    }
                } catch (Exception e) {
                }
            }
            if (innerClass == null) {
                LogUtil.e(TAG, managerReference.getClass() + "添加失败：接口类型为空");
            } else {
                // A later registration for the same key replaces the earlier one.
                managerMap.put(innerClass, managerReference);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ListenerRegistry getManager(Class clazz, Object object) {
        try {
            Class targetClass = clazz;
            if (targetClass == null) {
                // Without clazz, the exact lookup uses the object's concrete class, and the scan
                // below finds a registered interface or superclass of it.
                targetClass = object.getClass();
            }
            // Exact match first, so a listener registered under its own class never falls through
            // to the scan.
            IBBLifecycleReference reference = managerMap.get(targetClass);
            if (reference != null) {
                return reference.getManager();
            }
            // When several keys are supertypes of the target, the winner depends on the map's
            // iteration order, which is not fixed.
            Set<Class> keys = managerMap.keySet();
            for (Class key : keys) {
                if (key.isAssignableFrom(targetClass)) {
                    return managerMap.get(key).getManager();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addListener(Object object) {
        addListener(null, object);
    }

    /**
     * Passing clazz selects the registry for that type instead of the listener's own class, which
     * helps when the listener implements several registered types.
     */
    public void addListener(Class clazz, Object object) {
        if (object == null) {
            return;
        }
        ListenerRegistry manager = getManager(clazz, object);
        if (manager != null) {
            manager.addListener(object);
        } else {
            if (AppContextHolder.isDebug()) {
                // Debug builds fail fast so a missing registry surfaces during development. Other
                // builds only log and ignore the listener.
                throw new RuntimeException(object.getClass() + " 找不到对应的监听管理类，请确定是否已注入管理器？");
            }
            LogUtil.e(TAG, object.getClass() + " 找不到对应的监听管理类，请确定是否已注入管理器？");
        }
    }

    public void removeListener(Object object) {
        removeListener(null, object);
    }

    /**
     * Uses the same lookup as addListener, so a listener must be removed with the class it was
     * added with.
     */
    public void removeListener(Class clazz, Object object) {
        if (object == null) {
            return;
        }
        ListenerRegistry manager = getManager(clazz, object);
        if (manager != null) {
            manager.removeListener(object);
        } else {
            if (AppContextHolder.isDebug()) {
                throw new RuntimeException(object.getClass() + " 找不到对应的监听管理类，请确定是否已注入管理器？");
            }
            LogUtil.e(TAG, object.getClass() + " 找不到对应的监听管理类，请确定是否已注入管理器？");
        }
    }

}
