/*
 * Exercises DownloadDao against the ad database on a Robolectric application. Rows are inserted,
 * looked up, updated and deleted, and the video rows are trimmed to a count. Type 0 rows here
 * carry a package and an .apk URL, and type 1 rows a video URL. The setup resets the database
 * helper and the dao singletons before init, so every test begins with an empty table.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Jobs: the download rows of own-ad APKs and videos in the ad database (download-row API, video cache). */
@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {
    private Application app;
    private DownloadDao dao;

    @Before
    public void openDatabase() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(BaseDBHelper.class, "baseDBHelper", null);
        ReflectionHelpers.setStaticField(DownloadDao.class, "instance", null);
        BBAdPlatform.getInstance().init(app, new AdConfig());
        dao = DownloadDao.getInstance(BaseDBHelper.getInstance(app));
    }

    /**
     * The given time fills both downloadId and downloadTime, so the tests can update a row by that
     * id and order videos by that time.
     */
    private AdDownloadBean row(int type, String uniqueId, String url, String path, long time) {
        AdDownloadBean bean = new AdDownloadBean();
        bean.type = type;
        bean.uniqueId = uniqueId;
        bean.downloadUrl = url;
        bean.downloadId = time;
        bean.path = path;
        bean.downloadTime = time;
        return bean;
    }

    @Test
    public void rowIsFoundByPackageOrUrlUpdatedByDownloadIdAndDeleted() {
        // insert returns a positive value when the row is stored.
        assertTrue(dao.insert(row(0, "com.example.game", "https://cdn.example/game.apk", "/sdcard/game.apk", 41L)) > 0);
        assertTrue(dao.insert(row(1, "", "https://cdn.example/clip.mp4", "/sdcard/clip.mp4", 42L)) > 0);

        // An APK row is found by its package with an empty URL, and a video row, which has no
        // package, by its URL. An unknown URL gives null.
        assertEquals("/sdcard/game.apk", dao.queryAdDownloadBean(0, "com.example.game", "").path);
        assertEquals("/sdcard/clip.mp4", dao.queryAdDownloadBean(1, "", "https://cdn.example/clip.mp4").path);
        assertNull(dao.queryAdDownloadBean(1, "", "https://cdn.example/other.mp4"));

        ContentValues done = new ContentValues();
        done.put(DownloadDao.Table.STATE, 8);
        // The update is keyed by download id 41, which is the APK row. It sets state 8 and leaves
        // the other row alone.
        dao.updateAdDownloadBean(41L, done);
        assertEquals(8, dao.queryAdDownloadBean(0, "com.example.game", "").state);
        assertEquals(2, dao.queryAll().size());

        // Deleting by type 0 and its URL removes the APK row. Deleting type 1 with an empty URL
        // matches nothing, so the video row remains.
        dao.deleteByTypeAndUrl(0, "https://cdn.example/game.apk");
        assertNull(dao.queryAdDownloadBean(0, "com.example.game", ""));
        dao.deleteByTypeAndUrl(1, "");
        assertEquals(1, dao.queryAll().size());
    }

    @Test
    public void videoCacheKeepsOnlyTheNewestVideosAndDeletesTheirFiles() throws Exception {
        File[] files = new File[4];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(app.getCacheDir(), "video" + i + ".mp4");
            assertTrue(files[i].createNewFile());
            dao.insert(row(1, "", "https://cdn.example/v" + i + ".mp4", files[i].getPath(), 100L + i));
        }
        // An APK row with the oldest time of all shows that the trim counts only video rows.
        dao.insert(row(0, "com.example.old", "https://cdn.example/old.apk", "", 1L));

        // With four videos timed 100 to 103 and a limit of 3, only the oldest, v0, loses its row
        // and its file; the three newest stay.
        dao.deleteVideoExceedLimit(3);

        assertFalse(files[0].exists());
        assertTrue(files[1].exists() && files[2].exists() && files[3].exists());
        assertNull(dao.queryAdDownloadBean(1, "", "https://cdn.example/v0.mp4"));
        assertEquals(files[3].getPath(), dao.queryAdDownloadBean(1, "", "https://cdn.example/v3.mp4").path);
        // Four rows remain: three videos and the untouched APK row.
        assertEquals(4, dao.queryAll().size());
    }
}
