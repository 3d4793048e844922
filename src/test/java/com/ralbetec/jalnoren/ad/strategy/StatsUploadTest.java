package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ad.ShadowSqlCipherDatabase;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: stats upload on exit - the caller is released, and stats the server did not take are kept for the next send. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSqlCipherDatabase.class, instrumentedPackages = "net.sqlcipher")
public class StatsUploadTest {

    @Test
    public void statsTheServerDidNotTakeStayStoredAndTheExitIsReleased() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.init(app);
        BBAdPlatform.getInstance().init(app, new AdConfig());
        AdStatManager.getInstance().addAdTrackingInfoFromGetAds(AdStatManager.STATUS_GETADS_REQUEST);
        AdStatManager.getInstance().addAdTrackingInfoFromGetAds(AdStatManager.STATUS_GETADS_REQUEST_FAIL);
        List<String> finished = new CopyOnWriteArrayList<>();
        AdStatDao dao = AdStatDao.getInstance(BaseDBHelper.getInstance(app));

        BBAdPlatformStrategy.sendDataWhenExit(app, () -> finished.add("finish"));

        long end = System.currentTimeMillis() + 15000;
        while ((finished.isEmpty() || dao.queryAll().isEmpty()) && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("finish"), finished);
        List<AdStatBean> kept = dao.queryAll();
        assertEquals(1, kept.size());
        assertEquals(1, kept.get(0).requestCount);
        assertEquals(1, kept.get(0).requestFailCount);
    }
}
