/*
 * Lays a splash video over an activity and takes it down at most once. bindView inflates the
 * portrait or landscape layout, adds it over the activity's content, hands the root to the
 * callback and starts an ExoPlayControl on the player view. Play events then drive the cover and
 * the finish. onFinished asks the callback whether removal may happen now. removeView releases the
 * player, detaches the root, tells the callback and then runs onRemoved, and the removed flag
 * keeps that teardown to one run however many events reach it.
 */
package com.jalnoren.business.videoview.view

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalnoren.business.videoview.manager.SplashFrameCache
import com.jalnoren.business.videoview.template.ISplashViewLifecycle
import com.jalnoren.business.videoview.template.SplashView
import com.jalnoren.plugin.videoview.databinding.VideoviewActivityBoxVideoBinding
import com.jalnoren.plugin.videoview.databinding.VideoviewActivityBoxVideoVBinding
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback

/**
 * The splash video laid over an activity: the cached first frame covers the player until the
 * video is ready; at the end (or on an error) the callback decides whether the view may go now.
 * Without an activity it waits for the home page (HomePageVideoView).
 */
class SplashVideoView(
    private var activity: Activity?,
    private val videoPath: String?,
    private val onRemoved: () -> Unit
) : ISplashViewLifecycle {
    private var callback: SplashView? = null
    private var root: View? = null
    private var playControl: ExoPlayControl? = null
    private var removed = false

    /**
     * Set this before bindView: the callback gets the root only while bindView runs, so a callback
     * set later never receives it.
     */
    fun setCallback(callback: SplashView?) {
        this.callback = callback
    }

    override fun bindView(activity: Activity?) {
        if (activity == null) {
            // With no activity the view waits in HomePageVideoView and runs bindView again once
            // the home page is created.
            HomePageVideoView.waitForHomePage(this)
            return
        }
        this.activity = activity
        val inflater = LayoutInflater.from(activity)
        val view: View
        val player: View
        val cover: View
        if (AppBusinessHelper.isScreenVertical()) {
            val binding = VideoviewActivityBoxVideoVBinding.inflate(inflater)
            view = binding.root; player = binding.player; cover = binding.cover
        } else {
            val binding = VideoviewActivityBoxVideoBinding.inflate(inflater)
            view = binding.root; player = binding.player; cover = binding.cover
        }
        // A null cached frame leaves the cover with its layout background.
        SplashFrameCache.getInstance().frameBitmap?.let { cover.background = BitmapDrawable(activity.resources, it) }
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root = view
        callback?.bindView(view)
        val control = ExoPlayControl(activity, object : IVideoPlayCallback {
            override fun onPlayStateChanged(playWhenReady: Boolean, state: Int) {
                when (state) {
                    // State 3 hides the cover, and state 4 finishes the same way a failed play
                    // does.
                    3 -> cover.visibility = View.GONE
                    4 -> onFinished()
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {}

            override fun onIsPlayingChanged(isPlaying: Boolean) {}

            override fun onPlayFailed(code: Int, error: VideoException) {
                LogUtil.w(TAG, "[SplashVideoView] play failed $code ${error.message}")
                onFinished()
            }

            override fun onConnectStateChanged() {}
        })
        control.initPlayer(player)
        playControl = control
        // The control is stored before an empty path finishes, so removeView can still release it.
        if (videoPath.isNullOrEmpty()) {
            onFinished()
            return
        }
        control.playPrepare(videoPath)
        control.playStart()
    }

    /** The video ended or can't play: the view goes now if the callback allows it, else later. */
    private fun onFinished() {
        // A null callback gives null != false, which is true, so the view goes; only a callback
        // answering false keeps it up until removeView is called.
        if (callback?.isPlaying() != false) {
            removeView()
        }
    }

    override fun onResume() {
        playControl?.onResume()
        callback?.onResume()
    }

    override fun onBackground(activity: Activity?) {
        playControl?.onPause()
    }

    /**
     * False after removeView, since the control is dropped.
     */
    override fun isPlaying(): Boolean = playControl?.isPlaying == true

    override fun removeView() {
        // A second call returns at once, so the player is released and onRemoved runs at most
        // once.
        if (removed) return
        removed = true
        playControl?.release()
        playControl = null
        root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        root = null
        callback?.removeSplashView(activity)
        onRemoved()
    }

    companion object {
        private const val TAG = "BB_VideoView"
    }
}
