/*
 * Checks two facades after App's startup registration: BizBase resolves to a PluginBase, while
 * BizShare returns an object of exactly its own class whose module is disabled and which reports
 * the platform as not installed.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.plugin.base.PluginBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Biz* facades: a facade hands out the module App registered under its name, else its own no-op
 * default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsfacades")
public class BizFacadeTest {

    @Test
    public void registeredModuleIsHandedOutElseTheDefault() {
        assertTrue(BizBase.getInstance() instanceof PluginBase);

        // Compares classes with assertSame instead of instanceof, so a registered subclass would
        // fail this check.
        assertSame(BizShare.class, BizShare.getInstance().getClass());
        assertFalse(BizShare.getInstance().isModuleEnable());
        assertFalse(BizShare.getInstance().isPlatformInstall("wechat"));
    }
}
