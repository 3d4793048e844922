/*
 * Opens the mall page in both orientations and checks that CommonMallWebActivity's toActivity
 * picks the portrait or the landscape activity from its boolean and puts the URL under URL_KEY.
 * Calling finish on a built MallWebActivity must send a close message to the Unity side.
 * sentToUnity detects that message by polling the UnityPlayer lines in ShadowLog.
 */
package com.ralbetec.jalnoren.baseservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.unity.BBUnityConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Mall (account/toShoppingMall): the mall page opens in the orientation asked for, with its URL,
 * and closing it tells the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsmall")
public class MallWebActivityTest {

    @Test
    public void opensThePortraitOrLandscapeMallWithItsUrl() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // true selects MallWebActivity, and false selects MallWebLandscapeActivity below.
        CommonMallWebActivity.Companion.toActivity(from, true, "https://mall.example/index");
        Intent portrait = shadowOf(from).getNextStartedActivity();
        assertEquals(MallWebActivity.class.getName(), portrait.getComponent().getClassName());
        assertEquals("https://mall.example/index", portrait.getStringExtra("URL_KEY"));

        CommonMallWebActivity.Companion.toActivity(from, false, "https://mall.example/index");
        assertEquals(MallWebLandscapeActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingTheMallTellsTheEngine() throws Exception {
        // Without this init the close message has no Unity host to go to.
        BBUnityConfig.init(); // the Unity host, as PluginUnity3d registers it
        Intent intent = new Intent().putExtra("URL_KEY", "https://mall.example/index");
        MallWebActivity mall = Robolectric.buildActivity(MallWebActivity.class, intent).setup().get();
        // Cleared after setup, so only what finish sends is searched.
        ShadowLog.clear();

        mall.finish();

        assertTrue(mall.isFinishing());
        assertTrue(sentToUnity("SHOPPING_MALL_CALLBACK(close)"));
    }

    /** Whether the game heard this message within 5 s (the callback may run off this thread, as over IPC). */
    public static boolean sentToUnity(String message) throws InterruptedException {
        // Polls every 20 ms for up to 5 seconds. It returns true at the first exact match and
        // false once the time is up.
        long end = System.currentTimeMillis() + 5000;
        do {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
                // Each line must equal the fixed prefix followed by the message as a whole; a
                // partial match is not enough.
                if (("UnitySendMessage NativePluginEventHandler." + message).equals(item.msg)) {
                    return true;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
