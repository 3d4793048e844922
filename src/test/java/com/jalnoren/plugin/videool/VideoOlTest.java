package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.app.App;
import com.jalnoren.plugin.PluginStart;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.activity.VideoOlActivity;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.jalnoren.plugin.videool.manager.VideoOlCacheManager;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel;
import com.ralbetec.jalnoren.baseservice.bean.VideoCacheBean;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVideoOl;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * Online video: the game's route reaches the online-video plug-in (IVideoOl through BizVideoOl),
 * which opens the list page of the asked album; the downloaded videos are listed and deleted
 * through the same plug-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.videool")
public class VideoOlTest {

    @Test
    public void gameRouteOpensTheAlbumList() {
        String answer = EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL,
                "jalnoren://video/ottAlbumVideo?albumId=7");
        // The answer is the failure message, so a failed check shows the whole reply.
        assertTrue(answer, answer.contains("\"code\":1"));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoOlActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default makes a missing KIND extra fail instead of matching.
        assertEquals(VideoOlActivity.KIND_OTT, intent.getIntExtra("KIND", -1));
        // The albumId query value arrives as a String extra, so it is compared with "7", not 7.
        assertEquals("7", intent.getStringExtra("ID"));
    }

    @Test
    public void gameRouteOpensABannerFreeVideoWithoutACurrentPage() throws Exception {
        PluginStart.initSdk();
        String answer = EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL,
                "jalnoren://video/playVideo?videoPath=/no/such/dir/lesson.mp4&removeBanner=true");
        assertTrue(answer, answer.contains("\"code\":1"));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        // Android needs this flag to start an activity from a context that is not an activity,
        // which is the case named in the test.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        FullScreenVideoActivity page = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        // A ViewModelProvider on the page returns the view model the activity already created, so
        // its data reflects the intent.
        assertTrue(new ViewModelProvider(page).get(VideoOlFullScreenViewModel.class).getVideoData().getRemoveBanner());
    }

    @Test
    public void downloadedVideosAreListedAndDeleted() throws Exception {
        VideoOlItemBean item = new VideoOlItemBean();
        item.setId("v42");
        item.setName("Song");
        // The path comes from getOlFilePath, so the file sits where listing and deleting look for
        // it.
        File file = new File(VideoOlCacheManager.getInstance().getOlFilePath(item));
        // The cache folder may not exist yet, so its parents are created first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // what a finished download records
        VideoOlCacheManager.getInstance().saveOlItem(item);

        List<VideoCacheBean> cached = BizVideoOl.getInstance().getVideoCacheList();
        assertEquals(1, cached.size());
        assertEquals("v42", cached.get(0).getVideoId());
        // The expected 3 matches the three bytes written above.
        assertEquals(3, cached.get(0).getPackSize());

        BizVideoOl.getInstance().deleteVideoCacheById(Collections.singletonList("v42"));
        // Deleting by id removes the file from disk as well as its record.
        assertFalse(file.exists());
        assertTrue(BizVideoOl.getInstance().getVideoCacheList().isEmpty());
    }
}
