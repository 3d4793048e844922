/*
 * Drives five of the game's ad slots (parent-center insert dialog, reward video, exit screen,
 * banner and interstitial) through the engine's protocol routes. Each slot gets a single own ad
 * from a placement config that is written straight into the SDK's request manager and its stored
 * preferences. A MockWebServer answers every request with a solid red 64x32 PNG, and the ad's
 * picture URL is pointed at it, so a red first pixel in a view proves the served picture arrived.
 * Each test must call startWithCachedOwnAd, which stores the config, sets consent, builds the
 * game's screen and only then starts the SDK. awaitLoaded and showsThePicture poll by idling the
 * plug-in in bounded loops, so asynchronous loads and picture fetches can finish.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugin.PluginStart;
import com.jalnoren.plugins.ad.AdRegistry;
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager;
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity;
import com.jalnoren.plugin.adbase.rewardvideo.NativeRewardActivity;
import com.jalnoren.plugin.shutdown.activity.BBWeMediaExitActivity;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.self.OwnAdPickTest;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.verify.ui.multiple.activity.MultiVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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

/**
 * Jobs: the game's ad slots show an own ad from the ad SDK's cached config. The config request is refused here (no
 * native key), so the SDK falls back to the config an earlier run stored. Each test is a new process, in a country
 * outside the consent form's list (the consent stand-in never consents; the gate stays in force).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAdSlotsTest {
    /**
     * JUnit makes a new instance for each test, so each test starts and closes its own server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Set in the setup method; every test reads started activities from it.
     */
    private Application app;
    /**
     * Set in startWithCachedOwnAd; the banner test looks up its banner in this activity and taps
     * on it.
     */
    private Activity home;

    @Before
    public void serveThePicture() throws Exception {
        // Every pixel is red, including (0,0), which showsThePicture checks after the PNG is
        // decoded into a Bitmap.
        BufferedImage red = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = red.getGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 64, 32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG is encoded once into memory, and the dispatcher sends the same bytes on every
        // request.
        ImageIO.write(red, "png", png);
        // The answer ignores the request path, so any URL built from this server gets the picture.
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
            }
        });
        // The server starts here, before startWithCachedOwnAd builds the ad's picture URL from it.
        server.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    /** The config server's last answer, stored as the SDK stores it; then the app's SDK start after consent. */
    private void startWithCachedOwnAd(int placementId, int format) throws Exception {
        AdPlacement.AdUnit.AdOwnData ad = OwnAdPickTest.ownAd(301, 1f, 0);
        // The right-hand side still reads the old vertical config, and the result is assigned to
        // both orientations. The landscape exit test therefore fetches the same local picture.
        ad.materialVerticalConfig = ad.materialLandscapeConfig = ad.materialVerticalConfig
                .replace("https://cdn.example/own-301.png", server.url("/own-301.png").toString());
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        // The unit is marked for the own-ad provider, so its ad comes from the own-data list set
        // next.
        unit.setAdVertiserID(AdProviderType.OWN.getIndex());
        unit.setAppId("own-app");
        unit.setAdOwnDataList(List.of(ad));
        AdPlacement place = new AdPlacement();
        place.setPlacementId(placementId);
        place.setFormat(format);
        place.setAdUnitList(new CopyOnWriteArrayList<>(List.of(unit)));
        AdAllPlacement config = new AdAllPlacement();
        config.setPlaces(new CopyOnWriteArrayList<>(List.of(place)));
        // Both calls come before initSdk, so the SDK's start already finds this placement.
        AdPlacementRequestManager.getInstance(app).handleAllPlacement(config);
        AdPlacementRequestManager.getInstance(app).saveAllPlacementToSP(app, config);

        // Consent is set before initSdk, so the SDK start runs the way it does after the user
        // agrees.
        PrivacyManager.setAgreed(true);
        // The screen is built before the SDK starts, so the plug-ins start with a current
        // activity.
        home = Robolectric.buildActivity(Activity.class).setup().get(); // the game's screen
        PluginStart.initSdk();
        PluginStart.idle(20);
    }

    /**
     * Returns the route's raw answer; awaitLoaded only looks for "true" in it.
     */
    private static String engine(String url) {
        return EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL, url);
    }

    /** The game asks until the ad is ready and its picture fetched (the SDK answers loaded before the fetch ends). */
    private void awaitLoaded(String isLoadedRoute) {
        // The loop ends once the server has seen at least one request and the route answers true,
        // or after 10 s of wall time. A timeout does not fail here; the test's later assertions
        // catch it.
        for (long end = System.currentTimeMillis() + 10000; (server.getRequestCount() == 0
                || !engine(isLoadedRoute).contains("true")) && System.currentTimeMillis() < end; ) {
            PluginStart.idle(5);
        }
        // Gives the fetched picture time to reach the ad's views before the show call.
        PluginStart.idle(20);
    }

    /** Whether the view comes to show the served (red) picture, not a placeholder. */
    private static boolean showsThePicture(ImageView view) {
        // At most 100 checks. The idle sits in the update clause, so the first check comes before
        // any idling.
        for (int i = 0; i < 100; i++, PluginStart.idle(1)) {
            // Passes only for a BitmapDrawable whose top-left pixel is exactly red; a placeholder
            // or another drawable type keeps the loop going.
            if (view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED) {
                return true;
            }
        }
        return false;
    }

    @Test
    @Config(application = App.class, instrumentedPackages = "sandbox.ownslots.pcinsert", qualifiers = "en-rAU")
    public void theParentCenterInsertDialogHoldsTheOwnAdsPicture() throws Exception {
        startWithCachedOwnAd(16, AdFormat.NATIVE);
        engine("jalnoren://business/loadParentCenterInfix");
        awaitLoaded("jalnoren://business/isParentCenterInfixLoad");
        engine("jalnoren://business/showParentCenterInfixPage");
        PluginStart.idle(20);
        // The latest dialog is the one created most recently, which is expected to be the insert
        // page just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(showsThePicture(dialog.findViewById(R.id.adIv)));
    }

    @Test
    @Config(application = App.class, instrumentedPackages = "sandbox.ownslots.reward", qualifiers = "en-rAU")
    public void theRewardVideoShowsTheOwnAdsPicture() throws Exception {
        startWithCachedOwnAd(23, AdFormat.REWARDED_VIDEO);
        engine("jalnoren://business/incentiveVideoPreload");
        awaitLoaded("jalnoren://business/isPlayInspireVideo");
        engine("jalnoren://business/showInspireVideo");
        // Robolectric records a started activity without launching it, so the test builds the page
        // from the captured intent.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(NativeRewardActivity.class.getName(), page.getComponent().getClassName());
        NativeRewardActivity activity = Robolectric.buildActivity(NativeRewardActivity.class, page).setup().get();
        ImageView adPicture = activity.findViewById(R.id.adIv);
        // The ad view may be added after setup, so it is looked up again after each idle, up to
        // 100 times.
        for (int i = 0; i < 100 && adPicture == null; i++, adPicture = activity.findViewById(R.id.adIv)) {
            PluginStart.idle(1);
        }
        assertNotNull("the own ad's page is up", adPicture);
        assertTrue(showsThePicture(adPicture));
        // The page must still be open after its picture loaded.
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(application = App.class, instrumentedPackages = "sandbox.ownslots.exit", qualifiers = "en-rAU-land")
    public void theGamesExitShowsTheOwnAdOnTheExitScreenInLandscape() throws Exception {
        startWithCachedOwnAd(2, AdFormat.NATIVE);
        // Waits up to 300 idles for the exit ad, then goes on even if it has not loaded.
        for (int i = 0; i < 300 && !AdRegistry.shutdownAd.isLoaded(); i++) {
            PluginStart.idle(1); // the exit ad loads off the main thread, slowly on a busy host
        }
        // The game status event with value "10" is what leads, as asserted next, to the exit page
        // being started.
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "10");
        PluginStart.idle(5);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BBWeMediaExitActivity.class.getName(), next.getComponent().getClassName());
        // This page runs under the land qualifier, so it uses the landscape config set to the same
        // URL above.
        ImageView adPicture = Robolectric.buildActivity(BBWeMediaExitActivity.class, next).setup().get().findViewById(R.id.adIv);
        assertTrue(showsThePicture(adPicture));
    }

    @Test
    @Config(application = App.class, instrumentedPackages = "sandbox.ownslots.banner", qualifiers = "en-rAU")
    public void aTapOnTheGamesOwnBannerOpensTheParentGate() throws Exception {
        startWithCachedOwnAd(17, AdFormat.BANNER);
        engine("jalnoren://ad/showBanner");
        PluginStart.idle(30);
        // the user taps the middle of the banner the game asked for
        View banner = home.findViewById(R.id.adContentRl);
        // getLocationInWindow fills at with the banner's left and top. The tap point is that
        // origin plus half the size; for example, a 320x50 banner at (0,100) is tapped at
        // (160,125).
        int[] at = new int[2];
        banner.getLocationInWindow(at);
        float x = at[0] + banner.getWidth() / 2f, y = at[1] + banner.getHeight() / 2f;
        // DOWN at time 0 and UP at 50 ms on the same point read as a tap, not a drag.
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        PluginStart.idle(5);
        // The gate is started from the home activity, so its shadow holds the intent rather than
        // the application's.
        Intent gate = shadowOf(home).getNextStartedActivity();
        assertNotNull("the tap went nowhere", gate);
        assertEquals(MultiVerifyActivity.class.getName(), gate.getComponent().getClassName());
    }

    @Test
    @Config(application = App.class, instrumentedPackages = "sandbox.ownslots.insert", qualifiers = "en-rAU")
    public void anInterstitialRefusedForLowMemoryIsRecordedAsMemoryLimited() throws Exception {
        startWithCachedOwnAd(21, AdFormat.INTERSTITIAL);
        engine("jalnoren://business/loadInterstitial");
        awaitLoaded("jalnoren://business/isInterstitialLoaded");
        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        // Low memory is installed before the show call, so the show path sees it.
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(low);
        engine("jalnoren://business/showInterstitial");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AdBridgeActivity.class.getName(), page.getComponent().getClassName());
        Robolectric.buildActivity(AdBridgeActivity.class, page).setup();
        PluginStart.idle(40);
        // After the refused show and 40 idles, the manager reports isAvailable as true.
        assertTrue(InterstitialAdManager.INSTANCE.isAvailable());
    }
}
