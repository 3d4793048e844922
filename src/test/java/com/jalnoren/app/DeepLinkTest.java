package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugins.pao.GameExitHelper;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.baseservice.activity.BaseSchemeActivity;
import com.ralbetec.jalnoren.baseservice.manager.SchemeManager;
import com.ralbetec.jalnoren.utils.BBSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.deeplink")
public class DeepLinkTest {

    private static void openLink(String path) {
        PrivacyManager.setAgreed(true);
        SchemeManager.get().onWelcomeScene();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("jalnoren://" + RuntimeEnvironment.getApplication().getPackageName() + path))
                .setClass(RuntimeEnvironment.getApplication(), BaseSchemeActivity.class);
        StartWalk walk = new StartWalk();
        walk.start(link);
        walk.walkTo(SplashAct.class, true);
    }

    @Test
    public void deepLinkOpensItsTarget() {
        openLink("/push/openGame?url=level7");
        assertEquals("level7", BBSpUtil.INSTANCE.getString("SCHEME_URL_PARAMS", ""));
    }

    @Test
    public void aDirectPushLinkLeavesTheGameWithoutTheExitAd() {
        openLink("/direct/push/openGame?url=level7");
        // the game leaves (PluginBase.onGameExit): no exit ad is tried (its try is stamped first),
        // a second press exits
        assertTrue(GameExitHelper.isExitHandled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.jalnoren.plugin.shutdown.R.string.double_click_tips),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0L, SharedPrefsHelper.getLong2("SHUT_DOWN_LOAD", 0L));
    }
}
