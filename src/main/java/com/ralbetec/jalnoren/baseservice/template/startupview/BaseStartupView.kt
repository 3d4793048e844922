package com.ralbetec.jalnoren.baseservice.template.startupview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Contract for the startup screen. Subclasses provide the views, the lifecycle hooks and the
 * screen adaptation, and the host sets the close and third-party ad actions.
 */
abstract class BaseStartupView(mContext: Context) : RelativeLayout(mContext){

    /**
     * 创建
     */
    abstract fun onCreate()

    /**
     * 销毁
     */
    abstract fun onDestroy()

    abstract fun onError()

    /**
     * 暂停
     */
    abstract fun onPause()

    /**
     * 恢复
     */
    abstract fun onResume()

    /**
     * 默认View
     */
    abstract fun initDefaultV()

    /**
     * 屏幕适配
     */
    abstract fun adapterUI()

    /**
     * 开屏内容布局
     */
    abstract fun getAdParentL(): ViewGroup


    /**
     * 点击事件
     */
    abstract fun getClickV(): View


    /**
     * Logo
     */
    abstract fun getBbsLogoIv(): ImageView


    /**
     * Logo布局
     */
    abstract fun getBbsLogoL(): ViewGroup


    /**
     * 渠道
     */
    abstract fun getChannelLogoIv(): ImageView


    /**
     * copyRight
     */
    abstract fun getCopyRightTv(): TextView

    /**
     * 跳过按钮
     */
    var mCloseAction: (() -> Unit)? = null

    /**
     * 显示第三方广告
     */
    var mShowThirdPartAdAction: ((area: FrameLayout) -> Unit)? = null

    /**
     * 开屏组合样式, 默认是1
     */
    var mStartupType: Int = 1
}
