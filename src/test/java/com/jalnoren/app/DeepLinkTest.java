package com.jalnoren.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.baseservice.activity.BaseSchemeActivity;
import com.ralbetec.jalnoren.baseservice.manager.SchemeManager;
import com.ralbetec.jalnoren.utils.BBSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.deeplink")
public class DeepLinkTest {

    @Test
    public void deepLinkOpensItsTarget() {
        PrivacyManager.setAgreed(true);
        SchemeManager.get().onWelcomeScene();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("jalnoren://" + RuntimeEnvironment.getApplication().getPackageName() + "/push/openGame?url=level7"))
                .setClass(RuntimeEnvironment.getApplication(), BaseSchemeActivity.class);
        StartWalk walk = new StartWalk();
        walk.start(link);
        walk.walkTo(SplashAct.class, true);
        assertEquals("level7", BBSpUtil.INSTANCE.getString("SCHEME_URL_PARAMS", ""));
    }
}
