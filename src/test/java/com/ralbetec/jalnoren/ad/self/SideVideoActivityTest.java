/*
 * Launches the full-screen side video activity from a bare host activity with a video path that
 * does not exist, and records each callback into a list. The intent the launch produced is taken
 * from the host's shadow and built into a real activity, so the test can assert its orientation
 * and then the order of the player error and the state handed over on back.
 */
package com.ralbetec.jalnoren.ad.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.ralbetec.jalnoren.ad.self.view.SideRecommendFullScreenVideoActivity;
import com.ralbetec.jalnoren.ad.self.view.SideRecommendFullScreenVideoActivity.AdFullVideoBean;
import com.taldavex.magina.autolayout.AutoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job: full-screen side video - it opens in landscape, reports player errors and, on back, hands its play state to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SideVideoActivityTest {

    @Test
    public void sideVideoOpensInLandscapeReportsAnUnplayableVideoAndHandsItsStateBackOnBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AutoLayout.init(host.getApplication()); // as the plug-ins' start does
        List<String> states = new ArrayList<>();
        // The path points at an asset file that is not packaged, so the player fails to open it.
        AdFullVideoBean video = new AdFullVideoBean("file:///android_asset/none.mp4", 0, false, false, true,
                "Game", null, null, null, null, false, false);

        // Robolectric does not start the launched activity by itself; the intent is only recorded
        // on the host and is fetched with getNextStartedActivity.
        SideRecommendFullScreenVideoActivity.Companion.launch(host, video,
                new SideRecommendFullScreenVideoActivity.IFullScreenPlayStateCallback() {
                    @Override
                    public void onClick() {
                        states.add("click");
                    }

                    @Override
                    public void onPlayStateCallback(boolean isPlayComplete, int currentSecond, boolean isPlaying, boolean isMuted) {
                        // Only the complete and muted flags are recorded, so the assertion does
                        // not depend on playback timing through currentSecond or isPlaying.
                        states.add("complete=" + isPlayComplete + ",muted=" + isMuted);
                    }

                    @Override
                    public void onError(int what, int extra) {
                        states.add("error");
                    }

                    @Override
                    public void onMuted(boolean isMuted) {
                    }

                    @Override
                    public void onVideoReplay() {
                    }
                }, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        SideRecommendFullScreenVideoActivity page = Robolectric
                .buildActivity(SideRecommendFullScreenVideoActivity.class, started).setup().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // The back key is fed to onKeyDown directly, which both reports the play state and
        // finishes the page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // the video file is missing: the caller hears the player's error, then the state on back
        assertEquals(List.of("error", "complete=false,muted=true"), states);
        assertTrue(page.isFinishing());
    }
}
