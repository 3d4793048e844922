/*
 * Base for the reward quit dialogs. Subclasses supply the content view, and onCreate installs it
 * and maps its buttons to a result for the onCLose callback. The close icon, the continue button
 * and a back press report false; only the close-video button reports true.
 */
package com.jalnoren.plugin.adbase.rewardvideo.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

/**
 * 退出奖励弹窗/ADMob退出奖励弹窗基类
 * @param context Context
 * @param onCLose (Boolean) -> Unit 退出回调
 */
abstract class RewardQuitDialogBase(context: Context, private val onCLose: (isClick: Boolean) -> Unit) :
    BaseDialog(context) {

    /**
     * Must return the same instance on every call, since onCreate sets it as content and then
     * looks up the buttons on it.
     */
    abstract fun getContentView(): View

    /**
     * Callback timing depends on the owner activity: without one, finally invokes it even if
     * dismiss throws; with a destroyed or finishing one, neither dismiss nor the callback runs.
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
