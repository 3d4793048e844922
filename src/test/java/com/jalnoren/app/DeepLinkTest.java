package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalnoren.plugin.main.activity.SchemeActivity;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.activity.BaseSchemeActivity;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.utils.BBSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.deeplink")
public class DeepLinkTest {

    /** Starts the app from the link and walks the start to Main. */
    private static void startFrom(String path) {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("jalnoren://" + RuntimeEnvironment.getApplication().getPackageName() + path))
                .setClass(RuntimeEnvironment.getApplication(), BaseSchemeActivity.class);
        StartWalk walk = new StartWalk();
        walk.start(link);
        assertTrue(walk.walkTo(Main.class, true) instanceof Main);
    }

    /** The engine's scripts report the game start. */
    private static void gameStarts() {
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "2");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDeepLinkWaitsForTheGameStartThenOpensItsTarget() {
        startFrom("/push/openGame?url=level7");
        // the link is stored during the start, until the engine's welcome scene is up
        assertEquals("", BBSpUtil.INSTANCE.getString("SCHEME_URL_PARAMS", ""));
        List<Boolean> homeShows = new ArrayList<>();
        BBHomePageLifecycleManager.getInstance().addListener(new IBBHomePageLifecycle() {
            @Override
            public void onHomePageShow(boolean isFirst) {
                homeShows.add(isFirst);
            }
        });

        gameStarts();

        assertEquals("level7", BBSpUtil.INSTANCE.getString("SCHEME_URL_PARAMS", ""));
        // the home popup chain ran to its end: the home page is shown, for the first time
        assertEquals("[true]", homeShows.toString());
    }

    @Test
    @Config(instrumentedPackages = "sandbox.directpush") // a fresh start, not after the other test's
    public void aDirectPushLinkLeavesTheGameWithoutTheExitAd() {
        startFrom("/direct/push/openGame?url=level7");
        gameStarts();
        // the engine reports the game's exit: no exit ad is tried (its try is stamped first),
        // a second press exits
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "10");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.jalnoren.plugin.shutdown.R.string.double_click_tips),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0L, SharedPrefsHelper.getLong("SHUT_DOWN_LOAD", 0L));
    }

    @Test
    @Config(instrumentedPackages = "sandbox.percentlink")
    public void aPushLinkWithAPlainPercentSignStillStartsTheApp() {
        // the route itself refuses the bare "%" in its parameters; the start goes on to Main
        startFrom("/push/openGame?url=50%");
    }

    @Test
    @Config(instrumentedPackages = "sandbox.bbslink")
    public void aBbsLinkWithAPlainPercentSignIsKeptAndStartsTheSplash() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bbs://openGame?off=50%"))
                .setClass(RuntimeEnvironment.getApplication(), SchemeActivity.class);
        assertTrue(new StartWalk().start(link).isFinishing());
        assertEquals("openGame?off=50%", SharedPrefsHelper.getString("SCHEME_URL_PARAMS", ""));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashAct.class.getName(), next.getComponent().getClassName());
    }
}
