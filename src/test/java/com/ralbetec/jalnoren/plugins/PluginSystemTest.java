/*
 * Checks the static helpers the game calls: PluginSystem's app lookup, app launch and device info
 * JSON, plus EngineShellUtils command runs. Before each test, setUp builds a resumed plain
 * activity and creates a UnityPlayer on it. The PluginSystem calls take no context, yet the
 * intents they start are read from this activity's shadow, and the screen size is read from its
 * display.
 */
package com.ralbetec.jalnoren.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The helpers the Unity game calls on the activity hosting the player.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginSystemTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The player is not kept; the tests depend only on its being constructed with this
        // activity.
        new UnityPlayer(activity, null);
    }

    @Test
    public void theGameLaunchesAnInstalledApp() {
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is registered with a MAIN/LAUNCHER filter, the pair that the platform's
        // launch-intent lookup matches.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);

        assertTrue(PluginSystem.isAppInstalled("com.example.game"));
        PluginSystem.launchApp("com.example.game");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(game, started.getComponent());
        // The launched intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(PluginSystem.isAppInstalled("com.example.absent"));
    }

    @Test
    public void launchingAnAbsentAppStartsNothing() {
        // No package is registered under this name, so nothing may start and the call must return
        // without throwing.
        PluginSystem.launchApp("com.example.absent");

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test(timeout = 20000)
    public void aCommandWritingMoreThanAPipeHoldsOnBothStreamsEnds() {
        // tr writes 100000 'e' characters to stderr and then 100000 'o' characters to stdout, more
        // than a pipe buffer holds. A reader that drained one stream to its end before the other
        // would block, and the 20 s timeout turns such a hang into a failure.
        EngineShellUtils.ExecResult result = EngineShellUtils.execCmd(
                "head -c 100000 /dev/zero | tr '\\0' e >&2; head -c 100000 /dev/zero | tr '\\0' o");

        assertEquals(0, result.exitCode);
        assertEquals(100000, result.output.length());
        assertEquals(100000, result.errorOutput.length());
    }

    @Test
    public void aCommandsLinesKeepTheirBreaks() {
        EngineShellUtils.ExecResult result = EngineShellUtils.execCmd("printf 'a\\nb\\n'; printf 'x\\ny\\n' >&2");

        // Inner line breaks survive while the trailing one is dropped, as the expected strings
        // show.
        assertEquals("a\nb", result.output);
        assertEquals("x\ny", result.errorOutput);
    }

    @Test
    public void deviceInfoJsonCarriesTheScreenSize() throws Exception {
        JSONObject info = new JSONObject(PluginSystem.getDeviceInfoJson());

        // The expected resolution is the default display's width and height joined by a comma, for
        // example "320,470".
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals(width + "," + height, info.getString("resolution"));
    }
}
