/*
 * Gives the base quit dialog a content view inflated from an Admob-specific layout; button wiring,
 * dismissal and the close callback all come from RewardQuitDialogBase.
 */
package com.jalnoren.plugin.adbase.rewardvideo.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.jalnoren.plugin.adbase.R

/**
 * Admob退出奖励弹窗
 * @param context Context
 * @param onCLose (Boolean) -> Unit 退出回调
 */
class AdmobQuitRewardDialog(context: Context, private val onCLose: (isClick: Boolean) -> Unit) :
    RewardQuitDialogBase(context, onCLose) {

    override fun getContentView(): View {
        return lazyContentView
    }

    /**
     * Lazy, so every getContentView call returns one instance and findViewById reaches the view
     * that setContentView installed.
     */
    private val lazyContentView: View by lazy {
        createContentView(context)
    }

    private fun createContentView(context: Context): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.adbase_admob_native_dialog_quit_reward_check, null)
    }

}
