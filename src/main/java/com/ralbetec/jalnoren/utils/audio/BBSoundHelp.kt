/*
 * Plays one sound at a time through a single shared MediaPlayer, from either a raw resource id or
 * a path, and reports to one IPlaySoundListener. Each play call records a tag for its source.
 * Calling play again with the same tag while it is still playing does nothing; otherwise reset
 * releases the old player before a new one is built. pause, resume and isPlaying act on the
 * current player, and release drops it. Exceptions are logged through InnerLog and reported as
 * playError.
 */
package com.ralbetec.jalnoren.utils.audio

import android.media.MediaPlayer
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.utils.core.InnerLog

object BBSoundHelp {
    private var mPlayer: MediaPlayer? = null
    private var mListener: IPlaySoundListener? = null
    private var mCurrentPlayTag: String = ""
    private val tag = "BBSoundHelp"

    private fun handlePlayerLister() {
        mPlayer?.setOnCompletionListener {
            mListener?.playComplete()
        }
        mPlayer?.setOnErrorListener { mp, what, extra ->
            mListener?.playError()
            // Returning false marks the error as unhandled, so MediaPlayer then also calls the
            // completion listener. The listener therefore gets playError followed by playComplete.
            false
        }
    }

    //是否正在播放
    fun isPlaying(): Boolean {
        return mPlayer?.isPlaying ?: false
    }

    //暂停播放
    fun pause() {
        try {
            if (mPlayer != null) {
                mPlayer?.pause()
            }
        } catch (e: Exception) {
            InnerLog.e(e, tag)
            mListener?.playError()
        }
    }

    //播放音效
    fun play(soundId: Int, listener: IPlaySoundListener? = null) {
        try {
            // Example: calling play(5) twice while the first sound is still playing leaves it
            // untouched. Once that sound has finished, isPlaying is false and the sound restarts
            // from the beginning.
            if (mCurrentPlayTag != "$soundId" || !isPlaying()) {
                reset()
                mListener = listener
                mCurrentPlayTag = "$soundId"
                mPlayer =
                        MediaPlayer.create(AppContextHolder.getAppContext(), soundId)
                mPlayer?.start()
                handlePlayerLister()
                mListener?.playStart()
            }
        } catch (e: Exception) {
            InnerLog.e(e, tag)
            mListener?.playError()
        }
    }

    //释放资源
    fun release() {
        reset()
    }

    //恢复播放
    fun resume() {
        try {
            if (mPlayer != null) {
                mPlayer?.start()
            }
        } catch (e: Exception) {
            InnerLog.e(e, tag)
            mListener?.playError()
        }
    }

    fun play(path: String, listener: IPlaySoundListener? = null) {
        try {
            if (mCurrentPlayTag != path || !isPlaying()) {
                reset()
                mListener = listener
                mCurrentPlayTag = path
                mPlayer = MediaPlayer()
                handlePlayerLister()
                mPlayer?.setDataSource(path)
                // Preparation runs asynchronously, so playStart and start happen only in the
                // prepared callback. The resource variant, by contrast, starts at once.
                mPlayer?.prepareAsync()
                mPlayer?.setOnPreparedListener {
                    mListener?.playStart()
                    mPlayer?.start()
                }
            }
        } catch (e: Exception) {
            InnerLog.e(e, tag)
            mListener?.playError()
        }
    }

    //停止播放
    private fun reset() {
        mCurrentPlayTag = ""
        mPlayer?.release()
        mPlayer = null
    }

    /**
     * 展示日志
     */
    private fun showLog(str: String) {
        if (AppContextHolder.isDebug()) {
            InnerLog.log(str, tag)
        }
    }

    //播放状态监听回调
    interface IPlaySoundListener {
        //播放开始
        fun playStart()

        //播放结束
        fun playComplete()

        //播放失败
        fun playError()
    }
}
