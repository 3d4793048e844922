package com.ralbetec.jalnoren.baseservice.business.operationrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.RecommendAdBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.dialog.RecommendAdDialog;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The recommend popup as the running app gets it: the remote config's recommend entries (the last
 * full config, kept from an earlier run: this host refuses the native key, so the config request
 * fails and its callback loads the stored config), their image fetched by the app's downloader
 * (okdownload, an unsigned request) from a local server, then the engine's route shows the popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RecommendPopupTest.AppAfterAnEarlierRun.class, instrumentedPackages = "sandbox.recommend")
public class RecommendPopupTest {

    private static MockWebServer images;

    /** The app, started on a device where an earlier run stored the full remote config. */
    public static class AppAfterAnEarlierRun extends App {
        @Override
        public void onCreate() {
            String popup = "{\\\"image\\\":\\\"" + images.url("/rec/popup.png") + "\\\",\\\"openType\\\":\\\"2\\\","
                    + "\\\"open_url\\\":\\\"https://example.com/\\\",\\\"userType\\\":\\\"1\\\","
                    + "\\\"mark\\\":\\\"rec_ad_home\\\",\\\"showNum\\\":1}";
            getSharedPreferences("global_config_V2", Context.MODE_PRIVATE).edit()
                    .putString("app_config_bean_V2", "{\"matrix_Business_Recommend\":[{\"data\":\"" + popup
                            + "\",\"configID\":31,\"configVerID\":1,\"showData\":true}]}")
                    .commit();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        images = new MockWebServer();
        images.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // a small image, as the config's image address serves it (a HEAD gets its headers only)
                byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
                if ("HEAD".equals(request.getMethod())) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setHeader("Content-Length", png.length);
                }
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
            }
        });
        images.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        images.shutdown();
    }

    @Test
    public void configuredPopupIsFetchedAndShownOnceByTheEngineRoute() throws Exception {
        PrivacyManager.setAgreed(true);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        Robolectric.buildActivity(Activity.class).setup();
        RecommendAdBo bo = OperationRecommendSystem.getInstance().getRecommendAdBo();
        // a device with free storage (the downloader checks it before writing)
        ShadowStatFs.registerStats(bo.imagePath, 1000, 1000, 1000);
        // as the splash does once the user has agreed: the business plug-in starts the popup SDK
        AppModuleManager.get().initSDK();

        File image = new File(bo.imagePath, "popup.png");
        long end = System.currentTimeMillis() + 15000;
        while (image.length() < 8 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("the popup image is fetched from the config's address", 8, image.length());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        String shown = EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL,
                "jalnoren://business/showRecommendAd?type=rec_ad_home");
        ShadowLooper.idleMainLooper();
        assertTrue(shown, shown.contains("true"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RecommendAdDialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // shown as often as the config allows (once), and never for another mark
        String again = EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL,
                "jalnoren://business/showRecommendAd?type=rec_ad_home");
        assertFalse(again, again.contains("true"));
        String other = EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL,
                "jalnoren://business/showRecommendAd?type=rec_ad_exit");
        assertFalse(other, other.contains("true"));
    }
}
