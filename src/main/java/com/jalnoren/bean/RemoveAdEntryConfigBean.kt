/*
 * Model for the "matrix_Remove_Ad_Entry" config, which controls ad-removal entry points: the
 * welcome page and home banner corner entries, the unlock-all dialog, the dialog after
 * interstitials and a reward section. create asks ConfigManager for this config and passes a fresh
 * default bean as the fallback. The nested sections carry show flags, a target page type drawn
 * from ShowType, and image strings.
 */
package com.jalnoren.bean

import androidx.annotation.IntDef
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

/*
* 描述: 可渠道下去广告的入口配置模型类 配置项 matrix_Remove_Ad_Entry
*/
class RemoveAdEntryConfigBean {
    /** 欢迎页-右上角入口 */
    var welcomeRight: WelcomeRight? = null
    /** 首页banner-右上角入口 */
    var bannerRight: BannerRight? = null
    /** 解锁全部弹窗 */
    var unlockAllDialog: UnlockAllDialog? = null
     /** 插屏后弹窗 */
    var insertAfterDialog: InsertAfterDialog? = null
    var rewardRemoveAd: RewardRemoveAd? = null

    /** 欢迎页-右上角入口 */
    class WelcomeRight {
        var isShow = true               // 是否显示
        @ShowType
        var showType = ShowType.DIALOG   // 点击入口后跳转到的页面类型。100:dialog ; 200：内购商城  ; 300：订阅页面
        var entryImage:String? = ""     // 入口的banner图
    }

    /** 首页banner-右上角入口 */
    class BannerRight {
        var isShow = true               // 是否显示
        @ShowType
        var showType = ShowType.DIALOG   // 点击入口后跳转到的页面类型。100:dialog ; 200：内购商城  ; 300：订阅页面
        var entryImage:String? = ""     // 入口的banner图
    }

    /** 解锁全部弹窗 */
    class UnlockAllDialog {
        var isShow = false
    }

    /** 插屏后弹窗 */
    class InsertAfterDialog {
        var isShow = false      // 是否显示
        var showLimit = 0
        @ShowType
        var showType = ShowType.DIALOG   // 点击入口后跳转到的页面类型。100:dialog ; 200：内购商城  ; 300：订阅页面
        var dialogImage:String? = ""
    }

    /** 奖励去广告 */
     class RewardRemoveAd {
        var isShow = false       // 是否显示
        var cumulativeNum = 2
        var exemptTime = 10
    }

    companion object{
        fun create(): RemoveAdEntryConfigBean {
            return ConfigManager.getInstance()
                .getConfig("matrix_Remove_Ad_Entry", RemoveAdEntryConfigBean(), RemoveAdEntryConfigBean::class.java)
        }
    }
    /** 跳转到的页面类型
     *  100 DIALOG      dialog
     *  200 SHOP        内购商城
     *  300 SUBSCRIPTION 订阅页面
     **/
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        ShowType.DIALOG,
        ShowType.SHOP,
        ShowType.SUBSCRIPTION
    )
    /**
     * The IntDef has source retention, so lint flags values outside 100, 200 and 300, but nothing
     * in this class checks values at runtime.
     */
    annotation class ShowType {
        companion object {
            const val DIALOG = 100
            const val SHOP = 200
            const val SUBSCRIPTION = 300
            /** 将 showType 映射为标记文字 */
            fun mapTag(showType: Int): String {
                // Any value outside the three constants maps to "其他"; for example 200 gives "内购商城"
                // and 150 gives "其他".
                return when (showType) {
                    DIALOG -> "弹窗"
                    SHOP -> "内购商城"
                    SUBSCRIPTION -> "订阅页面"
                    else -> "其他"
                }
            }
        }
    }
}
