/*
 * Static facade over one ModuleRegistry: modules are added by name, looked up with a dependency
 * check, and released on request. getRegistry creates a ModuleRegistryImpl lazily, and that class
 * keeps its table in a static map. The application context must be set through init, initWithDebug
 * or setAppContext before getContext is called. debugMode is set only by initWithDebug and turns
 * on logging for each addModule.
 */
package com.ralbetec.android.base;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.util.LogUtil2;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 模块注册管理器
 */
public class ModuleManager {

    /**
     * Caches modules whose dependency list has passed checkDependencies; modules without
     * dependencies never get an entry, and keys compare by the module's equals and hashCode.
     */
    private static Map<DebugSettings, Boolean> dependencyChecked = new ConcurrentHashMap<>();

    private static ModuleRegistry registry;

    private ModuleManager() {
        throw new UnsupportedOperationException("can't instantiate ...");
    }

    private static boolean debugMode = false;
    private static Context appContext;

    public static void setAppContext(Context context) {
        // Unlike init, this stores the given context as is, not its application context; null is
        // ignored and keeps the previous one.
        if (context != null) {
            appContext = context;
        }
    }

    public static Context getContext() {
        if (appContext != null) {
            return appContext;
        }
        throw new IllegalStateException("请先初始化BBModuleManager： BBModuleManager.init(context)");
    }


    /**
     * 初始化应用上下文
     *
     * @param context
     */
    @SuppressWarnings("WeakerAccess")
    public static void init(Context context) {
        if (null != context) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * 根据模块名字，返回模块实例，并校验其依赖
     *
     * @param name
     */
    public static DebugSettings getModule(String name) throws ModuleDependencyException {
        DebugSettings module = getRegistry().getModule(name);
        if (module != null && dependencyChecked != null) {
            // 维护一个已经验证过依赖的map
            if (dependencyChecked.containsKey(module)) {
                // checkDependencies either returns true or throws. A stored entry is therefore
                // true, and later lookups skip the check. A throw leaves no entry, so the next
                // lookup checks again.
                if (!dependencyChecked.get(module)) {
                    String[] deps = module.listDependencies();
                    if (deps != null && deps.length > 0) {
                        boolean checked = checkDependencies(deps);
                        dependencyChecked.put(module, checked);
                    }
                }
            } else {
                String[] deps = module.listDependencies();
                if (deps != null && deps.length > 0) {
                    boolean checked = checkDependencies(deps);
                    dependencyChecked.put(module, checked);
                }
            }
        }
        return module;
    }

    public static boolean isDebug() {
        return debugMode;
    }


    public static void initWithDebug(Context context, boolean isDebug) {
        if (null != context) {
            appContext = context.getApplicationContext();
        }
        debugMode = isDebug;
    }

    /**
     * 添加模块
     *
     * @param name
     * @param module
     */
    public static void addModule(String name, DebugSettings module) throws ModuleAlreadyAddedException {
        // The registry rejects a name that is already present with ModuleAlreadyAddedException,
        // before anything is logged.
        getRegistry().addModule(name, module);
        if (debugMode) {
            LogUtil2.logArgs("BBModuleManager", "BBModuleManager add module :[ " + name + " ], " + module);
        }
    }

    /**
     * 获取当前模块已经注册的所有模块名称
     */
    public static String[] getModuleNames() {
        return getRegistry().getModuleNames();
    }

    public static void releaseModule(String name) {
        // Calls release on the module but leaves it registered, so getModule still returns it
        // afterwards.
        getRegistry().releaseModule(name);
    }

    /**
     * 手动添加到模块仓库中
     */
    public static DebugSettings putModule(String name, DebugSettings module) {
        // Unlike addModule, this replaces any module already under the key and returns the
        // previous one, or null.
        return getRegistry().putModule(name, module);
    }

    private static boolean checkDependencies(String[] deps) throws ModuleDependencyException {
        List<String> registered = new ArrayList<>(Arrays.asList(getModuleNames()));
        List<String> dependencies = new ArrayList<>(Arrays.asList(deps));

        // List.remove drops only the first occurrence, so deps {"base", "base"} still leaves one
        // "base", which must then be registered.
        dependencies.remove(ModuleKeys.BASE);
        dependencies.remove(ModuleKeys.UTIL);
        dependencies.remove(ModuleKeys.IPC);
        dependencies.remove(ModuleKeys.NETWORK);

        // remove registered module names
        dependencies.removeAll(registered);

        // Example: deps {"base", "log", "persist"} with only "log" registered leaves {"persist"},
        // which is non-blank and throws. Names that are blank after trimming are ignored.
        for (String m : dependencies) {
            if (!TextUtils.isEmpty(m.trim())) {
                throw new ModuleDependencyException("some needed module not register, please check module name " + dependencies.toString());
            }
        }

        return true;
    }

    private static ModuleRegistry getRegistry() {
        if (registry != null) {
            return registry;
        } else {
            return registry = new ModuleRegistryImpl();
        }
    }

}
