/*
 * Plays short raw-resource prompts for the no-network and not-on-Wi-Fi states through one shared
 * MediaPlayer, and shows the reward failure toast. playSound does its setup on an IO coroutine
 * while holding lock. The prepared listener starts playback through startPlayer. pausePlayer sets
 * paused under the same lock, so a prepare that completes after the sound was turned off cannot
 * start playback.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.media.AudioAttributes
import android.media.MediaPlayer
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 激励视频界面的声音播放器
 */
object RewardSoundPlayer {

    // MediaPlayer在全局统一使用
    private var player: MediaPlayer? = null
    /**
     * Guards player creation, reset and prepare, startPlayer and pausePlayer, so none of them
     * overlap.
     */
    private val lock = Any()

    /**
     * Set by pausePlayer and cleared by each playSound request, so a pending setup or prepare
     * does not start playback after the sound was turned off.
     */
    @Volatile
    private var paused = false

    /**
     * 播放没网内容
     */
    fun playNoNetSound() {
        playSound(R.raw.nonet)
    }

    /**
     * 播放没WIFI内容
     */
    fun playNotWifiSound() {
        playSound(R.raw.not_wifi)
    }

    private fun playSound(resId: Int) {
        // 马来语不播放声音
        if (LanguageUtil.getLanguage() == "ms") return
        paused = false
        // Each request runs on its own IO coroutine. paused is checked again under the lock
        // because pausePlayer may run between clearing it and the coroutine starting.
        CoroutineScope(Dispatchers.IO).launch {
            synchronized(lock) {
                if (paused) return@launch
                try {
                    if (player == null) {
                        player = MediaPlayer()
                        player!!.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                        )
                        // The listener is attached only once, when the player is created, and it
                        // serves every later prepareAsync.
                        player!!.setOnPreparedListener {
                            startPlayer(it)
                        }
                    }
                    // A request that arrives while a sound is playing is dropped; it is neither
                    // queued nor restarted.
                    if (!player!!.isPlaying) {
                        player!!.reset()
                        val descriptor =
                            App.getInstance().resources.openRawResourceFd(resId)
                        if (descriptor != null) {
                            player!!.setDataSource(
                                descriptor.fileDescriptor, descriptor.startOffset,
                                descriptor.length
                            )
                            descriptor.close()
                            // Preparing asynchronously means playback begins only in the prepared
                            // listener, which checks paused again.
                            player!!.prepareAsync()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure releases the player and clears it, so the next request builds a
                    // new one.
                    try {
                        player?.release()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    player = null
                }
            }
        }
    }

    private fun startPlayer(it: MediaPlayer) {
        synchronized(lock) {
            if (!paused) {
                it.start()
            }
        }
    }


    /**
     * 关闭声音
     */
    fun pausePlayer() {
        synchronized(lock) {
            paused = true
            try {
                // Only a player that is actually playing is paused. One that is still preparing is
                // kept from starting by the paused flag instead.
                if (player != null && player!!.isPlaying) {
                    player!!.pause()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 显示失败
     */
    fun showFailureToast() {
        ToastUtil.showToastShort(App.getInstance().getString(R.string.reward_failure))
    }

}
