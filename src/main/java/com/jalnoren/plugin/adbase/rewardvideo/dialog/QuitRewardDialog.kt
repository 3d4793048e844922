/*
 * Shows a quit confirmation over a reward video and reports the user's choice through onCLose. The
 * close-video button reports true; the close icon, continue button and back press report false.
 * The content view is inflated once and reused, and onCreate wires the three buttons again after
 * the base class has set up the same view.
 */
package com.jalnoren.plugin.adbase.rewardvideo.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

/**
 * 退出奖励弹窗
 * @param context Context
 * @param onCLose (Boolean) -> Unit 退出回调
 */
class QuitRewardDialog(context: Context, private val onCLose: (isClick: Boolean) -> Unit) :
    RewardQuitDialogBase(context, onCLose) {

    override fun getContentView(): View {
        return lazyContentView
    }

    private val lazyContentView: View by lazy {
        createContentView(context)
    }

    private fun createContentView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.adbase_dialog_quit_reward_check, null)
    }

    /**
     * With no owner activity the callback runs in finally, so it fires even if dismiss throws;
     * with a destroyed or finishing owner it returns early, and neither dismiss nor the callback
     * runs.
     */
    private fun dismissWithResult(isClick: Boolean) {
        if (ownerActivity == null) {
            try {
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.onCLose.invoke(isClick)
            }
            return
        } else {
            if (ownerActivity?.isDestroyed == true || ownerActivity?.isFinishing == true) {
                return
            }
            dismiss()
            this.onCLose.invoke(isClick)
        }

    }

    override fun onBackPressed() {
        dismissWithResult(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        getContentView().findViewById<ImageView>(R.id.close_iv).setOnClickListener {
            dismissWithResult(false)
        }
        getContentView().findViewById<AutoRelativeLayout>(R.id.continue_video_ll)
            .setOnClickListener {
                dismissWithResult(false)
            }
        getContentView().findViewById<AutoRelativeLayout>(R.id.close_video_ll).setOnClickListener {
            dismissWithResult(true)
        }

    }
}
