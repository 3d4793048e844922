package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugin.PluginStart;
import com.jalnoren.plugin.shutdown.activity.BBWeMediaExitActivity;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.self.OwnAdPickTest;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/** Job: the exit ad (placement 2) on the exit screen the game's exit opens. */
@RunWith(RobolectricTestRunner.class)
public class OwnExitAdTest {

    private static int pixel(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    /** In landscape, in Canada (no consent form there: the consent stand-in never consents). */
    @Test
    @Config(application = App.class, instrumentedPackages = "sandbox.ownexitad", qualifiers = "en-rCA-land")
    public void theGamesExitShowsTheOwnAdOnTheExitScreenInLandscape() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File picture = new File(app.getFilesDir(), "exit-ad.png");
        BufferedImage red = new BufferedImage(123, 45, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = red.getGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 123, 45);
        ImageIO.write(red, "png", picture);
        // the ad SDK's config cached by an earlier run: the exit slot holds one own ad with this picture
        AdPlacement.AdUnit.AdOwnData ad = OwnAdPickTest.ownAd(301, 1f, 0);
        ad.materialLandscapeConfig = ad.materialLandscapeConfig.replace("https://cdn.example/own-301.png", "file://" + picture.getPath());
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        unit.setAdVertiserID(999);
        unit.appId = "own-app";
        unit.setAdOwnDataList(Collections.singletonList(ad));
        AdPlacement exit = new AdPlacement();
        exit.setPlacementId("2");
        exit.setFormat(5);
        exit.setAdUnitList(new CopyOnWriteArrayList<>(Collections.singletonList(unit)));
        AdAllPlacement config = new AdAllPlacement();
        config.setPlaces(new CopyOnWriteArrayList<>(Collections.singletonList(exit)));
        AdPlacementRequestManager.getInstance(app).handleAllPlacement(config); // as the SDK stores a fetched config
        AdPlacementRequestManager.getInstance(app).saveAllPlacementToSP(app, config);

        PrivacyManager.setAgreed(true);
        Robolectric.buildActivity(Activity.class).setup(); // the game's screen
        PluginStart.initSdk(); // the config request fails here (no native key): the ad SDK uses its cache, the exit ad loads
        PluginStart.idle(30);
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "10");
        PluginStart.idle(5);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BBWeMediaExitActivity.class.getName(), next.getComponent().getClassName());
        ImageView adPicture = Robolectric.buildActivity(BBWeMediaExitActivity.class, next).setup().get().findViewById(R.id.adIv);
        for (int i = 0; i < 50 && pixel(adPicture) != Color.RED; i++) {
            PluginStart.idle(1);
        }
        assertEquals(Color.RED, pixel(adPicture)); // the ad's picture, not the grey placeholder
    }
}
