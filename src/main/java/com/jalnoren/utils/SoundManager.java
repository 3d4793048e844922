/*
 * Tracks long-running audio played through TrackedMediaPlayer instances, keyed by integer ids
 * handed out from a counter. playSoundWithCallback creates, registers and starts a player, and
 * later calls use its id to stop, pause, resume, set volume or query it. A completion listener
 * removes finished non-looping players from the shared static map. Within this class, map access
 * is guarded by the singleton's monitor, including the async variants that run on ThreadManager. A
 * single-slot pool supplies a separate MediaPlayer for measuring durations, and SoundFacade wraps
 * the calls so that failures are reported through MessageUtil instead of thrown.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.utils.MessageUtil;
import com.ralbetec.jalnoren.utils.PathUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SoundManager {

    /**
     * These are static but guarded by the singleton instance's monitor; code outside this class
     * takes no lock on them unless it synchronizes on that instance.
     */
    private static Context appContext;
    public static HashMap<Integer, TrackedMediaPlayer> playerMap;
    /**
     * Only ever incremented, so ids are not reused even after a sound ends.
     */
    private static int nextSoundId;

    /**
     * The holder class creates the instance on the first call, which also runs init with the
     * application context.
     */
    public static synchronized SoundManager getInstance() {
        return InstanceHolder.get();
    }

    private static final class InstanceHolder {

        private static final SoundManager INSTANCE = new SoundManager();

        static SoundManager get() {
            return INSTANCE;
        }
    }

    private SoundManager() {
        init(App.get());
    }

    /**
     * Replaces the map with an empty one, so players registered before the call can no longer be
     * reached by id through this class.
     */
    public synchronized void init(Context context) {
        playerMap = new HashMap<>();
        appContext = context;
    }

    /**
     * The iterator removes each entry after releasing its player; the final clear also drops
     * entries whose value is null.
     */
    public synchronized void stopAll() {
        if (playerMap != null && playerMap.size() > 0) {
            Iterator<Map.Entry<Integer, TrackedMediaPlayer>> it = playerMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, TrackedMediaPlayer> entry = it.next();
                int key = entry.getKey();
                TrackedMediaPlayer player = playerMap.get(key);
                if (player != null) {
                    player.stop();
                    player.release();
                    it.remove();
                }
            }
            playerMap.clear();
        }
    }

    /**
     * Does the same work as stopAll, but on a ThreadManager thread, and locks the instance so it
     * cannot interleave with the synchronized methods. An IllegalStateException from a player ends
     * the loop and is only printed.
     */
    public void stopAllAsync() {
        ThreadManager.run(new Runnable() {

            @Override
            public void run() {
                synchronized (SoundManager.this) {
                try {
                    if (playerMap != null && playerMap.size() > 0) {
                        Iterator<Map.Entry<Integer, TrackedMediaPlayer>> it = playerMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Integer, TrackedMediaPlayer> entry = it.next();
                            int key = entry.getKey();
                            TrackedMediaPlayer player = (TrackedMediaPlayer) entry.getValue();
                            if (player != null) {
                                player.stop();
                                player.release();
                                it.remove();
                            }
                        }
                        playerMap.clear();
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
                }
            }
        });
    }

    public synchronized void stopSound(int soundId) {
        if (playerMap != null && playerMap.size() > 0) {
            final Integer muKey = soundId;
            TrackedMediaPlayer player = (TrackedMediaPlayer) playerMap.get(muKey);
            if (player != null) {
                player.stop();
                player.release();
                playerMap.remove(muKey);
                System.out.println("--bb-- stopSound key:" + soundId + ", hashmap.size:" + playerMap.size());
            }
        }
    }

    /**
     * Starting the player clears its ready flag, so the async pause and resume loops act on it
     * again.
     */
    public synchronized void resumeSound(int soundId) {
        if (playerMap != null && playerMap.size() > 0) {
            final Integer muKey = soundId;
            TrackedMediaPlayer player = (TrackedMediaPlayer) playerMap.get(muKey);
            if (player != null) {
                player.start();
                player.setReady(false);
            }
        }
    }

    public synchronized void resumeAll() {
        if (playerMap != null && playerMap.size() > 0) {
            Iterator<Map.Entry<Integer, TrackedMediaPlayer>> it = playerMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, TrackedMediaPlayer> entry = it.next();
                int key = entry.getKey();
                TrackedMediaPlayer player = playerMap.get(key);
                if (player != null) {
                    player.start();
                    player.setReady(false);
                }
            }
        }
    }

    /**
     * Starts only players whose ready flag is false, so a sound paused through pauseSound or
     * pauseAll stays paused. resumeAll, by contrast, starts every player and clears the flag.
     */
    public void resumeAllAsync() {
        ThreadManager.run(new Runnable() {

            @Override
            public void run() {
                synchronized (SoundManager.this) {
                try {
                    if (playerMap != null && playerMap.size() > 0) {
                        Iterator<Map.Entry<Integer, TrackedMediaPlayer>> it = playerMap.entrySet().iterator();
                        System.out.println("--bb-- onResume playerHashMap.size:" + playerMap.size());
                        while (it.hasNext()) {
                            TrackedMediaPlayer player = (TrackedMediaPlayer) it.next().getValue();
                            if (player != null && !player.isReady()) {
                                player.start();
                            }
                        }
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
                }
            }
        });
    }

    /**
     * Setting the ready flag to true marks an explicit pause, which pauseAllAsync and
     * resumeAllAsync both skip.
     */
    public synchronized void pauseSound(int soundId) {
        if (playerMap != null && playerMap.size() > 0) {
            final Integer muKey = soundId;
            TrackedMediaPlayer player = (TrackedMediaPlayer) playerMap.get(muKey);
            if (player != null) {
                player.pause();
                player.setReady(true);
            }
        }
    }

    public synchronized void pauseAll() {
        if (playerMap != null && playerMap.size() > 0) {
            Iterator<Map.Entry<Integer, TrackedMediaPlayer>> it = playerMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, TrackedMediaPlayer> entry = it.next();
                int key = entry.getKey();
                TrackedMediaPlayer player = playerMap.get(key);
                if (player != null) {
                    player.pause();
                    player.setReady(true);
                }
            }
        }
    }

    /**
     * Pauses players without setting the ready flag, so a later resumeAllAsync restarts exactly
     * these. Example: ids 2 and 3 are playing and pauseSound(3) is called; after pauseAllAsync
     * then resumeAllAsync, id 2 pauses and restarts while id 3 stays paused.
     */
    public void pauseAllAsync() {
        ThreadManager.run(new Runnable() {

            @Override
            public void run() {
                synchronized (SoundManager.this) {
                try {
                    if (playerMap != null && playerMap.size() > 0) {
                        for (Map.Entry<Integer, TrackedMediaPlayer> entry : playerMap.entrySet()) {
                            TrackedMediaPlayer player = entry.getValue();
                            if (player != null && !player.isReady()) {
                                player.pause();
                            }
                        }
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
                }
            }
        });
    }

    /**
     * An inner, non-static class so that it can lock the outer SoundManager when it removes its
     * id.
     */
    class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

        private final CompletionListener callback;
        private final int soundId;

        public PlayerCompletionListener(int soundId, CompletionListener callback) {
            this.soundId = soundId;
            this.callback = callback;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Only a non-looping player is stopped, released and unregistered, while the callback
            // runs in both cases. Exceptions from these steps or from the callback are logged, not
            // rethrown.
            try {
                if (!mp.isLooping()) {
                    mp.stop();
                    mp.release();
                    // Takes the same monitor as the synchronized methods, so the removal cannot
                    // interleave with their iteration over the map.
                    synchronized (SoundManager.this) {
                        playerMap.remove(soundId);
                    }
                }
                if (callback != null) {
                    callback.onCompletion();
                }
            } catch (Exception e) {
                LogUtil.e("BBMediaPlayer onCompletion error");
            }
        }
    }

    /**
     * Does nothing; playback starts right after the blocking prepare call in
     * playSoundWithCallback.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer vmp) {
        }
    }

    /**
     * Same as playSoundWithCallback with no completion callback.
     */
    public int playSound(String filePath, boolean isLoop) throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        return playSoundWithCallback(filePath, isLoop, null);
    }

    /**
     * The new id is one more than the last id handed out, e.g. after ids 0 and 1 the next sound gets id 2.
     * Failures after the player is created are printed rather than thrown, and the id is still
     * returned.
     */
    public synchronized int playSoundWithCallback(String filePath, boolean isLoop, CompletionListener callback)
            throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        TrackedMediaPlayer player = null;
        try {
            // seek becomes this sound's id, the value nextSoundId held before the increment.
            int seek = 0;
            if (playerMap != null) {
                seek = nextSoundId++;
            }
            player = new TrackedMediaPlayer();
            player.setSeekPosition(seek);
            player.setFilePath(filePath);
            player.setOnPreparedListener(new PreparedListener());
            // The listener carries the id so the completion handler can remove this entry.
            player.setOnCompletionListener(new PlayerCompletionListener(seek, callback));
            // The player is registered before its data source is set, so its id is in the map even
            // if the setup below fails.
            playerMap.put(seek, player);
            // The value from PathUtil.checkPath picks how the source is opened: 17, 18 and 20 pass
            // the path string to setDataSource, and 19 opens the file from the app's assets. Any
            // other value sets no source, so prepare throws and the exception is printed.
            int type = PathUtil.checkPath(filePath);
            switch (type) {
                case 17: {
                    player.setDataSource(filePath);
                    break;
                }
                case 18:
                case 20: {
                    player.setDataSource(filePath);
                    break;
                }
                case 19: {
                    // AssetManager.openFd takes a path relative to the assets root, e.g.
                    // "assets/sfx/hit.mp3" becomes "sfx/hit.mp3". openFd works only for assets
                    // stored uncompressed in the package.
                    filePath = org.apache.commons.lang3.StringUtils.replace(filePath, "assets/", "");
                    AssetFileDescriptor afd = appContext.getAssets().openFd(filePath);
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // setDataSource has already taken what it needs from the descriptor, so
                    // closing it here does not stop playback.
                    afd.close();
                    break;
                }
            }
            // prepare blocks until the source is ready, and start requires a prepared player.
            player.prepare();
            player.setLooping(isLoop);
            player.start();
        } catch (Exception e) {
            System.out.println("===================");
            System.out.println("长声音播放异常！");
            System.out.println("===================");
            e.printStackTrace();
        }
        return player.getSeekPosition();
    }

    /**
     * Uses a pooled player, not a tracked one, so playing sounds are not touched. The result is in
     * milliseconds as getDuration reports it, e.g. 2500 for a 2.5-second file.
     */
    public float getSoundDuration(String filePath) throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        int sound = 0;
        MediaPlayer player = MediaPlayerPool.obtain();
        if (player == null) {
            return 0f;
        }
        try {
        // reset returns a reused player to the idle state so that setDataSource can be called
        // again.
        player.reset();
        int type = PathUtil.checkPath(filePath);
        switch (type) {
            case 17: {
                player.setDataSource(filePath);
                break;
            }
            case 18:
            case 20: {
                player.setDataSource(filePath);
                break;
            }
            case 19: {
                filePath = org.apache.commons.lang3.StringUtils.replace(filePath, "assets/", "");
                AssetFileDescriptor afd = appContext.getAssets().openFd(filePath);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                break;
            }
        }
        player.prepare();
        sound = player.getDuration();
        } finally {
            // Runs even when opening or preparing fails, so the player is always either kept for
            // reuse or released.
            MediaPlayerPool.recycle(player);
        }
        return sound;
    }

    public synchronized void setSoundVolume(int soundId, float volume) {
        if (playerMap != null && playerMap.size() > 0) {
            final Integer muKey = soundId;
            TrackedMediaPlayer player = (TrackedMediaPlayer) playerMap.get(muKey);
            if (player != null) {
                player.setVolume(volume, volume);
            }
        }
    }

    /**
     * Returns false for an unknown id or one already removed, including a non-looping sound that
     * has finished.
     */
    public synchronized boolean isPlaying(Integer soundId) {
        if (playerMap != null && playerMap.size() > 0) {
            TrackedMediaPlayer player = (TrackedMediaPlayer) playerMap.get(soundId);
            if (player == null) {
                return false;
            }
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Holds at most one idle MediaPlayer. obtain hands it out and empties the slot, or creates a
     * new player if the slot is empty. recycle resets a returned player into the empty slot, or
     * releases it if another player fills the slot. Example: two overlapping duration calls get
     * the cached player and a new one; whichever is returned first is kept and the other is
     * released.
     */
    private static class MediaPlayerPool {

        private static MediaPlayer player;

        public static synchronized MediaPlayer obtain() {
            MediaPlayer mPlayer;
            mPlayer = player;
            player = null;
            if (mPlayer == null) {
                return new MediaPlayer();
            }
            return mPlayer;
        }

        public static synchronized void recycle(MediaPlayer mPlayer) {
            try {
                // The second test covers the same player being recycled again, which resets it and
                // keeps it.
                if (player == null || mPlayer == player) {
                    mPlayer.reset();
                    player = mPlayer;
                    return;
                }
                mPlayer.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Singleton front end that catches exceptions from SoundManager and reports them through
     * MessageUtil with the method name and arguments.
     */
    public static class SoundFacade {

        private SoundFacade() {
        }

        private static final SoundFacade INSTANCE = new SoundFacade();

        public static SoundFacade getInstance() {
            return INSTANCE;
        }

        public int playSound(final String sound, final boolean repeats) {
            // Returns -1 when sound is null or playSound throws. The id methods below ignore ids
            // under 0, so passing that -1 back to them does nothing.
            int result = -1;
            if (sound != null) {
                try {
                    result = SoundManager.getInstance().playSound(sound, repeats);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Map<String, String> dm = new HashMap<>();
                    dm.put("soundName", sound);
                    dm.put("isLoop", String.valueOf(repeats));
                    MessageUtil.error(getClass().getSimpleName(), "playSound", dm);
                }
            }
            return result;
        }

        public void stopSound(final int soundID) {
            if (soundID > -1) {
                try {
                    SoundManager.getInstance().stopSound(soundID);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Map<String, String> dm = new HashMap<>();
                    dm.put("soundId", "" + soundID);
                    MessageUtil.error(getClass().getSimpleName(), "stopSound", dm);
                }
            }
        }

        public void pauseSound(final int soundID) {
            if (soundID > -1) {
                try {
                    SoundManager.getInstance().pauseSound(soundID);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Map<String, String> dm = new HashMap<>();
                    dm.put("soundId", "" + soundID);
                    MessageUtil.error(getClass().getSimpleName(), "pauseSound", dm);
                }
            }
        }

        public void resumeSound(final int soundID) {
            if (soundID > -1) {
                try {
                    SoundManager.getInstance().resumeSound(soundID);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Map<String, String> dm = new HashMap<>();
                    dm.put("soundId", "" + soundID);
                    MessageUtil.error(getClass().getSimpleName(), "resumeSound", dm);
                }
            }
        }

        public void stopAllSound() {
            try {
                SoundManager.getInstance().stopAll();
            } catch (Exception ex) {
                ex.printStackTrace();
                Map<String, String> dm = new HashMap<>();
                MessageUtil.error(getClass().getSimpleName(), "stopAllSound", dm);
            }
        }

        public void pauseAllSound() {
            try {
                SoundManager.getInstance().pauseAll();
            } catch (Exception ex) {
                ex.printStackTrace();
                Map<String, String> dm = new HashMap<>();
                MessageUtil.error(getClass().getSimpleName(), "pauseAllSound", dm);
            }
        }

        public void resumeAllSound() {
            try {
                SoundManager.getInstance().resumeAll();
            } catch (Exception ex) {
                ex.printStackTrace();
                Map<String, String> dm = new HashMap<>();
                MessageUtil.error(getClass().getSimpleName(), "resumeAllSound", dm);
            }
        }

        public boolean isPlaying(int soundID) {
            try {
                return SoundManager.getInstance().isPlaying(soundID);
            } catch (Exception ex) {
                ex.printStackTrace();
                Map<String, String> dm = new HashMap<>();
                MessageUtil.error(getClass().getSimpleName(), "stopAllSound", dm);
            }
            return false;
        }

        public void setVolume(int soundID, float volume) {
            if (soundID > -1) {
                try {
                    SoundManager.getInstance().setSoundVolume(soundID, volume);
                } catch (Exception e) {
                    e.printStackTrace();
                    Map<String, String> dm = new HashMap<>();
                    dm.put("soundId", "" + soundID);
                    dm.put("volume", "" + volume);
                    MessageUtil.error(getClass().getSimpleName(), "changeAudioVolume", dm);
                }
            }
        }

        public float getSoundDuration(String sound) {
            float time = 0f;
            if (sound != null) {
                try {
                    time = SoundManager.getInstance().getSoundDuration(sound);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Map<String, String> dm = new HashMap<>();
                    dm.put("soundName", sound);
                    MessageUtil.error(getClass().getSimpleName(), "getSoundDuration", dm);
                }
            }
            // Converts milliseconds to seconds, e.g. 2500 becomes 2.5; a failed lookup gives 0.
            return time / 1000;
        }
    }
}
