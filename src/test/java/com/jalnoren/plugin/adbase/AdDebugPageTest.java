package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.debug.DebugMenu;
import com.ralbetec.jalnoren.debug.DebugSystemModule;
import com.ralbetec.jalnoren.ds.base.base.PageBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ad plug-in's test page and slot groups in the debug menu, as a debuggable dev build has it:
 * DebugSystemHelper registers the debug system ("SDK_DebugSystem") before the modules start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.s4plug.addebug")
public class AdDebugPageTest {

    @Test
    public void theAdModuleAddsItsTestPageAndSlotGroups() throws Exception {
        ModuleRegistry.register("SDK_DebugSystem", new DebugSystemModule());
        AppModuleManager.get().initSDK();
        boolean page = false;
        for (PageBase p : DebugMenu.INSTANCE.getPages()) {
            page |= p instanceof AdTestSettings.AdTestPage;
        }
        assertTrue(page);
        // interstitial, banner and reward video groups
        assertTrue(DebugMenu.INSTANCE.getModules().size() >= 3);
    }
}
