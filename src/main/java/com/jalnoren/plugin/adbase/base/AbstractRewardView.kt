/*
 * Base class for reward-video render views that controls closing. checkCloseClick ignores a tap
 * within 500 ms of the last one, and any tap within 2 seconds of root-view creation. Otherwise it
 * closes at once if the reward was granted, or else shows a quit dialog. The dialog's answer
 * either closes the video or leads to onRewardShown. onRewardShown is also called on resume unless
 * the dialog is showing. Pausing and showing the dialog both call onRewardPaused, and
 * destroyNative dismisses and drops the dialog.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoManager
import com.jalnoren.plugin.adbase.rewardvideo.dialog.QuitRewardDialog
import com.jalnoren.plugin.adbase.rewardvideo.dialog.RewardQuitDialogBase
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.utils.HandlerUtil
import jonathanfinerty.once.Once

/**
 * 激励视频 RenderView 抽象基类。
 * <p>
 * 统一处理关闭确认弹窗与关闭逻辑，
 * 子类只需实现 [onRewardShown] 等差异化行为。
 */
abstract class AbstractRewardView : AbstractNativeRenderView() {
    /** 是否保持存活 */
    override fun shouldKeepAlive(): Boolean = true

    /** 根视图创建的时刻，用来判断是否已经过了可关闭的时间 */
    private var openTime = 0L

    /** 用户退出确认弹窗 */
    private var quitDialog: RewardQuitDialogBase? = null

    private val adPositionCache by lazy { getAdPosition() }
    private val renderViewNameCache by lazy { getRenderViewName() }

    override fun destroyNative() {
        super.destroyNative()
        logInfo("closeNowReward")
        quitDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        quitDialog = null
    }

    /** 奖励类型，默认 0 */
    open fun getRewardType(): Int = 0

    /** 退出弹窗未显示时在主线程回调 */
    abstract fun onRewardShown()

    /** 创建激励退出弹窗，默认使用现有皮肤，可按渠道覆写 */
    open fun createQuitDialog(
        activity: Activity,
        onResult: (Boolean) -> Unit,
    ): RewardQuitDialogBase {
        return QuitRewardDialog(activity, onResult)
    }

    /**
     * 判断关闭逻辑是否可执行：距离根视图创建必须超过 2 秒并且 500ms 内不能被重复关闭。
     */
    fun checkCloseClick() {
        // Once throttles by key, so a tap within 500 ms of the last marked tap returns here. The
        // mark is set before the 2-second check, so an early tap still restarts the 500 ms window.
        val canClose = !Once.beenDone(500L, "RewardView_close")
        if (!canClose) return
        Once.markDone("RewardView_close")
        // openTime stays 0 until the root view is created, so before that the difference is large
        // and this gate does not block.
        if (System.currentTimeMillis() - openTime < 2000) {
            return
        }
        if (RewardVideoManager.isAwarded()) {
            closeRewardNow()
        } else {
            showQuitDialog()
        }
    }

    /** 关闭延时，默认 0 */
    open fun getCloseDelay(): Int = 0

    override fun getAdPosition(): String = "RewardView_TAG"

    /**
     * 弹出退出确认弹窗，用户确认后关闭激励视频。
     */
    fun showQuitDialog() {
        val activity = AppContextHolder.getCurActivity()
        // The dialog is built on the calling thread but shown on the UI thread. Declining it calls
        // ensureQuitDialogShown, which calls onRewardShown only if the dialog is no longer
        // showing.
        quitDialog = createQuitDialog(activity) { isQuit ->
            if (isQuit) {
                logInfo("closeNowReward")
                closeRewardNow()
            } else {
                ensureQuitDialogShown()
            }
        }
        HandlerUtil.runOnUiThread {
            quitDialog?.show()
            logInfo("quitCheckDialog show")
            onRewardPaused()
        }
    }

    /**
     * 视图暂停或退出弹窗显示时回调。
     */
    open fun onRewardPaused() {
    }

    // --- private helpers ---

    private fun closeRewardNow() {
        val activity = AppContextHolder.getCurActivity() ?: return
        // Closing is skipped when there is no current activity, or when the activity is finishing
        // or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            RewardVideoManager.close(activity)
        }
    }

    /** 父布局为 RelativeLayout 时让根视图居中展示 */
    override fun adjustRootView(rootView: ViewGroup) {
        val params = rootView.layoutParams
        if (params is RelativeLayout.LayoutParams) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            rootView.layoutParams = params
        }
    }

    override fun onRootViewCreate(bg: ViewGroup?) {
        super.onRootViewCreate(bg)
        // Starts the 2-second window that checkCloseClick measures against.
        openTime = System.currentTimeMillis()
        bg?.let {
            initRootViews(it)
            adjustRootView(it)
        }
    }

    override fun pause() {
        super.pause()
        onRewardPaused()
    }

    override fun resume() {
        super.resume()
        ensureQuitDialogShown()
    }

    /**
     * 退出弹窗未显示时，在主线程回调 [onRewardShown]。
     */
    fun ensureQuitDialogShown() {
        if (quitDialog?.isShowing == true) return
        HandlerUtil.runOnUiThread {
            onRewardShown()
        }
    }
}
