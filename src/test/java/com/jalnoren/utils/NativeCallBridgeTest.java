/*
 * Callbacks are checked through ShadowLog lines of the form "UnitySendMessage
 * object.method(argument)" once isUnity is set on the app. dispatchCallback is expected to target
 * NativePluginEventHandler, and dispatchCallbackWithName the object given. In both cases only the
 * last argument appears in the message.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Engine callbacks reach the engine that runs (here Unity): the default object, or the one named. */
@RunWith(RobolectricTestRunner.class)
public class NativeCallBridgeTest {

    private static boolean sent(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Exact equality is required, so extra text around the message fails the match.
            if (item.msg.equals("UnitySendMessage " + message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void callbacksGoToTheUnityObjects() {
        App.get().isUnity = true;
        NativeCallBridge.dispatchCallback("FOLD_SCREEN_CHANGE", "NEW_SCREEN_SIZE", "1080|2340");
        NativeCallBridge.dispatchCallbackWithName("GameRoot", "onPay", "order", "ok");
        assertTrue(sent("NativePluginEventHandler.FOLD_SCREEN_CHANGE(1080|2340)"));
        assertTrue(sent("GameRoot.onPay(ok)"));
    }
}
