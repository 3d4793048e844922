/*
 * Checks how the ExoPlayer-based player core reports a video it cannot open. A path to a file that
 * does not exist is prepared and started. The main looper's fake clock and real time are then
 * advanced in turns until the callback reports a failure. The test checks the error code, that the
 * first state seen was buffering, and that the player is not playing, and then releases it.
 */
package com.ralbetec.jalnoren.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.google.android.exoplayer2.PlaybackException;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The player core over ExoPlayer: a video that can't be opened is reported to the page as a
 * failure with the player's error code, after the buffering state.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayControlTest {

    @Test
    public void missingFileIsReportedAsPlayFailure() throws Exception {
        // One-element arrays and a list hold the values the callback writes, since the anonymous
        // class can only capture effectively final locals.
        List<Integer> states = new ArrayList<>();
        VideoException[] failure = new VideoException[1];
        ExoPlayControl control = new ExoPlayControl(RuntimeEnvironment.getApplication(), new IVideoPlayCallback() {
            @Override public void onPlayStateChanged(boolean playWhenReady, int state) { states.add(state); }
            @Override public void onLoadingChanged(boolean isLoading) { }
            @Override public void onIsPlayingChanged(boolean isPlaying) { }
            @Override public void onPlayFailed(int code, VideoException error) { failure[0] = error; }
            @Override public void onConnectStateChanged() { }
        });
        // A path that cannot exist, so opening the file is the step that fails.
        control.playPrepare("/no/such/dir/splash.mp4");
        control.playStart();
        // At most 200 rounds, about 20 seconds of fake time, ending as soon as a failure has been
        // reported.
        for (int i = 0; i < 200 && failure[0] == null; i++) {
            // ExoPlayer's playback thread waits on the (fake) clock: let it run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the player's own thread time to run between fake-clock steps.
            Thread.sleep(10);
        }
        assertNotNull(failure[0]);
        assertEquals(PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND, failure[0].getCode());
        // ExoPlayer's Player.STATE_BUFFERING is 2, so buffering must be the first state reported,
        // before the failure.
        assertEquals(Integer.valueOf(2), states.get(0));
        assertFalse(control.isPlaying());
        // Releases the player so that its thread does not outlive the test.
        control.release();
    }
}
