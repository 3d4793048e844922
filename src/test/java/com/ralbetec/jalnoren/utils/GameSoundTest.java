/*
 * Exercises the engine's long sounds two ways. One way is the hardware routes sent through
 * BBRoute.openProtocol, whose JSON reply carries the sound id in its data field. The other is
 * SoundManager.SoundFacade called directly. Each test registers a fake media file with
 * ShadowMediaPlayer before playing it, and reads MediaPlayerUtil.playerHashMap to get the player
 * behind an id. The tests cover looping, pausing across the app's resume, ids staying distinct
 * after a stop, a file that cannot load, and stopping one sound among several.
 */
package com.ralbetec.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.Environment;

import com.jalnoren.utils.SoundManager;
import com.ralbetec.jalnoren.base.route.BBRoute;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The engine's long sounds (hardware routes to MediaPlayerUtil): a sound plays and loops; one the
 * engine paused stays paused when the app comes back, until the engine resumes it; the engine's
 * sound facade (com.jalnoren.utils.SoundManager) plays and stops its sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSoundTest {

    /**
     * Routes the URL as engine type 1; each route's parameters are a JSON object after the
     * question mark, and the reply is parsed as JSON.
     */
    private static JSONObject open(String url) throws Exception {
        return new JSONObject(BBRoute.openProtocol(1, url));
    }

    @Test
    public void aPausedSoundStaysPausedWhenTheAppComesBack() throws Exception {
        String path = Environment.getExternalStorageDirectory() + "/sounds/theme.mp3";
        // MediaInfo gives a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));

        int id = open("jalnoren://hardware/playSound?{\"soundName\":\"" + path + "\",\"isLoop\":true}").getInt("data");
        MediaPlayer player = MediaPlayerUtil.playerHashMap.get(id);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        open("jalnoren://hardware/pauseSound?{\"soundId\":" + id + "}");
        // The app's resume must not restart a sound the engine paused; only the resume route below
        // does.
        MediaPlayerUtil.getInstance().onResume();
        assertFalse(player.isPlaying());
        open("jalnoren://hardware/resumeSound?{\"soundId\":" + id + "}");
        assertTrue(player.isPlaying());
    }

    @Test
    public void theSoundFacadePlaysAndStopsItsSounds() {
        String path = Environment.getExternalStorageDirectory() + "/sounds/click.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(500, 0));
        SoundManager.SoundFacade sounds = SoundManager.SoundFacade.getInstance();
        int id = sounds.playSound(path, false);
        assertTrue(sounds.isPlaying(id));
        sounds.stopAllSound();
        assertFalse(sounds.isPlaying(id));
        // A null path gives -1 instead of an id.
        assertEquals(-1, sounds.playSound(null, false));
    }

    @Test
    public void aSoundStartedAfterAnotherStoppedKeepsItsOwnId() throws Exception {
        String path = Environment.getExternalStorageDirectory() + "/sounds/loop.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        String play = "jalnoren://hardware/playSound?{\"soundName\":\"" + path + "\",\"isLoop\":true}";

        // Two sounds are played, then the first is stopped before a third is played. If the third
        // took an id still held by the second, stopping the second would stop the third, which is
        // what the last checks catch.
        int first = open(play).getInt("data");
        int second = open(play).getInt("data");
        MediaPlayer secondPlayer = MediaPlayerUtil.playerHashMap.get(second);
        open("jalnoren://hardware/stopSound?{\"soundId\":" + first + "}");
        int third = open(play).getInt("data");
        MediaPlayer thirdPlayer = MediaPlayerUtil.playerHashMap.get(third);

        open("jalnoren://hardware/stopSound?{\"soundId\":" + second + "}");
        assertFalse(secondPlayer.isPlaying());
        assertTrue(thirdPlayer.isPlaying());
        open("jalnoren://hardware/stopSound?{\"soundId\":" + third + "}");
    }

    @Test
    public void aSoundThatCannotLoadGetsNoIdAndNoPlayer() throws Exception {
        String path = Environment.getExternalStorageDirectory() + "/sounds/missing.mp3";
        // getInstance runs before the map's size is taken, so the count is read after the util is
        // set up.
        MediaPlayerUtil.getInstance();
        int players = MediaPlayerUtil.playerHashMap.size();
        // No media info is registered for this path, so the player cannot load it.
        int id = open("jalnoren://hardware/playSound?{\"soundName\":\"" + path + "\",\"isLoop\":true}").getInt("data");
        assertEquals(-1, id);
        assertEquals(players, MediaPlayerUtil.playerHashMap.size());
    }

    @Test
    public void theSoundFacadeStopsTheSoundItWasAskedFor() {
        String path = Environment.getExternalStorageDirectory() + "/sounds/music.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        SoundManager.SoundFacade sounds = SoundManager.SoundFacade.getInstance();
        // The same stop-then-play order as the route test, this time through the facade's ids.
        int first = sounds.playSound(path, true);
        int second = sounds.playSound(path, true);
        sounds.stopSound(first);
        int third = sounds.playSound(path, true);

        sounds.stopSound(second);
        assertFalse(sounds.isPlaying(second));
        assertTrue(sounds.isPlaying(third));
        sounds.stopAllSound();
    }
}
