package com.ralbetec.android.config.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.config.library.bean.ConfigDataProcessV2;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.interfaces.DataCallback;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.network.util.CryptoUtils;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Remote app config through ConfigModule, against a local config server that the app's config
 * base URL points at.
 * The library runs on a plain application in its own sandbox: the app's start registers the
 * signature module, whose request keys come from the native library bbc (absent here, so every
 * request of the running app fails to sign; that check stays in force).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "sandbox.config")
public class ConfigModuleTest {

    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        server = ConfigServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs one request and waits for its result: the configs, or "error: message". */
    private static Object request(String key, String tags, boolean force) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Object[] result = new Object[1];
        ConfigModule.getInstance().requestWithFlag(key, tags, force, new DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            @Override
            public void onSuccess(Map<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
                result[0] = data;
                done.countDown();
            }

            @Override
            public void onError(String message) {
                result[0] = "error: " + message;
                done.countDown();
            }

            @Override
            public void onSuccessVerData(VerData verData) {
            }
        });
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    private static String data(String key) {
        return ConfigModule.getInstance().getConfig().get(key).get(0).getData();
    }

    @Test
    public void configsAreFetchedWithTheKeyListAndKept() throws Exception {
        ConfigModule.getInstance().initSimple(2, server.baseUrl(), true, false);
        server.answerConfigs(Map.of("home_banner", List.of(ConfigServer.entry(7, 1, "{\"show\":true}"))), "home_banner");

        Object result = request(null, "home_banner,exit_ad", true);

        Map<?, ?> configs = (Map<?, ?>) result;
        ServerCommonBean banner = ((List<ServerCommonBean>) configs.get("home_banner")).get(0);
        assertEquals(7, banner.getConfigID());
        assertEquals("{\"show\":true}", banner.getData());
        assertTrue(banner.isTargetReported());
        String uri = server.requests.get(server.requests.size() - 1);
        assertTrue(uri, uri.startsWith("/Config/GetConfigV2?") && uri.contains("ConfigKeyList=home_banner%2Cexit_ad"));
        // The config header (ConfigXXTeaHeader) travels XXTEA-encrypted with the business key.
        String header = CryptoUtils.decryptXxtea(server.clientHeaders.get(server.clientHeaders.size() - 1), "config-test-xxtea");
        assertTrue(header, header.contains("SdkVerID") && header.contains("3100") && header.contains("3.1.0.0"));
        assertEquals(configs, ConfigModule.getInstance().getConfig());

        // A shown config whose use is reported goes to the stat path.
        ConfigModule.getInstance().reportError(String.valueOf(banner.getConfigID()));
        long end = System.currentTimeMillis() + 10000;
        while (!server.requests.get(server.requests.size() - 1).startsWith("/Config/Stat?") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        String stat = server.requests.get(server.requests.size() - 1);
        assertTrue(stat, stat.startsWith("/Config/Stat?") && stat.contains("ConfigID=7") && stat.contains("StatType=show"));
    }

    @Test
    public void keyedAnswersMergeFailuresKeepAndEmptyFullAnswersClear() throws Exception {
        ConfigModule.getInstance().initSimple(2, server.baseUrl(), true, false);
        server.answerConfigs(Map.of("a", List.of(ConfigServer.entry(1, 1, "a1")), "b", List.of(ConfigServer.entry(2, 1, "b1"))));
        request(null, null, true);

        // A keyed answer replaces only its key.
        server.answerConfigs(Map.of("b", List.of(ConfigServer.entry(2, 2, "b2"))));
        request("b", null, true);
        assertEquals("a1", data("a"));
        assertEquals("b2", data("b"));

        // A keyed request already answered is served from memory.
        int asked = server.requests.size();
        assertEquals("b2", ((Map<String, List<ServerCommonBean>>) request("b", null, false)).get("b").get(0).getData());
        assertEquals(asked, server.requests.size());

        // A failed request keeps what was there.
        server.fail(500);
        assertTrue(request(null, null, true).toString().startsWith("error"));
        assertEquals("a1", data("a"));

        // An empty full answer is an error and clears the config.
        server.answerConfigs(Map.of());
        assertTrue(request(null, null, true).toString().startsWith("error"));
        assertNull(ConfigModule.getInstance().getConfig());
    }

    @Test
    public void percentageRollOutIsDrawnOncePerConfigVersion() throws Exception {
        ConfigModule.getInstance().initSimple(2, server.baseUrl(), true, true);
        server.answerConfigs(Map.of(
                "always", List.of(ConfigServer.percentEntry(11, 1, 100)),
                "never", List.of(ConfigServer.percentEntry(12, 1, -1)),
                "plain", List.of(ConfigServer.entry(13, 1, "{}"))));
        request(null, null, true);
        assertTrue(ConfigModule.getInstance().getConfig().get("always").get(0).isShowData());
        assertFalse(ConfigModule.getInstance().getConfig().get("never").get(0).isShowData());
        assertTrue(ConfigModule.getInstance().getConfig().get("plain").get(0).isShowData());
        assertEquals(2, DatabaseManager.where("").find(ConfigDataProcessV2.class).size());

        // Same version, now at 100 %: the stored draw stays.
        server.answerConfigs(Map.of("never", List.of(ConfigServer.percentEntry(12, 1, 100))));
        request(null, null, true);
        assertFalse(ConfigModule.getInstance().getConfig().get("never").get(0).isShowData());

        // A new version is drawn again.
        server.answerConfigs(Map.of("never", List.of(ConfigServer.percentEntry(12, 2, 100))));
        request(null, null, true);
        assertTrue(ConfigModule.getInstance().getConfig().get("never").get(0).isShowData());
        List<ConfigDataProcessV2> rows = DatabaseManager.where("configID = ?", "12").find(ConfigDataProcessV2.class);
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getConfigVerID());
        assertNotNull(ConfigModule.getInstance().getBasicPackageInfo());
    }

    @Test
    public void theLastFullConfigIsServedAtTheNextStartBeforeAnyRequest() throws Exception {
        ConfigModule.getInstance().initSimple(2, server.baseUrl(), true, false);
        server.answerConfigs(Map.of("home_banner", List.of(ConfigServer.entry(7, 1, "{\"show\":true}"))));
        request(null, null, true);

        // The next start: the config factories begin empty (their statics, as in a new process).
        for (String adapter : new String[]{"localAdapter", "remoteAdapter"}) {
            java.lang.reflect.Field field = ConfigModule.class.getDeclaredField(adapter);
            field.setAccessible(true);
            field.set(null, null);
        }
        ConfigModule.getInstance().initSimple(2, server.baseUrl(), true, false);
        int asked = server.requests.size();

        assertEquals("{\"show\":true}", data("home_banner"));
        assertEquals(asked, server.requests.size());
    }
}
