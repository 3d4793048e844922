/*
 * Checks how app callbacks reach Unity once BBUnityConfig.init has registered the engine. Each
 * message sent to the player is observed as a Robolectric log item under the UnityPlayer tag, and
 * the log is cleared before each call. The new callback path wraps action and params in a JSON
 * object sent to U3D_NCI. The old path calls a method named by the key, with the value as its
 * argument.
 */
package com.ralbetec.jalnoren.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * App to engine: once the Unity host is registered, the app's callbacks reach the Unity player as
 * the JSON the game reads.
 */
@RunWith(RobolectricTestRunner.class)
public class BBUnityEngineTest {

    /**
     * Gathers the log messages written under the UnityPlayer tag, one for each message sent to the
     * player.
     */
    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void appCallbacksReachTheUnityPlayerAsJson() {
        BBUnityConfig.init();
        // Engine type 2 must resolve to the Unity singleton once init has run.
        assertEquals(BBUnityEngine.getInstance(), EngineFactory.getEngine(2));
        ShadowLog.clear();

        EngineCallbackManager.gameCallback(2, null, "onPaid", "order-1");

        assertEquals("[UnitySendMessage NativePluginEventHandler.U3D_NCI("
                        + "{\"actionType\":\"CommonCallback\",\"action\":\"onPaid\",\"params\":\"order-1\"})]",
                unityMessages().toString());
    }

    @Test
    public void aCallbackWithoutActionIsDropped() {
        BBUnityConfig.init();
        ShadowLog.clear();

        // A null action must produce no message at all.
        EngineCallbackManager.gameCallback(2, null, null, "order-1");

        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void theOldCallbackSendsKeyAndValueToTheUnityPlayer() throws Exception {
        BBUnityConfig.init();
        ShadowLog.clear();

        OldEngineCallbackManager.gameCallback("onVolume", "0.5");

        // Polls for up to 5 s in 20 ms steps, so a delivery from another thread is waited for
        // without a fixed sleep.
        long end = System.currentTimeMillis() + 5000;
        while (unityMessages().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20); // the call may run off this thread, as over IPC
        }
        assertEquals("[UnitySendMessage NativePluginEventHandler.onVolume(0.5)]", unityMessages().toString());
    }
}
