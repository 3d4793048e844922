/*
 * Plays two raw sounds back to back through the shared AudioPlayer and records each PlayCallback
 * event, prefixed with the sound's name, into one list. The shadow player gives every sound 500
 * ms, so one second of main-looper time lets the second sound finish. The expected list fixes the
 * order: the first sound's start and interrupt, then the second sound's start and completion.
 */
package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;

import com.jalnoren.interfaces.PlayCallback;
import com.jalnoren.plugin.videool.util.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Prompt sounds: a new sound interrupts the one playing (its callback hears so), and a sound that
 * plays to its end reports completion.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    /**
     * Every event appends "name event" to the same list, so the order across both sounds is kept.
     */
    private static PlayCallback recorder(List<String> steps, String name) {
        return new PlayCallback() {
            @Override public void playStart() { steps.add(name + " start"); }
            @Override public void playComplete() { steps.add(name + " complete"); }
            @Override public void playError() { steps.add(name + " error"); }
            @Override public void playInterrupt() { steps.add(name + " interrupt"); }
        };
    }

    @Test
    public void newSoundInterruptsThePlayingOne() {
        // the shadow player plays any sound for 500 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Context context = RuntimeEnvironment.getApplication();
        List<String> steps = new ArrayList<>();

        AudioPlayer.getInstance().play(context, R.raw.nonet, recorder(steps, "nonet"));
        // Called without idling, so the first sound is still playing when the second replaces it.
        AudioPlayer.getInstance().play(context, R.raw.not_wifi, recorder(steps, "not_wifi"));
        // One second is more than the 500 ms length, so the second sound reaches its completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of("nonet start", "nonet interrupt", "not_wifi start", "not_wifi complete"), steps);
    }
}
