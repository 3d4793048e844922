/*
 * initData picks a repository from the intent's kind, loads its list in a main-scope coroutine and
 * gets back the list, a start index and a start time. play then serves each video from the
 * downloaded file, or, after any traffic verification, from a URL the repository resolves. current
 * is shared by the player callback, the error view, savePosition and the resolve coroutine.
 * savePosition must run before current changes, so that the outgoing video's position is the one
 * stored. Playing to the end moves to the next item, wrapping to the first.
 */
package com.jalnoren.plugin.videool.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.videool.VideoLog
import com.jalnoren.plugin.videool.adapter.VideoOlAdapter
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.databinding.ActivityVideoolBinding
import com.jalnoren.plugin.videool.manager.TrafficVerifier
import com.jalnoren.plugin.videool.manager.VideoOlCacheManager
import com.jalnoren.plugin.videool.repository.AlbumVideoRepository
import com.jalnoren.plugin.videool.repository.BaseVideoRepository
import com.jalnoren.plugin.videool.repository.CollectVideoRepository
import com.jalnoren.plugin.videool.repository.OttVideoRepository
import com.jalnoren.plugin.videool.repository.TagVideoRepository
import com.jalnoren.plugin.videool.widget.ControlBarLayout
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The online video list (activity_videool): loads the list of an album, OTT album, collection
 * or tag, plays the chosen video in the window (a downloaded copy first, else the resolved URL,
 * behind the traffic verification), goes on to the next at the end, and remembers where it
 * stopped.
 */
class VideoOlActivity : BaseAppActivity() {
    private lateinit var binding: ActivityVideoolBinding
    private lateinit var repository: BaseVideoRepository
    private lateinit var playControl: ExoPlayControl
    private val adapter = VideoOlAdapter()
    /**
     * Cancelled in onDestroy, so a list load or URL lookup still pending cannot start the released
     * player.
     */
    private val scope = MainScope()
    private var items: List<VideoOlItemBean> = emptyList()
    /**
     * Stays -1 until the first play; until then the error view reloads the list instead of
     * replaying.
     */
    private var current = -1

