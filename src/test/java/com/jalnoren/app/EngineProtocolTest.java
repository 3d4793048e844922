/*
 * Sends an open-protocol message for the getPackageName route through EngineMessageManager, the
 * channel the engine uses. It checks that the synchronous answer contains the application's
 * package name.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.engine")
public class EngineProtocolTest {

    @Test
    public void engineOpenProtocolReachesItsRouteAndReturnsItsResult() {
        String result = EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL, "jalnoren://base/getPackageName");
        // The answer doubles as the failure message, so a wrong reply is shown in full.
        assertTrue(result, result.contains(RuntimeEnvironment.getApplication().getPackageName()));
    }
}
