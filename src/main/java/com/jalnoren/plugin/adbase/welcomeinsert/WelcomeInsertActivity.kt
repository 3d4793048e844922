/*
 * Full-screen host for the welcome interstitial. initView binds this activity to
 * WelcomeInsertAdManager, which shows the ad, and pause and resume are passed on to the manager.
 * Every exit path goes through finishOnce: ad callbacks, a fold change and the back press. This
 * way unbinding, the home-link decision and finish happen at most once.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.view.View
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.managers.homelink.HomeLinkManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.utils.AdUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 欢迎页插屏 Activity
 *
 * 全屏展示广告，结束时关闭自身，并继续或中断首页跳转。
 *
 */
class WelcomeInsertActivity : BaseAppActivity(), WelcomeInsertCallback {

    /** 保证结束逻辑只执行一次 */
    private val finished = AtomicBoolean(false)

    override fun initContentView(): View {
        val view = View.inflate(this, R.layout.adbase_activity_welcome_insert, null)
        return view
    }

    override fun initView() {
        super.initView()
        // The activity passes itself as the callback, and the manager holds it only weakly.
        WelcomeInsertAdManager.bind(this, this)
    }

    override fun isAdaptFold(): Boolean = true

    override fun onPause() {
        super.onPause()
        WelcomeInsertAdManager.onPause(this)
        // 4：欢迎页插屏广告类型
        AdUtils.releaseAudio(4)
    }

    override fun onResume() {
        super.onResume()
        WelcomeInsertAdManager.onResume(this)
    }

    override fun onAdShow() {
        finishOnce(turnNextHomeLink = true)
    }

    override fun onAdClose() {
        finishOnce(turnNextHomeLink = false)
    }

    override fun onFoldChange(isFolded: Boolean) {
        // A fold change is handled like onAdShow, so the page ends and the home link continues.
        onAdShow()
    }

    override fun onBackPressed() {
        // 系统返回：结束页面并继续首页跳转
        finishOnce(turnNextHomeLink = true)
        super.onBackPressed()
    }

    /**
     * 统一的结束入口，保证以下三个动作只执行一次：
     * 1. WelcomeInsertAdManager.unbind —— 关闭并销毁广告，清除回调
     * 2. HomeLinkManager.turnNextHomeLink/breakHomeLink —— 后续首页跳转
     * 3. finish()
     */
    private fun finishOnce(turnNextHomeLink: Boolean = true) {
        // compareAndSet lets only the first caller through. For example, onAdClose arriving after
        // onBackPressed returns here and does nothing.
        if (!finished.compareAndSet(false, true)) return
        WelcomeInsertAdManager.unbind(this)
        if (turnNextHomeLink) {
            HomeLinkManager.turnNextHomeLink(TAG)
        } else {
            HomeLinkManager.breakHomeLink(TAG)
        }
        finish()
    }

    companion object {
        const val TAG = "WelcomeInsert"
    }

}
