/*
 * Each utility in the package runs under Robolectric, and each test checks a visible effect rather
 * than internal state. The effects checked are values read back from the store, the intent left on
 * an activity's started queue, a posted notification and its pending intent, a file on disk, and
 * the lines ShadowLog captured. The static helpers are called without a context, so several tests
 * first build and set up a plain Activity. Each test stands alone, and the log test restores the
 * debuggable flag itself.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.receiver.NoticeReceiver;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The engine's key-value store, web links, screen fitting, the game-callback log (debug builds
 * only), resource download (a file already there
 * is reused) and the local notification (a tap brings
 * the app to the front) of com.jalnoren.utils.
 */
@RunWith(RobolectricTestRunner.class)
public class JalnorenUtilsTest {

    @Test
    public void engineStoreKeepsValuesAndNamedFilesStayApart() {
        // Two keys go in through one map call, and removeAll then deletes level and coins
        // together. The name key, written in the same map, must survive, which shows removal
        // touches only the keys passed.
        SharedPrefsHelper.putStringMap(Map.of("level", "7", "name", "Ann"));
        SharedPrefsHelper.putLong("coins", 12L);
        assertEquals("7", SharedPrefsHelper.getString("level", ""));
        assertEquals(12L, SharedPrefsHelper.getLong("coins", 0L));
        SharedPrefsHelper.removeAll("level", "coins");
        assertFalse(SharedPrefsHelper.containsKey("level"));
        assertTrue(SharedPrefsHelper.containsKey("name"));
        // The named file keeps its own name entry: writing Bo there must leave Ann in the default
        // store, and each getter reads its own file.
        SharedPrefsHelper.putNamedString("other_file", "name", "Bo");
        assertEquals("Ann", SharedPrefsHelper.getString("name", ""));
        assertEquals("Bo", SharedPrefsHelper.getNamedString("other_file", "name", ""));
    }

    @Test
    public void aWebLinkOpensTheUnifiedPageFromTheCurrentScreen() {
        NetUtil.refreshNetActiveState();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The link helper gets no activity. The intent it starts is expected on the shadow of the
        // activity set up just before, with the URL under URL_KEY and the title under the page's
        // title extra.
        WebLinkUtil.openUnifyWebView("Help", "https://h5.example/help", "", "", "0", true, true, false, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://h5.example/help", page.getStringExtra("URL_KEY"));
        assertEquals("Help", page.getStringExtra(BaseUnifyWebViewActivity.EXTRA_KEY_TITLE));
    }

    @Test
    public void aPictureFitsItsBoxInTheScreensRatio() {
        // The expected sizes keep the screen's aspect inside the box. For a 1000×500 box on a
        // 1920×1080 screen, height 500 is the limit and the width 500 × 1920 / 1080 = 888.9 is cut
        // to 888. The portrait case swaps both sides.
        assertEquals(new kotlin.Pair<>(888, 500), ScreenAdapterUtil.INSTANCE.calcFitSize(1000f, 500f, 1920, 1080));
        assertEquals(new kotlin.Pair<>(500, 888), ScreenAdapterUtil.INSTANCE.calcFitSize(500f, 1000f, 1080, 1920));
    }

    @Test
    public void aNotificationTapBringsTheAppToTheFront() {
        Robolectric.buildActivity(Activity.class).setup();
        // The notification is expected under id 1 on channel "0", and that channel must also be
        // registered with the manager.
        NotificationHelper.showNotification("Reminder", "Time to play", "payload");
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("0", notification.getChannelId());
        assertTrue(manager.getNotificationChannel("0") != null);

        // The content intent is unwrapped to the broadcast it carries. The receiver is then run
        // directly with that intent, and it must start SplashAct.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NoticeReceiver.class.getName(), tap.getComponent().getClassName());
        new NoticeReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        assertEquals(SplashAct.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aResourceAlreadyDownloadedIsReused() throws Exception {
        String url = "https://cdn.example/res/intro.mp3";
        // The expected path ends in the type folder followed by the URL's last path segment, so
        // intro.mp3 lands in .../audio/intro.mp3.
        String path = ResourceHelper.INSTANCE.buildFilePath("audio", url);
        assertTrue(path.endsWith("/audio/intro.mp3"));
        File file = new File(path);
        file.getParentFile().mkdirs();
        // A three-byte file is written at that path first, so downloadFile finds it present and
        // must report that same path through onSuccess.
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        List<String> results = new ArrayList<>();
        kotlin.jvm.functions.Function1<String, kotlin.Unit> onSuccess = result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        };
        ResourceHelper.INSTANCE.downloadFile("audio", url, "intro", onSuccess, null);
        // An empty URL is also expected to answer through onSuccess, with an empty string. The
        // list therefore holds the path, then "", in call order, and no error callback is given.
        ResourceHelper.INSTANCE.downloadFile("audio", "", "none", onSuccess, null);
        assertEquals(List.of(path, ""), results);
    }

    /**
     * Scans every message ShadowLog has captured for one naming PAY with callback ok. The check
     * matches substrings, so the order of keys in the message does not matter.
     */
    private static boolean gameCallbackLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("\"name\":\"PAY\"") && item.msg.contains("\"callback\":\"ok\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gameCallbacksAreLoggedOnlyInADebugBuild() {
        LogUtil.openInterceptor(false); // the debug system's log initializer may have opened it
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE; // a release build
        DebugLog.gameCallbackLog("PAY", "order", "ok");
        assertFalse(gameCallbackLogged());
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            DebugLog.gameCallbackLog("PAY", "order", "ok");
        } finally {
            // Clearing the flag in finally leaves the application a release build even if the call
            // throws.
            info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
        // The assertion runs after the flag is restored, so it looks for the line logged while the
        // flag was set.
        assertTrue(gameCallbackLogged());
    }
}
