package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugin.PluginStart;
import com.jalnoren.plugin.adbase.R;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.self.OwnAdPickTest;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.verify.ui.multiple.activity.MultiVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: the game's banner (placement 17) shows an own ad from the ad SDK's cached config; a tap on it asks the parent gate. */
@RunWith(RobolectricTestRunner.class)
public class OwnBannerAdTest {

    @Test
    @Config(application = App.class, instrumentedPackages = "sandbox.ownbanner", qualifiers = "en-rAU")
    public void aTapOnTheGamesOwnBannerOpensTheParentGate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getFilesDir(), "own-banner.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(720, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AdPlacement.AdUnit.AdOwnData ad = OwnAdPickTest.ownAd(301, 1f, 0);
        ad.materialVerticalConfig = ad.materialVerticalConfig.replace("https://cdn.example/own-301.png", picture.getPath());
        ad.materialLandscapeConfig = ad.materialVerticalConfig;
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        unit.setAdVertiserID(AdProviderType.OWN.getIndex());
        unit.appId = "own-app";
        unit.setAdOwnDataList(List.of(ad));
        AdPlacement place = new AdPlacement();
        place.setPlacementId("17");
        place.setAdUnitList(new CopyOnWriteArrayList<>(List.of(unit)));
        AdAllPlacement config = new AdAllPlacement();
        config.setPlaces(new CopyOnWriteArrayList<>(List.of(place)));
        AdPlacementRequestManager.getInstance(app).handleAllPlacement(config);
        AdPlacementRequestManager.getInstance(app).saveAllPlacementToSP(app, config);

        PrivacyManager.setAgreed(true);
        PluginStart.initSdk();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PluginStart.idle(20);
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL, "jalnoren://ad/showBanner");
        PluginStart.idle(30);

        // the user taps the middle of the banner the game asked for
        View banner = home.findViewById(R.id.adContentRl);
        int[] at = new int[2];
        banner.getLocationInWindow(at);
        float x = at[0] + banner.getWidth() / 2f, y = at[1] + banner.getHeight() / 2f;
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        PluginStart.idle(5);
        Intent gate = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull("the tap went nowhere", gate);
        assertEquals(MultiVerifyActivity.class.getName(), gate.getComponent().getClassName());
    }
}