    override fun initContentView(): View {
        binding = ActivityVideoolBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // Read through the companion by PluginVideoOl.isInVideoOl.
        isShowing = true
        binding.rvVideoList.layoutManager = LinearLayoutManager(this)
        binding.rvVideoList.adapter = adapter
        playControl = ExoPlayControl(this, object : IVideoPlayCallback {
            override fun onPlayStateChanged(playWhenReady: Boolean, state: Int) {
                // The loading overlay shows only while the reported state is 2.
                binding.layoutVideoWindow.layoutVideoLoading.root.visibility = if (state == 2) View.VISIBLE else View.GONE
                // At state 4 with playWhenReady, the next item plays from 0 and wraps: with 5
                // items and current 4, (4 + 1) % 5 = 0. The emptiness check keeps the modulo off a
                // zero size.
                if (state == 4 && playWhenReady && items.isNotEmpty()) play((current + 1) % items.size, 0)
            }

            override fun onLoadingChanged(isLoading: Boolean) {}

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Each time playback resumes, the bar's progress restarts from the player's
                // duration and position.
                if (isPlaying) binding.layoutControlBar.startProgress(playControl.duration, playControl.currentPosition)
                else binding.layoutControlBar.showPaused()
            }

            override fun onPlayFailed(code: Int, error: VideoException) {
                VideoLog.log { "play failed $code ${error.message}" }
                // The failed video stays current, so tapping the error view replays it from the
                // start.
                binding.layoutVideoError.root.visibility = View.VISIBLE
            }

            override fun onConnectStateChanged() {}
        })
        playControl.initPlayer(binding.layoutVideoWindow.playerView)
    }

    override fun initData() {
        val id = intent.getStringExtra(EXTRA_ID)
        // A missing or unknown kind falls back to the album list.
        repository = when (intent.getIntExtra(EXTRA_KIND, KIND_ALBUM)) {
            KIND_OTT -> OttVideoRepository(id)
            KIND_COLLECT -> CollectVideoRepository(id)
            KIND_TAG -> TagVideoRepository(id, intent.getStringExtra(EXTRA_TYPE))
            else -> AlbumVideoRepository(id)
        }
        scope.launch {
            val list = repository.loadVideoList()
            // The callback hands over the list, the index to start at and the time in ms to resume
            // from.
            repository.deliverVideoList(list) { olList, index, time ->
                items = olList
                adapter.setDataAndSelect(olList, index)
                // An empty list leaves current at -1, so a tap on the error view reloads through
                // initData.
                if (olList.isEmpty()) binding.layoutVideoError.root.visibility = View.VISIBLE
                else play(index, time)
            }
        }
    }

    override fun initListener() {
        binding.backButton.setOnClickListener { finish() }
        binding.layoutVideoError.root.setOnClickListener { if (current >= 0) play(current, 0) else initData() }
        adapter.setItemDataClickListner { _, position -> play(position, 0) }
        binding.layoutControlBar.setPlayClickListener {
            if (playControl.isPlaying) playControl.playPause() else playControl.playStart()
        }
        binding.layoutControlBar.setCallback(object : ControlBarLayout.ControlCallback {
            override fun onProgressChanged(progress: Int, isFromUser: Boolean) {
                // Only user drags seek, so the bar's own progress updates do not feed back into
                // the player.
                if (isFromUser) playControl.seekTo(progress.toLong())
            }

            override fun getCurrentPosition(): Long = playControl.currentPosition
        })
    }

    /** Plays item [position] from [time] ms, after the traffic verification when on mobile data. */
    private fun play(position: Int, time: Long) {
        // An out-of-range position returns before any state changes.
        val item = items.getOrNull(position) ?: return
        // Runs while current still names the outgoing video, so that video's position is stored,
        // not the new one's.
        savePosition()
        current = position
        adapter.selectedPosition = position
        binding.tvTitle.text = item.name
        binding.layoutVideoError.root.visibility = View.GONE
        // A downloaded copy plays at once, with no traffic verification and no URL lookup.
        if (VideoOlCacheManager.getInstance().isOlFileExists(item)) {
            start(VideoOlCacheManager.getInstance().getOlFilePath(item), time)
            return
        }
        if (TrafficVerifier.needTrafficVerify()) {
            // Passing re-enters play with the same position and time; failure only shows the error
            // view, and locked is ignored.
            TrafficVerifier.showVerifyDialog(9003, object : VerifyListener {
                override fun onVerifyPassed() = play(position, time)

                override fun onVerifyFailed(locked: Boolean) {
                    binding.layoutVideoError.root.visibility = View.VISIBLE
                }
            })
            return
        }
        scope.launch {
            val info = repository.resolveVideoInfo(item, null)
            // A lookup that returns after the user picked another item is dropped. For example,
            // tap item 2 and then item 3 before item 2's URL arrives: current is 3, so item 2's
            // result is ignored.
            if (current != position) return@launch
            val url = info?.url
            // A null result and an empty URL both show the error view.
            if (url.isNullOrEmpty()) binding.layoutVideoError.root.visibility = View.VISIBLE
            else start(url, time)
        }
    }

    private fun start(url: String, time: Long) {
        playControl.playPrepare(url)
        // A time of 0 starts from the beginning without a seek.
        if (time > 0) playControl.seekTo(time)
        playControl.playStart()
    }

    /** Remembers the current video and position under the list's key. */
    private fun savePosition() {
        // With no list loaded, items is empty and this returns early, without touching the
        // repository or the player.
        val item = items.getOrNull(current) ?: return
        VideoOlCacheManager.getInstance().saveOlLastPosition(repository.key, item.id, playControl.currentPosition)
    }

    override fun onResume() {
        super.onResume()
        playControl.onResume()
    }

    override fun onPause() {
        super.onPause()
        savePosition()
        playControl.onPause()
    }

    override fun onDestroy() {
        isShowing = false
        scope.cancel()
        playControl.release()
        super.onDestroy()
    }

    companion object {
        const val KIND_ALBUM = 0
        const val KIND_OTT = 1
        const val KIND_COLLECT = 2
        const val KIND_TAG = 3
        private const val EXTRA_KIND = "KIND"
        private const val EXTRA_ID = "ID"
        private const val EXTRA_TYPE = "TYPE"

        /** Whether the list page is open. */
        @JvmStatic
        var isShowing = false
            /**
             * Only this activity writes the flag.
             */
            private set

        @JvmStatic
        fun start(context: Context, kind: Int, id: String?, type: String?) {
            val intent = Intent(context, VideoOlActivity::class.java)
                .putExtra(EXTRA_KIND, kind).putExtra(EXTRA_ID, id).putExtra(EXTRA_TYPE, type)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
