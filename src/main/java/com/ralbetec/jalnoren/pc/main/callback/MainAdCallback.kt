package com.ralbetec.jalnoren.pc.main.callback

/**
 * 展示广告的回调
 */
internal interface MainAdCallback {

    /**
     * 展示退出插屏广告
     */
    fun showExitInsert(onExit: () -> Unit) {}
}
