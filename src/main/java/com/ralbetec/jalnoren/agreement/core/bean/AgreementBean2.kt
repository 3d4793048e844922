/*
 * Collects everything one agreement screen needs into a mutable bean. The constructor copies
 * display options from an AgreementManager.Builder and fills app-wide values (app name, channel,
 * package name, texts, screen size) from AgreementSettings, BBAppHelper and AppContextHolder as
 * they stand at construction time. Callers such as AgreementHelper2 then overwrite url, isCache
 * and updateKey after building it.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.ralbetec.jalnoren.agreement.core.common.AgreementSettings
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

class AgreementBean2(builder: AgreementManager.Builder) {

    /**
     * 网络协议地址
     */
    var urls: Array<String>? = null

    /**
     * 协议类型，1表示隐私协议、2表示用户协议，3表示隐私政策摘要
     */
    var agreementType: Int = 1
    var useWideViewPort: Boolean = true

    /**
     * 视图类型，0表示通过activity展示
     */
    var viewType: Int = 0

    var title: String? = null

    /**
     * 屏幕方向
     */
    var orientation: Int = 0
    var url: String? = null
    var path: String? = null

    /**
     * 是否跳转外部浏览器打开
     */
    var jumpLinkBySystemBrowser: Boolean = false

    /**
     * 对话框确认按钮文字
     */
    var confirmStr: String? = null

    /**
     * 对话框取消按钮文字
     */
    var cancelStr: String? = null

    /**
     * 标题栏文字颜色
     */
    var titleColor: Int = 0

    /**
     * 标题栏背景色
     */
    var titleBarColor: Int = 0

    /**
     * 应用名称
     */
    var contentTitle: String = ""

    /**
     * apk渠道号
     */
    var channel: String = ""

    /**
     * app 包名
     */
    var packageName: String = ""

    /**
     * 公司链接文案
     */
    var linkText: String = ""

    /**
     * 签名文案
     */
    var buttonText: String = ""

    /**
     * 屏幕宽度，横屏时取屏幕高度
     */
    var primaryColor: Int = 0

    /**
     * 屏幕高度，横屏时取屏幕宽度
     */
    var secondaryColor: Int = 0

    var footerText: String = ""

    var messageText: String = ""

    var version: String = ""

    /**
     * 是否启用缓存
     */
    var isCache: Boolean = false

    //更新标志
    var updateKey: String? = null

    /**
     * Builder values are read once here, so changes made to the builder after construction do not
     * reach this bean.
     */
    init {
        agreementType = builder.agreementType
        viewType = builder.viewType
        title = builder.title
        orientation = builder.orientation
        url = builder.url
        path = builder.path
        useWideViewPort = builder.useWideViewPort
        jumpLinkBySystemBrowser = builder.isJumpLinkBySystemBrowser
        confirmStr = builder.confirmStr
        cancelStr = builder.cancelStr
        // If either color getter throws, the error is only printed and construction goes on; a
        // failure on titleBarColor still keeps the titleColor already read, and a failure on
        // titleColor leaves both at 0.
        try {
            titleColor = builder.titleColor
            titleBarColor = builder.titleBarColor
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // These values come from shared settings rather than the builder, so every bean built
        // under the same settings gets the same values here.
        contentTitle = AgreementSettings.appName
        channel = BBAppHelper.getChannel()
        packageName = AppContextHolder.getPackageName()
        linkText = AgreementSettings.getCompany()
        buttonText = AgreementSettings.getSign()
        // With orientation 2 the two screen dimensions swap. For example, width 1080 and height
        // 2340 give primaryColor 2340 and secondaryColor 1080, while any other orientation gives
        // 1080 and 2340.
        if (orientation == 2) {
            primaryColor = AgreementSettings.getScreenHeight()
            secondaryColor = AgreementSettings.getScreenWidth()
        } else {
            primaryColor = AgreementSettings.getScreenWidth()
            secondaryColor = AgreementSettings.getScreenHeight()
        }
        footerText = AgreementSettings.getAppSdk()
        messageText = AgreementSettings.signatureChain
        // After construction this is always "0", replacing the empty default.
        version = "0"
        // The three type-specific builders in AgreementHelper2 overwrite this with true, so the
        // builder's value only survives for other agreement types.
        isCache = builder.isCache
    }

}
