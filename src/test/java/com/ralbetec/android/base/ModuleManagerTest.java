/*
 * Before each test, setUp initializes the static ModuleManager with the Robolectric application in
 * debug mode. Tests then register TestModule instances. Names carry an mm_ prefix and differ
 * between tests, so registrations left in the static registry do not collide. Dependencies are
 * checked when getModule looks a module up, not when addModule stores it, so a module can be added
 * before the modules it needs.
 */
package com.ralbetec.android.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The module registry: modules registered by name, found with their dependencies checked.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so the registry holds this application, which getContext must
        // then return.
        ModuleManager.initWithDebug(app, true);
    }

    /**
     * A minimal module whose name and dependency list come from the constructor. getIModuleImpl
     * returns the module itself and release does nothing.
     */
    private static class TestModule extends BaseModule<Object> {
        private final String name;
        private final String[] dependencies;

        TestModule(Application app, String name, String... dependencies) {
            super(app);
            this.name = name;
            this.dependencies = dependencies;
        }

        @Override
        public Object getIModuleImpl() {
            return this;
        }

        @Override
        public String getModuleName() {
            return name;
        }

        @Override
        public int getModuleVersion() {
            return 1;
        }

        @Override
        public String desc() {
            return name;
        }

        @Override
        public String[] listDependencies() {
            return dependencies;
        }

        @Override
        public void release() {
        }
    }

    @Test
    public void registeredModuleIsFoundByName() throws Exception {
        TestModule module = new TestModule(app, "mm_found");
        ModuleManager.addModule("mm_found", module);

        assertSame(module, ModuleManager.getModule("mm_found"));
        assertTrue(Arrays.asList(ModuleManager.getModuleNames()).contains("mm_found"));
        // An unknown name gives null rather than an exception.
        assertNull(ModuleManager.getModule("mm_never_added"));
        assertSame(app, ModuleManager.getContext());
    }

    @Test
    public void secondModuleUnderOneNameIsRefused() throws Exception {
        ModuleManager.addModule("mm_twice", new TestModule(app, "mm_twice"));

        // A second add under a taken name throws ModuleAlreadyAddedException even though the
        // module object is new.
        assertThrows(ModuleAlreadyAddedException.class,
                () -> ModuleManager.addModule("mm_twice", new TestModule(app, "mm_twice")));
    }

    @Test
    public void missingDependencyFailsTheLookupUntilItIsRegistered() throws Exception {
        TestModule module = new TestModule(app, "mm_needs", "mm_helper", "base", " ");
        ModuleManager.addModule("mm_needs", module);

        // "base" is implicit and blank names are ignored; "mm_helper" is missing.
        assertThrows(ModuleDependencyException.class, () -> ModuleManager.getModule("mm_needs"));

        // Once the helper is added, the same lookup succeeds and returns the module added earlier,
        // so the failed lookup did not remove it.
        ModuleManager.addModule("mm_helper", new TestModule(app, "mm_helper"));
        assertSame(module, ModuleManager.getModule("mm_needs"));
    }
}
