/*
 * Plays long sounds with one MediaPlayer per sound, each keyed by an integer id in the shared
 * static playerHashMap, and measures sound lengths with a separate reused player. playSound
 * creates, registers, loads, prepares and starts a player and returns its id. The pause, resume,
 * stop and volume methods look that id up, and the completion listener drops finished non-looping
 * players from the same map. A per-player peoplePause flag keeps pauses asked for by callers apart
 * from the lifecycle pause in onPause, so onResume restarts only players the caller did not pause.
 * GameSound wraps each call, reports exceptions through MessageUtil.error and skips negative ids.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 长音效播放管理
 */
@Deprecated
public class MediaPlayerUtil {

    /**
     * Registered on every player by playSound but does nothing; playSound calls the synchronous
     * prepare(), so start follows without waiting on this callback.
     */
    static class BbsSoundOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
        }
    }

    /**
     * 播放完成监听
     */
    static class JalnoRenSoundOnCompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * Id under which the player was put into playerHashMap; used to remove that entry on
         * completion.
         */
        private int soundId;
        /**
         * Caller's listener from playSound; may be null, in which case only the cleanup runs.
         */
        private IMediaPlayerCompleteListener mMediaPlayerOnCompletionListener;

        public JalnoRenSoundOnCompletionListener(int id,
                                                IMediaPlayerCompleteListener onCompletionListener) {
            super();
            this.soundId = id;
            mMediaPlayerOnCompletionListener = onCompletionListener;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            try {
                // Only a non-looping player is finished for good, so only it is stopped, released
                // and dropped from the map; a looping one keeps its entry. The caller's listener
                // is told in both cases.
                if (!mp.isLooping()) {
                    mp.stop();
                    mp.release();
                    playerHashMap.remove(soundId);
                }

                if (mMediaPlayerOnCompletionListener != null) {
                    mMediaPlayerOnCompletionListener.onCompletion();
                }
            } catch (Exception e) {
                // Any failure, including one thrown by the caller's listener, is only logged and
                // does not propagate out of the callback.
                LogUtil.e("BBMediaPlayer onCompletion error");
            }
        }
    }

    /**
     * MediaPlayer that carries the id it is stored under, the name it was played from, and whether
     * a caller paused it through pauseSound or pauseAllSound.
     */
    static class BbsMediaPlayer extends MediaPlayer {
        private int id;
        private String soundName;
        /**
         * True after pauseSound or pauseAllSound, false after resumeSound or resumeAllSound;
         * onPause and onResume skip players where it is true.
         */
        private boolean peoplePause;

        public int getPlayerId() {
            return id;
        }

        public String getSoundName() {
            return soundName;
        }

        public boolean isPeoplePause() {
            return peoplePause;
        }

        public void setPLayerId(int id) {
            this.id = id;
        }

        public void setPeoplePause(boolean peoplePause) {
            this.peoplePause = peoplePause;
        }

        public void setSoundName(String soundName) {
            this.soundName = soundName;
        }
    }

    /**
     * Id-to-player map shared by the instance methods and the completion listener; onInit replaces
     * it with a new empty map. Entries are added by playSound and removed on stop, on a failed
     * load or on non-looping completion.
     */
    public static HashMap<Integer, BbsMediaPlayer> playerHashMap;
    /**
     * Player id counter starting at 0; neither stopping sounds nor onInit resets it, so ids handed
     * out earlier are not reused by later sounds.
     */
    private static int nextPlayerId;

    /**
     * Static context whose assets are opened for names of path type 19; set by the constructor
     * through onInit.
     */
    private static Context mContext;

    /**
     * 私有构造器
     */
    private MediaPlayerUtil() {
        // Runs once, when MediaPlayerUtilHolder is first initialized, so the map and the context
        // exist before any instance method is used.
        onInit(AppContextHolder.getContext());
    }

    /**
     * 得到MediaPlayerUtil的实例
     *
     * @return MediaPlayerUtil instance
     */
    public static synchronized MediaPlayerUtil getInstance() {
        return MediaPlayerUtilHolder.getInstance();
    }

    /**
     * Holder idiom: the class loader creates INSTANCE on the first getInstance call and only once.
     */
    private static class MediaPlayerUtilHolder {
        private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();

        static MediaPlayerUtil getInstance() {
            return INSTANCE;
        }
    }

    /*
     * 改变音效大小
     */
    public void changeAudioVolume(int resourceId, float soundVolume) {
        // Unknown ids and an empty map are ignored. The same value goes to the left and right
        // channels, and Android expects it in the range 0.0 to 1.0.
        if (playerHashMap != null && playerHashMap.size() > 0) {
            MediaPlayer bbMediaPlayer = playerHashMap.get(resourceId);
            if (null != bbMediaPlayer) {
                bbMediaPlayer.setVolume(soundVolume, soundVolume);
            }
        }
    }

    /*
     * 获取音乐文件的长度(毫秒)
     */
    public float getSoundDuration(String soundName)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        // Holds the length in milliseconds that getDuration reports.
        float result = 0f;
        MediaPlayer mediaPlayer = MediaPayerForGetSoundLengthHolder.getMediaPlayer();

        if (mediaPlayer == null) {
            return 0;
        }

        try {
        // Reset returns the borrowed player to the idle state, so setDataSource is allowed even
        // when the player was used for an earlier query.
        mediaPlayer.reset();

        // Only codes 19, 17, 18 and 20 set a source here. Other codes make prepare() throw
        // IllegalStateException.
        int pathType = PathUtil.Companion.checkPath(soundName);
        switch (pathType) {
            // 19: assets 中的文件
            case 19:
                soundName = StringUtil.Companion.replace(soundName, "assets/", "");
                AssetFileDescriptor infd = mContext.getAssets().openFd(soundName);
                mediaPlayer.setDataSource(infd.getFileDescriptor(), infd.getStartOffset()
                        , infd.getLength());
                // The descriptor can be closed once setDataSource has returned.
                infd.close();
                break;
            case 17:
            case 18:
            case 20:
                mediaPlayer.setDataSource(soundName);
                break;
            default:
                break;
        }
        // prepare() loads the source synchronously on the calling thread, so the duration is
        // available right after it.
        mediaPlayer.prepare();
        result = mediaPlayer.getDuration();
        } finally {
            // Runs on success and on failure, and hands the player back to the one-slot cache or
            // releases it.
            MediaPayerForGetSoundLengthHolder.releaseMediaPlayer(mediaPlayer);
        }
        return result;
    }

    /**
     * One-slot pool of MediaPlayer for duration queries. A borrower takes the cached player and
     * empties the slot, so two concurrent callers never share one player. On return the player is
     * reset and kept if the slot is empty, otherwise released. Both methods lock the holder class.
     */
    private static class MediaPayerForGetSoundLengthHolder {
        private static MediaPlayer mediaPlayerCache;

        public static synchronized MediaPlayer getMediaPlayer() {
            MediaPlayer mediaPlayer = mediaPlayerCache;
            mediaPlayerCache = null;
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            return mediaPlayer;
        }

        public static synchronized void releaseMediaPlayer(MediaPlayer mediaPlayer) {
            try {
                // The slot was refilled by another caller while this player was out, so this one
                // is surplus and is released.
                if (mediaPlayerCache != null && mediaPlayer != mediaPlayerCache) {
                    mediaPlayer.release();
                } else {
                    mediaPlayer.reset();
                    mediaPlayerCache = mediaPlayer;
                }
            } catch (Exception e) {
                // Failures are only printed, so they cannot replace an exception that is leaving
                // getSoundDuration's try block.
                e.printStackTrace();
            }
        }
    }

    //判断当前播放的音乐是否正在播放
    public boolean longSoundIsPlaying(Integer resourceId) {
        // False for an unknown id, an empty map, and a player that is paused or stopped.
        if (playerHashMap != null && playerHashMap.size() > 0) {
            MediaPlayer bbMediaPlayer = playerHashMap.get(resourceId);
            if (null != bbMediaPlayer) {
                return bbMediaPlayer.isPlaying();
            }
        }
        return false;
    }

    /**
     * Stops and releases every player and empties the map; ids handed out earlier become unknown,
     * so later calls with them find no player and do nothing.
     */
    public void onDestory() {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            Iterator<?> iterator = playerHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<Integer, BbsMediaPlayer> entry = (java.util.Map.Entry<Integer, BbsMediaPlayer>) iterator
                        .next();
                Integer key = entry.getKey();
                BbsMediaPlayer bbMediaPlayer = (BbsMediaPlayer) entry
                        .getValue();
                if (null != bbMediaPlayer) {
                    bbMediaPlayer.stop();
                    bbMediaPlayer.release();
                    // Removing through the iterator avoids a ConcurrentModificationException; the
                    // clear afterwards also drops entries whose value is null.
                    iterator.remove();
                }
            }
            playerHashMap.clear();

        }
    }

    /**
     * Creates a new empty playerHashMap, replacing any earlier one, and stores the context in the
     * static mContext that is used to open asset sounds.
     */
    public void onInit(Context context) {
        playerHashMap = new HashMap<Integer, BbsMediaPlayer>();
        this.mContext = context;
    }

    //暂停播放
    public void onPause() {
        // Lifecycle pause: pauses only players a caller has not paused and leaves their
        // peoplePause false, so onResume restarts exactly these players.
        if (playerHashMap != null && playerHashMap.size() > 0) {
            Iterator<?> iterator = playerHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<Integer, BbsMediaPlayer> entry = (java.util.Map.Entry<Integer, BbsMediaPlayer>) iterator
                        .next();
                BbsMediaPlayer bbMediaPlayer = (BbsMediaPlayer) entry
                        .getValue();
                if (null != bbMediaPlayer) {
                    if (!bbMediaPlayer.isPeoplePause()) {
                        bbMediaPlayer.pause();
                    }
                }
            }
        }
    }

    //重新开始播放
    public void onResume() {
        // Starts every player whose peoplePause is false; a sound paused through pauseSound or
        // pauseAllSound stays paused.
        if (playerHashMap != null && playerHashMap.size() > 0) {
            Iterator<?> iterator = playerHashMap.entrySet().iterator();
            System.out.println("--bb--" + " onResume playerHashMap.size:"
                    + playerHashMap.size());
            while (iterator.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<Integer, BbsMediaPlayer> entry = (java.util.Map.Entry<Integer, BbsMediaPlayer>) iterator
                        .next();

                BbsMediaPlayer bbMediaPlayer = (BbsMediaPlayer) entry
                        .getValue();
                if (null != bbMediaPlayer) {
                    if (!bbMediaPlayer.isPeoplePause()) {
                        bbMediaPlayer.start();
                    }
                }
            }
        }
    }

    /**
     * Marks every player as caller-paused so that a later onResume does not restart it; only
     * resumeAllSound or resumeSound clears the mark.
     */
    public void pauseAllSound() {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            Iterator<?> iterator = playerHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<Integer, BbsMediaPlayer> entry = (java.util.Map.Entry<Integer, BbsMediaPlayer>) iterator
                        .next();
                Integer key = entry.getKey();
                BbsMediaPlayer bbMediaPlayer = playerHashMap.get(key);
                if (null != bbMediaPlayer) {
                    bbMediaPlayer.pause();
                    bbMediaPlayer.setPeoplePause(true);
                }
            }
        }
    }

    /* 暂停某个声音
     * resID - 声音Id
     */
    public void pauseSound(int resID) {
        // Unknown ids are ignored; the flag keeps onResume from restarting this sound.
        if (playerHashMap != null && playerHashMap.size() > 0) {
            BbsMediaPlayer bbMediaPlayer = playerHashMap.get(resID);
            if (null != bbMediaPlayer) {
                bbMediaPlayer.pause();
                bbMediaPlayer.setPeoplePause(true);
            }
        }

    }

    /**
     * 播放长声音(可循环播放)
     *
     * @param soundName 长声音的名字
     * @param isLoop    true 循环播放 false只播放一次
     * @return 声音Id
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws IllegalStateException
     * @throws IOException
     */
    public int playSound(String soundName, boolean isLoop)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        return playSound(soundName, isLoop, null);
    }

    /**
     * 播放长声音(可循环播放)
     *
     * @param soundName            长声音的名字
     * @param isLoop               true 循环播放 false只播放一次
     * @param onCompletionListener 播放完成监听器
     * @return 声音id
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws IllegalStateException
     * @throws IOException
     */
    public int playSound(String soundName, boolean isLoop,
                         IMediaPlayerCompleteListener onCompletionListener)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {

        // Declared outside the try so the catch block can remove and release a player that is only
        // partly set up.
        BbsMediaPlayer mediaPlayer = null;
        try {
            // The new id is one more than the last id handed out, e.g. after ids 0 and 1 the next
            // player gets id 2.
            int playerId = 0;
            if (null != playerHashMap) {
                playerId = nextPlayerId++;
            }
            mediaPlayer = new BbsMediaPlayer();
            mediaPlayer.setPLayerId(playerId);
            mediaPlayer.setSoundName(soundName);

            // 设置监听
            mediaPlayer.setOnPreparedListener(new BbsSoundOnPreparedListener());
            // The listener gets the same id, so on completion it removes exactly this player's
            // entry.
            mediaPlayer.setOnCompletionListener(new JalnoRenSoundOnCompletionListener(
                    playerId, onCompletionListener));
            // The player is stored before its source is set. If loading fails it is removed and
            // released in the catch path, and -1 is returned.
            playerHashMap.put(playerId, mediaPlayer);

            // 加载文件并启动音乐 注意SD卡权限的设置
            int pathType = PathUtil.Companion.checkPath(soundName);
            switch (pathType) {
                // 19: assets 中的文件
                case 19:
                    soundName = StringUtil.Companion.replace(soundName, "assets/", "");
                    AssetFileDescriptor inFd = mContext.getAssets().openFd(soundName);
                    mediaPlayer.setDataSource(inFd.getFileDescriptor()
                            , inFd.getStartOffset(), inFd.getLength());
                    inFd.close();
                    break;
                case 17:
                case 18:
                case 20:
                    mediaPlayer.setDataSource(soundName);
                    break;
                default:
                    break;
            }

            // prepare() blocks until the source is loaded, and start follows right away, so
            // playback has been started by the time the id is returned.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.start();
            return mediaPlayer.getPlayerId();
        } catch (Exception e) {
            System.out.println("===================");
            System.out.println("长声音播放异常！");
            System.out.println("===================");
            e.printStackTrace();
            if (mediaPlayer != null) {
                playerHashMap.remove(mediaPlayer.getPlayerId());
                mediaPlayer.release();
            }
        }
        return -1;
    }




    /**
     * Starts every player, including those paused only by onPause, and clears each caller-pause
     * mark.
     */
    public void resumeAllSound() {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            Iterator<?> iterator = playerHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<Integer, BbsMediaPlayer> entry = (java.util.Map.Entry<Integer, BbsMediaPlayer>) iterator
                        .next();
                Integer key = entry.getKey();
                BbsMediaPlayer bbMediaPlayer = playerHashMap.get(key);
                if (null != bbMediaPlayer) {
                    bbMediaPlayer.start();
                    bbMediaPlayer.setPeoplePause(false);
                }
            }
        }

    }

    /* 继续播放某个声音
     * resID - 声音Id
     */
    public void resumeSound(int resID) {
        // Unknown ids are ignored; clearing the flag lets onPause and onResume manage this sound
        // again.
        if (playerHashMap != null && playerHashMap.size() > 0) {
            BbsMediaPlayer bbMediaPlayer = playerHashMap.get(resID);
            if (null != bbMediaPlayer) {
                bbMediaPlayer.start();
                bbMediaPlayer.setPeoplePause(false);
            }
        }
    }

    /*
     * 停止所有长声音
     */
    public void stopAllSound() {
        // Same teardown as onDestory: stop, release and drop every player, then clear the map.
        if (playerHashMap != null && playerHashMap.size() > 0) {
            Iterator<?> iterator = playerHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<Integer, BbsMediaPlayer> entry = (java.util.Map.Entry<Integer, BbsMediaPlayer>) iterator
                        .next();
                Integer key = entry.getKey();
                MediaPlayer bbMediaPlayer = playerHashMap.get(key);
                if (null != bbMediaPlayer) {
                    bbMediaPlayer.stop();
                    bbMediaPlayer.release();
                    iterator.remove();
                }
            }
            playerHashMap.clear();
        }

    }

    /* 停止某个声音
     * resID - 声音Id
     */
    public void stopSound(int resID) {
        // The player is stopped, released and then removed, so this id cannot be resumed
        // afterwards, and the sound needs a new playSound call to be heard again.
        if (playerHashMap != null && playerHashMap.size() > 0) {
            MediaPlayer bbMediaPlayer = playerHashMap.get(resID);
            if (null != bbMediaPlayer) {
                bbMediaPlayer.stop();
                bbMediaPlayer.release();
                playerHashMap.remove(resID);
                System.out.println("--bb-- stopSound key:" + resID + ", hashmap.size:" + playerHashMap.size());
            }
        }

    }

    /**
     * 声效播放器
     */
    public static class GameSound {

        /**
         * Single GameSound, created eagerly; each of its methods forwards to the MediaPlayerUtil
         * singleton and catches what it throws.
         */
        private static GameSound gameSound = new GameSound();

        private GameSound() {

        }

        public static GameSound get() {

            return gameSound;
        }

        /*
         * 改变音效大小
         */
        public void changeAudioVolume(int resourceId, float soundVolume) {
            try {
                // Ids below 0, such as the -1 from a failed playSound, are skipped.
                if (resourceId > -1) {
                    MediaPlayerUtil.getInstance().changeAudioVolume(resourceId,
                            soundVolume);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // After the stack trace is printed, the failing arguments are reported as strings
                // through MessageUtil.error.
                Map<String, String> errorMessage = new HashMap<String, String>();
                errorMessage.put("soundId", "" + resourceId);
                errorMessage.put("volume", "" + soundVolume);

                MessageUtil.error(getClass().getSimpleName(), "changeAudioVolume",
                        errorMessage);
            }
        }

        /*
         * 获取音乐文件的长度
         */
        public float getSoundDuration(String soundName) {
            float result = 0;
            try {
                // A null name gives 0 without borrowing a player.
                if (null != soundName) {
                    result = MediaPlayerUtil.getInstance().getSoundDuration(
                            soundName);
                }
            } catch (Throwable e) {
                e.printStackTrace();

                Map<String, String> errorMessage = new HashMap<String, String>();
                errorMessage.put("soundName", soundName);

                MessageUtil.error(getClass().getSimpleName(), "getSoundDuration",
                        errorMessage);
            }

            // Converts milliseconds to seconds; for example, a 2500 ms sound gives 2.5 and a
            // failure gives 0.
            return result / 1000f;
        }


        //判断当前播放的音乐是否正在播放
        public boolean longSoundIsPlaying(int resourceId) {
            try {
                // Returns false when the lookup throws.
                return MediaPlayerUtil.getInstance().longSoundIsPlaying(resourceId);
            } catch (Exception e) {
                e.printStackTrace();

                Map<String, String> errorMessage = new HashMap<String, String>();

                MessageUtil.error(getClass().getSimpleName(), "stopAllSound",
                        errorMessage);

                return false;
            }
        }

        /**
         * 暂停所有长声音
         */
        public void pauseAllSound() {
            try {
                MediaPlayerUtil.getInstance().pauseAllSound();
            } catch (Exception e) {
                e.printStackTrace();

                Map<String, String> errorMessage = new HashMap<String, String>();

                MessageUtil.error(getClass().getSimpleName(), "pauseAllSound",
                        errorMessage);
            }
        }

        /**
         * 暂停某个长声音
         *
         * @param resID 声音id
         */
        public void pauseSound(int resID) {
            try {
                // Negative ids are skipped.
                if (resID > -1) {
                    MediaPlayerUtil.getInstance().pauseSound(resID);
                }
            } catch (Exception e) {
                e.printStackTrace();

                Map<String, String> errorMessage = new HashMap<String, String>();

                errorMessage.put("soundId", "" + resID);

                MessageUtil.error(getClass().getSimpleName(), "pauseSound",
                        errorMessage);
            }
        }

        /**
         * 播放一个长声音
         *
         * @param soundName 声音名(含扩展名)
         * @param isLooping 循环
         * @return 声音id, 失败返回-1
         */
        public int playSound(String soundName, boolean isLooping) {
            int result = -1;
            try {
                // A null name returns -1 without creating a player.
                if (null != soundName) {
                    result = MediaPlayerUtil.getInstance().playSound(soundName,
                            isLooping);
                }
            } catch (Exception e) {
                e.printStackTrace();

                Map<String, String> errorMessage = new HashMap<String, String>();

                errorMessage.put("soundName", soundName);
                errorMessage.put("isLoop", String.valueOf(isLooping));

                MessageUtil.error(getClass().getSimpleName(), "playSound",
                        errorMessage);

                // The result is also -1 when the delegated call throws.
                result = -1;
            }

            return result;
        }

        /**
         * 继续播放所有声效
         */
        public void resumeAllSound() {
            try {
                MediaPlayerUtil.getInstance().resumeAllSound();
            } catch (Exception e) {
                e.printStackTrace();

                Map<String, String> errorMessage = new HashMap<String, String>();

                MessageUtil.error(getClass().getSimpleName(), "resumeAllSound",
                        errorMessage);
            }
        }

        /**
         * 继续播放某个声音
         *
         * @param resID 声音id
         */
        public void resumeSound(int resID) {
            try {
                // Negative ids are skipped.
                if (resID > -1) {
                    MediaPlayerUtil.getInstance().resumeSound(resID);
                }
            } catch (Exception e) {
                e.printStackTrace();

                Map<String, String> errorMessage = new HashMap<String, String>();

                errorMessage.put("soundId", "" + resID);

                MessageUtil.error(getClass().getSimpleName(), "resumeSound",
                        errorMessage);
            }
        }

        /**
         * 停止所有长声音
         */
        public void stopAllSound() {
            try {
                MediaPlayerUtil.getInstance().stopAllSound();
            } catch (Exception e) {
                e.printStackTrace();

                Map<String, String> errorMessage = new HashMap<String, String>();

                MessageUtil.error(getClass().getSimpleName(), "stopAllSound",
                        errorMessage);
            }
        }

        /* 停止某个声音
         * resID - 声音Id
         */
        public void stopSound(int resID) {
            try {
                // Negative ids are skipped.
                if (resID > -1) {
                    MediaPlayerUtil.getInstance().stopSound(resID);
                }
            } catch (Exception e) {
                e.printStackTrace();

                Map<String, String> errorMessage = new HashMap<String, String>();

                errorMessage.put("soundId", "" + resID);

                MessageUtil.error(getClass().getSimpleName(), "stopSound",
                        errorMessage);
            }
        }

    }
}
