/*
 * Debug-only logging helpers. log prefixes the message with each secondary tag wrapped in 「」 and
 * writes it under the given tag. logModuleTags prints a fixed map of module names to the tags they
 * log with, under "bb_log". Both return at once unless AppContextHolder reports a debug build.
 */
package com.jalnoren.base

import com.jalnoren.utils.DebugLog
import com.ralbetec.jalnoren.base.AppContextHolder

/*
* 描述: 格式化内部模块的补充日志
*/
object BBLogger {
    /** 日志标签常量 */
    const val FIX_BUG_TAG = "FIX_BUG"
    const val REMOVE_AD_ENTRY_TAG = "remove_ad_entry_tag"     // 去广告入口
    const val PLAY_PASS_TAG = "PLAY_PASS"      // playPass
    const val UMP_MANAGER_TAG = "UmpManager"
    const val REST_TAG = "rest_tag"             // 休息时间
    const val STARTUP_FLOW_TAG = "startup_flow" // 首页启动

    const val CONFIG_BUSINESS_TAG = "config_business_tag"   // 有相关的业务配置都走这个tag
    const val BB_AD_TAG = "BBAd"                            // 广告相关
    const val BB_IMAGE_TAG = "bb_image_tag"                 // 图片相关


    /**
     * Has no debug check of its own; its only caller, logModuleTags, makes that check.
     */
    private fun logPair(packageName: String, tagName: String) {
        DebugLog.debugWithTag("bb_log", "$packageName, $tagName")
    }

    /** 通用日志方法 */
    fun log(tag: String, message: String, vararg secondTags: String) {
        if (!AppContextHolder.isDebug()) return
        // Second tags "a" and "b" with message "x" give "「a」「b」x"; with no second tags the message
        // is unchanged.
        val extrasStr = secondTags.joinToString("") { "「$it」" }
        DebugLog.debugWithTag(tag, "$extrasStr$message")
    }

    fun logModuleTags(){
        if (!AppContextHolder.isDebug()) return
        logPair("基础工程", "tag~:BBHelper | BBIPC | ForegroundStateManager | AppHelper")
        logPair("首页启动", "startup_flow | EngineManager")
        logPair("路由", "tag~:==route===")
        logPair("埋点", "Sharjah | SharjahEventReport | sharjah | AnalysisManagera")
        logPair("广告", "BBAd")
        logPair("支付", "tag~:JalnoRenPay")
        logPair("休息", "rest_tag")
        logPair("游戏层-报错信息", "CrashReport")
        logPair("全局配置", "tag~: | config_business_tag")
        logPair("图片", "tag~: | bb_image_tag")
        logPair("去广告入口", "tag~: | remove_ad_entry_tag")
    }

}
