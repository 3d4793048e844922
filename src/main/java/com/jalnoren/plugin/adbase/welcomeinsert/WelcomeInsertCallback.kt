package com.jalnoren.plugin.adbase.welcomeinsert

/**
 * 欢迎页插屏结束回调
 */
interface WelcomeInsertCallback {

    /**
     * 广告关闭/失败等情况触发：结束页面并继续首页跳转
     */
    fun onAdShow()

    /**
     * 广告点击时触发：结束页面并中断首页跳转
     */
    fun onAdClose()

}
