/*
 * Keeps process-wide agreement settings in a singleton: host domains whose URLs are read on
 * demand, the config handed to init, a persisted user-info flag, and two strings that init
 * computes once from the app context. Until init runs, config-backed getters return empty strings,
 * fixed screen sizes of 1080 and 1920, or true for permission checks.
 */
package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.baseservice.net.BBDomain

object AgreementSettings {
    var privacyDomain: BBDomain? = null
    var webDomain: BBDomain? = null
    var serviceDomain: BBDomain? = null
    var userDomain: BBDomain? = null
    var appDomain: BBDomain? = null
    var cdnDomain: BBDomain? = null
    var baseUrlOverride: String? = null

    private var config: AgreementConfig? = null
    /**
     * Empty until init reads the app_name string resource, and stays empty when no app context
     * exists.
     */
    var appName: String = ""

    var signatureChain: String = ""

    fun getPrivacyUrl(): String? = privacyDomain?.url
    fun getWebUrl(): String? = webDomain?.url
    fun getServiceUrl(): String? = serviceDomain?.url
    fun getUserUrl(): String? = userDomain?.url
    fun getAppUrl(): String? = appDomain?.url
    fun getCdnUrl(): String? = cdnDomain?.url
    fun getSign(): String = config?.appInfo?.channelId ?: ""
    fun getAppSdk(): String = config?.appInfo?.appName ?: ""
    fun getCompany(): String = config?.appInfo?.appVersion ?: ""

    /**
     * Prefers the config's appId; without it, BBAppHelper's app config is asked, and any exception
     * there yields null instead of propagating.
     */
    fun getCaseNumber(): String? {
        return config?.appInfo?.appId ?: try {
            BBAppHelper.getAppConfig().caseNumber
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }

    fun isUserInfoEnabled(): Boolean {
        return AgreementSpStore.instance.getBoolean("ENABLE_USER_INFO", false)
    }

    fun setUserInfoEnabled(z: Boolean) {
        AgreementSpStore.instance.putBoolean("ENABLE_USER_INFO", z)
    }

    fun getScreenWidth(): Int = config?.phoneInfo?.screenHeight ?: 1080
    fun getScreenHeight(): Int = config?.phoneInfo?.screenWidth ?: 1920
    /**
     * Defaults to true when no config or listener is set, so checks pass before init.
     */
    fun hasPermission(permission: String): Boolean =
        config?.agreementInfoListener?.checkAgreement(permission) ?: true

    private fun loadAppName(): String {
        val context = AppContextHolder.getAppContext() ?: return ""
        return context.getString(
            context.resources.getIdentifier(
                "app_name",
                "string",
                context.packageName
            )
        )
    }

    private fun loadSignatureChain(): String {
        // The !! throws when no app context is available, and that exception propagates out of
        // init.
        val permissions = PermissionHelper.getRequestedPermissions(AppContextHolder.getAppContext()!!)
        if (permissions.isNullOrEmpty()) return ""
        // removeAt changes the list returned by PermissionHelper, and each later permission is
        // prepended, so [A, B, C] becomes "B|A" and then "C|B|A".
        var result = permissions.removeAt(0)
        for (permission in permissions) {
            result = "$permission|$result"
        }
        return result
    }
    fun init(config: AgreementConfig) {
        this.config = config
        appName = loadAppName()
        signatureChain = loadSignatureChain()
    }
}
