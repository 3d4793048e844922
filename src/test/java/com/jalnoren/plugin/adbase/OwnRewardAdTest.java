package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugin.PluginStart;
import com.jalnoren.plugin.adbase.rewardvideo.NativeRewardActivity;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.self.OwnAdPickTest;
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfigList;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Job: the game's reward video (jalnoren://business routes) with an own image ad in the ad SDK's cached config. */
@RunWith(RobolectricTestRunner.class)
public class OwnRewardAdTest {

    private static String engine(String url) {
        return EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL, url);
    }

    @Test
    // a process of its own; a country outside the consent form's list, where ads may be requested without it
    @Config(application = App.class, instrumentedPackages = "sandbox.ownreward", qualifiers = "en-rAU")
    public void theRewardVideoShowsTheOwnAdsPicture() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
            server.setDispatcher(new Dispatcher() {
                @Override public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
                }
            });
            server.start();
            Application app = RuntimeEnvironment.getApplication();
            // the config server's last answer, as the ad SDK keeps it: the reward video (placement 23) with an own image ad
            AdPlacement.AdUnit.AdOwnData ad = OwnAdPickTest.ownAd(301, 1f, 0);
            AdOwnMaterialConfig material = new AdOwnMaterialConfig();
            material.materialUrl = server.url("/own-301.png").toString();
            AdOwnMaterialConfigList materials = new AdOwnMaterialConfigList();
            materials.list = List.of(material);
            ad.materialVerticalConfig = ad.materialLandscapeConfig = JsonUtil.toJson(materials);
            AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
            unit.setAdVertiserID(AdProviderType.OWN.getIndex());
            unit.setAppId("own-app");
            unit.setAdOwnDataList(List.of(ad));
            AdPlacement reward = new AdPlacement();
            reward.setPlacementId(23);
            reward.setFormat(AdFormat.REWARDED_VIDEO);
            reward.setAdUnitList(new CopyOnWriteArrayList<>(List.of(unit)));
            AdAllPlacement config = new AdAllPlacement();
            config.setPlaces(new CopyOnWriteArrayList<>(List.of(reward)));
            AdPlacementRequestManager.getInstance(app).handleAllPlacement(config);
            AdPlacementRequestManager.getInstance(app).saveAllPlacementToSP(app, config);

            PrivacyManager.setAgreed(true);
            Robolectric.buildActivity(android.app.Activity.class).setup();
            PluginStart.initSdk();
            PluginStart.idle(20);
            engine("jalnoren://business/incentiveVideoPreload");
            // the game asks until the ad is ready (its picture fetched)
            for (long end = System.currentTimeMillis() + 10000; (server.getRequestCount() == 0
                    || !engine("jalnoren://business/isPlayInspireVideo").contains("true")) && System.currentTimeMillis() < end; ) {
                PluginStart.idle(5);
            }
            PluginStart.idle(10);
            engine("jalnoren://business/showInspireVideo");
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(NativeRewardActivity.class.getName(), page.getComponent().getClassName());
            NativeRewardActivity activity = Robolectric.buildActivity(NativeRewardActivity.class, page).setup().get();
            ImageView picture = activity.findViewById(R.id.adIv);
            for (long end = System.currentTimeMillis() + 10000; (picture == null || !(picture.getDrawable() instanceof BitmapDrawable))
                    && System.currentTimeMillis() < end; picture = activity.findViewById(R.id.adIv)) {
                PluginStart.idle(5);
            }
            assertNotNull("the own ad's page is up", picture);
            // the served picture (64 x 32), fitted to the view
            Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
            assertEquals(2 * bitmap.getHeight(), bitmap.getWidth());
            assertFalse(activity.isFinishing());
        }
    }
}
