package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.DebugSettings;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.android.base.ModuleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static access to the SDK modules ("SDK_ThreadManager", "SDK_AnalysisManager", ...) kept in the
 * shared ModuleManager table. A lookup hands out the module's implementation.
 */
public class ModuleRegistry {

    /**
     * Adds a module under a name; a name can be taken once.
     */
    public static void register(String name, BaseModule<?> module) throws ModuleAlreadyAddedException {
        ModuleManager.addModule(name, module);
    }

    public static void registerModule(String name, BaseModule<?> module) throws ModuleAlreadyAddedException {
        register(name, module);
    }

    /**
     * The implementation of the module registered under name, or null.
     */
    public static Object getModule(String name) {
        try {
            DebugSettings<?> module = ModuleManager.getModule(name);
            return module == null ? null : module.getIModuleImpl();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The implementation of the named module when it is a clazz, else null.
     */
    public static <T> T getModule(String name, Class<T> clazz) {
        Object impl = getModule(name);
        return clazz.isInstance(impl) ? clazz.cast(impl) : null;
    }

    public static List<String> listModules() {
        return new ArrayList<>(Arrays.asList(ModuleManager.getModuleNames()));
    }

    /**
     * A new instance of the module class with this name (its no-argument constructor).
     */
    public static Object createModule(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
