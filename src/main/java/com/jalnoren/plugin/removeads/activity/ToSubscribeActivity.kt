/*
 * Shows a dialog-style screen offering a subscription to remove ads, shown after an interstitial
 * closes. On open, initView records an analytics event, stores a source-route bean and wires the
 * close button and the mask to finish the screen. The subscribe area records a second event and
 * hands that same bean to the subscribe navigation. The subscribe label is painted with a vertical
 * color gradient. finish releases the layout that initView attached through ViewHelper2.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import com.jalnoren.base.BaseDialogAppActivity
import com.jalnoren.managers.ViewHelper2
import com.jalnoren.plugin.removeads.R
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsToSubscribeBinding
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.ClickUtils
import com.ralbetec.jalnoren.utils.ToastUtil
import rx.Observer

class ToSubscribeActivity : BaseDialogAppActivity() {
    /**
     * Assigned in initContentView; getDialogMainView, getDialogMaskView, initView and finish all
     * read it, so each relies on initContentView having run first, or the lateinit access throws.
     */
    private lateinit var mBind: LayoutRemoveAdsToSubscribeBinding

    companion object {
        /**
         * Starts the screen from the given activity with no extras or flags; nothing here reads
         * the launching intent.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, ToSubscribeActivity::class.java))
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() and undoes the ViewHelper2.attach made in initView on the same
        // layout.
        ViewHelper2.release(mBind.toSubscribeLayout)
    }

    override fun getDialogMainView(): View {
        // The base dialog class gets the content layout as its main view and the mask as its
        // backdrop; the mask also dismisses the screen when tapped.
        return mBind.contentLayout
    }

    override fun getDialogMaskView(): View {
        return mBind.maskView
    }

    override fun initContentView(): View {
        mBind = LayoutRemoveAdsToSubscribeBinding.inflate(layoutInflater)
        return mBind.root
    }

    override fun isEnablePendingTransition(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()

        // Recorded on every initView, with the app's name appended to a fixed prefix as the second
        // argument.
        AnalysisManager.recordEvent(
            "NB649A4C4_6F8A_1970_2D33_9388C096DDB9",
            "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name),
            "插屏关闭后弹窗"
        )

        val handler: Observer<String> = object : Observer<String> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                ToastUtil.showToastShort(UIUtil2.getStringById(R.string.bb_common_purchase_fail))
            }

            override fun onNext(purchaseType: String) {
                finish()
                ToastUtil.showToastShort(UIUtil2.getStringById(R.string.bb_common_purchase_success))
            }

        }

        val bean = SubscribeSourceRouteBean("游戏层页面", "插屏关闭后弹窗")
        // The same bean is set here as the source route and passed again to navigateToSubscribe,
        // so both calls carry identical page and position labels.
        ParentCenterPao.setSourceRoute(bean)

        BBAnimatorUtil.setClickScaleAndSound(mBind.vClose)
        mBind.vClose.setOnClickListener {
            // Drops fast repeated taps on the close button, so finish runs once per deliberate
            // tap; the mask and subscribe listeners use the same guard.
            if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener
            finish()
        }

        mBind.maskView.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener
            finish()
        }

        ViewHelper2.attach(mBind.toSubscribeLayout)
        mBind.toSubscribeLayout.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener
            AnalysisManager.recordEvent(
                "MFEAA4500_AE76_6709_80BF_2542D1ED44C8",
                "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name),
                "插屏关闭后弹窗"
            )
            // The click only records the event and navigates; it does not finish this screen.
            ParentCenterPao.navigateToSubscribe(this, bean)
        }

        // 设置字体渐变色
        val tv: AutoStrokeTextView = mBind.toSubscribeTv
        val colors = intArrayOf(Color.parseColor("#FFFCD1"), Color.parseColor("#FFE99C"))
        val position = floatArrayOf(0f, 1f)
        // The gradient runs vertically from y = 0 to y = textSize. With a 40 px text size, the
        // first color sits at the top and the second at 40 px, and CLAMP holds the end colors
        // beyond that range. invalidate then redraws the text with the new shader.
        val shader = LinearGradient(0f, 0f, 0f, tv.paint.textSize, colors, position, Shader.TileMode.CLAMP)
        tv.paint.shader = shader
        tv.invalidate()
    }
}
