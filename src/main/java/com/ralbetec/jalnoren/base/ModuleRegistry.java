package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.ModuleAlreadyAddedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide table of modules by name. Lookups hand out the module's implementation.
 */
public class ModuleRegistry {

    private static final Map<String, BaseModule<?>> MODULES = new ConcurrentHashMap<>();

    private ModuleRegistry() {
    }

    /**
     * A name can be registered once; a second registration throws and keeps the first module.
     */
    public static void register(String name, BaseModule<?> module) throws ModuleAlreadyAddedException {
        if (name == null || module == null) {
            return;
        }
        if (MODULES.putIfAbsent(name, module) != null) {
            throw new ModuleAlreadyAddedException("module already added: " + name);
        }
    }

    public static void registerModule(String name, BaseModule<?> module) throws ModuleAlreadyAddedException {
        register(name, module);
    }

    /**
     * The implementation of the module registered under name, or null.
     */
    public static Object getModule(String name) {
        BaseModule<?> module = name == null ? null : MODULES.get(name);
        return module == null ? null : module.getModuleImpl();
    }

    /**
     * The implementation when it is of the given type, else null.
     */
    public static <T> T getModule(String name, Class<T> type) {
        Object impl = getModule(name);
        return type.isInstance(impl) ? type.cast(impl) : null;
    }

    /**
     * A new instance of the module class by name, through its no-argument constructor.
     */
    public static BaseModule<?> createModule(String className) throws ReflectiveOperationException {
        return (BaseModule<?>) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public static List<String> listModules() {
        return new ArrayList<>(MODULES.keySet());
    }
}
