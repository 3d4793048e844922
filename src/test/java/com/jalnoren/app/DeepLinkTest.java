package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.deeplink")
public class DeepLinkTest {

    @Test
    public void aDeepLinkWaitsForTheGameStartThenOpensItsTarget() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("jalnoren://" + RuntimeEnvironment.getApplication().getPackageName() + "/push/openGame?url=level7"))
                .setClass(RuntimeEnvironment.getApplication(), BaseSchemeActivity.class);
        StartWalk walk = new StartWalk();
        walk.start(link);
        assertTrue(walk.walkTo(Main.class, true) instanceof Main);
        // the link is stored during the start, until the engine's welcome scene is up
        assertEquals("", BBSpUtil.INSTANCE.getString("SCHEME_URL_PARAMS", ""));
        List<Boolean> homeShows = new ArrayList<>();
        BBHomePageLifecycleManager.getInstance().addListener(new IBBHomePageLifecycle() {
            @Override
            public void onHomePageShow(boolean isFirst) {
                homeShows.add(isFirst);
            }
        });

        // the engine's scripts report the game start
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "2");
        ShadowLooper.idleMainLooper();

        assertEquals("level7", BBSpUtil.INSTANCE.getString("SCHEME_URL_PARAMS", ""));
        // the home popup chain ran to its end: the home page is shown, for the first time
        assertEquals("[true]", homeShows.toString());
    }
}
