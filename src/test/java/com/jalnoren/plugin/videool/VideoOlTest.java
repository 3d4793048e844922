package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.videool.activity.VideoOlActivity;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Online video: the game's route reaches the online-video plug-in (IVideoOl through BizVideoOl),
 * which opens the list page of the asked album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.videool")
public class VideoOlTest {

    @Test
    public void gameRouteOpensTheAlbumList() {
        String answer = EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL,
                "jalnoren://video/ottAlbumVideo?albumId=7");
        assertTrue(answer, answer.contains("\"code\":1"));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoOlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(VideoOlActivity.KIND_OTT, intent.getIntExtra("KIND", -1));
        assertEquals("7", intent.getStringExtra("ID"));
    }
}
