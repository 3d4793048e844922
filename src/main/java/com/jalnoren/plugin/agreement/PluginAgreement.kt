/*
 * Registers the agreement business module and serves as its own implementation. On application
 * create it builds app and screen info into an AgreementConfig and initializes AgreementImpl. It
 * then hands AgreementImpl the privacy-policy and user-agreement domains and turns off
 * authorization in AgreementManager. Content queries go to AgreementImpl, and the horizontal and
 * vertical agreement pages open through AgreementManager2. The children-privacy and
 * personal-information calls only report an error: a toast in debug builds and a log entry in
 * every build.
 */
package com.jalnoren.plugin.agreement

import android.app.Activity
import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.managers.AgreementManager2
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.AgreementImpl
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.baseservice.net.BBDomain
import com.ralbetec.jalnoren.baseservice.plugins.agreement.IBusinessAgreement
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker
import com.ralbetec.jalnoren.utils.ToastUtil
import com.taldavex.magina.autolayout.AutoLayout
import io.reactivex.Observer

class PluginAgreement(context: Context?) : AppModule<IBusinessAgreement>(context),
    IBusinessAgreement {

    // 隐私协议、用户协议
    private val privacyPolicyDomain: BBDomain = BBDomain.Builder().setTitle("海外隐私政策")
        .setDebugDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140001.html")
        .setReleaseDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140004.html").build()
    /**
     * Each domain carries separate debug and release addresses.
     */
    private val userAgreementDomain: BBDomain = BBDomain.Builder().setTitle("海外用户协议")
        .setDebugDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140002.html")
        .setReleaseDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140005.html").build()


    /**
     * Shared by every unsupported call. The error is logged on each call under the same tag that
     * getModuleName returns.
     */
    private fun showErrorLog(name: String) {
        val error = "$name:谷歌包没有对应业务，请确认！！！"
        // 只在测试版本提醒
        if ( AppContextHolder.isDebug() ) {
            ToastUtil.showToastShort(error)
        }
        LogUtil.e("BB_BUSINESS_Agreement", error)
    }

    override fun desc(): String {
        return "隐私协议组件-谷歌海外"
    }

    /**
     * The module object is its own implementation, so callers of getModuleImpl receive this
     * instance.
     */
    override fun getModuleImpl(): IBusinessAgreement {
        return this
    }

    override fun getModuleName(): String {
        return "BB_BUSINESS_Agreement"
    }

    /**
     * Whether the module is present and whether it is enabled are two separate checks, each
     * delegated to PluginModuleChecker.
     */
    override fun isModuleExist(): Boolean = PluginModuleChecker.isModuleInApp(this)

    override fun isModuleEnable(): Boolean = PluginModuleChecker.isModuleContained(this)

    override fun onApplicationCreate() {
        super.onApplicationCreate()
        // The app id, version and channel are read from App's info and passed to the agreement
        // SDK, together with the screen size from AutoLayout.
        val appInfo = AgreementConfig.AppInfo(
            App.getAppInfo().getAppId(),
            App.getAppInfo().getAppVersion(),
            App.getAppInfo().getChannelId()
        )
        appInfo.appId = App.getAppInfo().getAppId()
        val phoneInfo = AgreementConfig.PhoneInfo(
            AutoLayout.getScreenWidth(),
            AutoLayout.getScreenHeight()
        )
        val agreementConfig = AgreementConfig(appInfo, phoneInfo) { true }
        // AgreementImpl is initialized with the config before the domain calls below are made.
        AgreementImpl.getInstance().initialize(agreementConfig)
        AgreementImpl.switchDomain(privacyPolicyDomain)
        AgreementImpl.setDomain(userAgreementDomain)
        // Authorization is switched off for the shared AgreementManager.
        AgreementManager.get().enableAuthorize(false)
    }

    /**
     * The builder and observer are passed through unchanged, so the agreement content arrives
     * through the observer's callbacks.
     */
    override fun parsingAgreementContent(builder: AgreementManager.Builder, observer: Observer<String>) {
        AgreementImpl.queryAgreement(builder, observer)
    }

    /**
     * No page is opened here; the method always reports false after logging the error.
     */
    override fun showChildrenPrivacy(activity: Activity): Boolean {
        showErrorLog("showChildrenPrivacy")
        return false
    }

    /**
     * Like the two methods below it, this only reports the error and opens nothing.
     */
    override fun showPersonalInformationDownloadWebView() {
        //个人信息导出申请
        showErrorLog("showPersonalInformationDownloadWebView")
    }

    override fun showPersonalInformationSharingListWebView() {
        showErrorLog("showPersonalInformationSharingListWebView")
    }

    override fun showThirdPartyInformationSharingListWebView() {
        showErrorLog("showThirdPartyInformationSharingListWebView")
    }

    override fun toPrivacyAgreementH(activity: Activity): Boolean {
        // The result of AgreementManager2 is returned as is.
        return AgreementManager2.openPrivacyAgreementH(activity)
    }

    override fun toPrivacyAgreementV(activity: Activity): Boolean {
        return AgreementManager2.openPrivacyAgreementV(activity)
    }

    /**
     * The user-agreement entry points accept a null activity, unlike the privacy ones, and pass it
     * on without checking.
     */
    override fun toUserAgreementH(activity: Activity?): Boolean {
        return AgreementManager2.openUserAgreementH(activity)
    }

    override fun toUserAgreementV(activity: Activity?): Boolean {
        return AgreementManager2.openUserAgreementV(activity)
    }

}
