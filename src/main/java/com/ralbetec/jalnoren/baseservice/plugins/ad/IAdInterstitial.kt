/*
 * Declares an interstitial slot driven as load, then isLoaded, then show, with DEFAULT standing in
 * when no real service is wired in.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad

interface IAdInterstitial {
    /**
     * 预加载插屏广告
     */
    fun load()

    /**
     * 显示插屏广告
     */
    fun show(visible: Boolean = false): Boolean

    /**
     * 广告是否已加载
     */
    fun isLoaded(): Boolean

    /**
     * 默认IAdInterstitial，防止app集成广告过程中没有集成具体的service
     */
    object DEFAULT : IAdInterstitial {
        override fun load() {

        }

        /**
         * The default of false for visible lives on the interface declaration, because Kotlin
         * overrides cannot restate default values.
         */
        override fun show(visible: Boolean): Boolean {
            return false
        }

        override fun isLoaded(): Boolean {
            return false
        }

    }
}
