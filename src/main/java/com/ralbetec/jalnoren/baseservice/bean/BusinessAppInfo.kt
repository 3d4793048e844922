/*
 * Builds a snapshot of app configuration when the object is constructed. It reads meta values
 * through AppContextHolder, the debug flag from BBGraftManager, the app name string, and the
 * version from the PackageManager. The init block fills every field once, and nothing here
 * refreshes them afterwards. isSupportInternationalization derives a language-support answer from
 * appSupportLanguage. It caches that answer in getAppSupportLanguageState only when the value is
 * non-blank, so a later change to appSupportLanguage is ignored once a result is cached.
 */
package com.ralbetec.jalnoren.baseservice.bean

import android.content.pm.PackageManager
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.graft.BBGraftManager
import com.ralbetec.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.utils.StringUtil

/**
 * App信息模型
 */
class BusinessAppInfo {
    /*
    * 渠道号
    * */
    var channel = ""

    /*
    * 渠道排序策略
    * */
    var channelSort = ""

    /*
   * 内部应用包id
   * */
    var appId = ""

    /*
    * 分辨率
    * */
    var screenResolution = ""

    /*
    * 内部产品id
    * */
    var appProductId = ""

    /*
    * 签名id
    * */
    var companySign = ""

    /*
    * 证书类型
    * */
    var certType = ""

    /*
    * 包名
    * */
    var packName = ""

    /*
    * 应用名
    * */
    var appName = ""

    /*
  * 应用版本
  * */
    var versionName = ""

    /*
    * 版本代码
    * */
    var versionCode = 0

    var appSupportLanguage = ""

    /*
    * 是否内容调试
    * */
    var debug = false

    /*
    * 是否是u3d游戏
    * */
    var u3d = false

    /*
    * 是否竖屏
    * */
    var isScreenVertical = false

    /*
    * 当前是否竖屏, 横竖屏可切换游戏
    * */
    var isCurScreenVertical = false

    /*
    * 是否全面屏
    * */
    var isFullScreen = false

    /*
    * 是否关闭横竖屏切换
    * */
    var isCloseRotate = false

    /*
    * 是否是google版
    * */
    var isGoogle = false

    /*
    * 设备是否是tv
    * */
    var isTV = false

    init {
        channel = AppContextHolder.getMetaString("UMENG_CHANNEL", "")
        channelSort = AppContextHolder.getMetaString("MARKET_CHANNELS_SORT", "")
        // When hqyEnable() is true, debug mirrors isNativeAdEnabled from the BBGraftManager
        // instance; otherwise it comes from the DEBUG meta value, defaulting to false.
        debug = if (BBGraftManager.hqyEnable()) {
            BBGraftManager.getInstance().isNativeAdEnabled
        } else {
            AppContextHolder.getMetaBoolean("DEBUG", false)
        }
        u3d = AppContextHolder.getMetaBoolean("U3D", false)
        // The int meta value is stored as its decimal string, so the default of 0 becomes "0".
        appId = AppContextHolder.getMetaInt("APP_ID", 0).toString()
        isScreenVertical = AppContextHolder.getMetaBoolean("SCREEN_PROTRAIT", false)
        // The current orientation starts equal to the configured SCREEN_PROTRAIT value.
        isCurScreenVertical = isScreenVertical
        isFullScreen = AppContextHolder.getMetaBoolean("F1", false)
        isCloseRotate = AppContextHolder.getMetaBoolean("CLOSE_SCREEN_ROTATE", false)
        screenResolution = AppContextHolder.getMetaString("SCREEN_RESOLUTION", "")
        isGoogle = AppContextHolder.getMetaBoolean("IS_GOOGLE", false)
        isTV = AppContextHolder.getMetaBoolean("IS_TV", false)
        appProductId = AppContextHolder.getMetaInt("and_app_product_id", 0).toString()
        companySign = AppContextHolder.getMetaString("company_sign", "")
        appSupportLanguage = AppContextHolder.getMetaString("APP_SUPPORT_LANGUAGE", "")
        certType = AppContextHolder.getMetaString("CERT_TYPE", "")
        packName = ApkUtil.dealPackageName(AppContextHolder.getPackageName())
        appName = StringUtil.getString("app_name")
        // If the lookup throws NameNotFoundException, versionName stays "" and versionCode stays
        // 0.
        try {
            val context = AppContextHolder.getContext()
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // PackageInfo.versionName can be null, so it falls back to an empty string.
            versionName = packageInfo.versionName ?: ""
            versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }
    }

    private val SUPPORT_INTERNATIONALIZATION_STATE = 1
    private val NOT_SUPPORT_INTERNATIONALIZATION_STATE = -1
    private val SUPPORT_MULTILINGUAL_NUMBER = 2
    private var DEFAULT_STATE = 0
    /**
     * Cache for isSupportInternationalization: 0 means not yet computed, 1 means supported and -1
     * means not supported.
     */
    var getAppSupportLanguageState = DEFAULT_STATE

    /**
     * A non-zero cached state answers immediately. A blank appSupportLanguage returns true and
     * leaves the cache at 0. Otherwise the value is split on "|" with blank pieces dropped, and
     * more than two languages counts as supported. For example, "zh|en|ja" gives 3 and returns
     * true, while "zh|en|" gives 2 and returns false. That result is then cached.
     */
    fun isSupportInternationalization(): Boolean {
        var state = getAppSupportLanguageState
        if (state != DEFAULT_STATE) {
            return state == SUPPORT_INTERNATIONALIZATION_STATE
        }

        if (appSupportLanguage.isNullOrBlank()) {
            return true
        } else {
            var languageArray = this.appSupportLanguage.split("|").filter { !it.isBlank() }
            state =
                if (languageArray.size > SUPPORT_MULTILINGUAL_NUMBER) SUPPORT_INTERNATIONALIZATION_STATE else NOT_SUPPORT_INTERNATIONALIZATION_STATE
            getAppSupportLanguageState = state
            return state == SUPPORT_INTERNATIONALIZATION_STATE
        }
    }
}
