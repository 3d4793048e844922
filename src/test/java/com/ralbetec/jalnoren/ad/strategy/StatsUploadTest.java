package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.ClientRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Job: stats upload on exit. The stats host is fixed in NetApi; the app's network setting (the shared
 * client's proxy) and the SDK's http switch carry it to a local server, and the host's encryption
 * callback (AdConfig.setNetCallBack) encodes the body. The request header needs the native key.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsUploadTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> finished = new CopyOnWriteArrayList<>();

    @After
    public void stopServer() throws Exception {
        LogUtil.enableHttp = false;
        ClientRegistry.getDefault().setProxy(Proxy.NO_PROXY);
        server.shutdown();
    }

    private static void reset(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void awaitEarlierAdWork() throws Exception {
        Field pool = ThreadHelper.class.getDeclaredField("mNormalTask");
        pool.setAccessible(true);
        ThreadPoolExecutor work = (ThreadPoolExecutor) pool.get(null);
        long end = System.currentTimeMillis() + 10000;
        while (work != null && (work.getActiveCount() > 0 || !work.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static int requestCounts(AdStatDao dao) {
        return dao.queryAll().stream().mapToInt(bean -> bean.requestCount).sum();
    }

    @Test
    public void statsWithoutTheSignedHeaderNeverLeaveAndStayStoredForTheNextSend() throws Exception {
        server.enqueue(new MockResponse().setBody(Base64.encodeToString(
                "{\"resultCode\":\"0\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        server.start();
        // a fresh process: earlier tests' stats work (it holds their context) has ended, the SDK's
        // singletons start empty
        awaitEarlierAdWork();
        reset(NetApi.class, "mProtocolInstance");
        reset(AdStatManager.class, "sIntance");
        reset(BaseDBHelper.class, "baseDBHelper");
        reset(AdStatDao.class, "instance");
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.init(app);
        ClientRegistry.getDefault().setProxy(server.toProxyAddress());
        LogUtil.enableHttp = true;
        AdConfig config = new AdConfig();
        config.setNetCallBack(new AdConfig.INetCallBack() {
            public byte[] encrypt(byte[] data) {
                return data;
            }

            public byte[] decrypt(byte[] data) {
                return data;
            }
        });
        BBAdPlatform.getInstance().init(app, config);
        AdStatManager.getInstance().addAdTrackingInfoFromGetAds(AdStatManager.STATUS_GETADS_REQUEST);
        AdStatManager.getInstance().addAdTrackingInfoFromGetAds(AdStatManager.STATUS_GETADS_REQUEST_FAIL);
        AdStatDao dao = AdStatDao.getInstance(BaseDBHelper.getInstance(app));

        BBAdPlatformStrategy.sendDataWhenExit(app, () -> finished.add("finish"));
        long end = System.currentTimeMillis() + 30000;
        // the clock stands still: the manager's debounced save (3 s on) of its new bean does not run;
        // a stats bean is keyed by the second it was made, and here both beans share that second
        while ((finished.isEmpty() || requestCounts(dao) == 0) && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // the request header is encrypted with the native library's key, which this machine lacks:
        // the network layer refuses the unsigned request before it leaves
        assertEquals(0, server.getRequestCount());
        assertEquals(List.of("finish"), finished);
        // the counts are back in the store for the next send
        assertEquals(JsonUtil.toJson(dao.queryAll()), 1, requestCounts(dao));
        assertEquals(1, dao.queryAll().stream().mapToInt(bean -> bean.requestFailCount).sum());
    }
}
