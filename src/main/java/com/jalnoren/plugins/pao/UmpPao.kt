package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.ModuleNames
import com.jalnoren.plugins.interfaces.IConsentManager
import com.ralbetec.jalnoren.baseservice.AppModuleManager

/**
 * Consent answers of the consent module (IConsentManager). Without the module no consent was
 * given: ads may not be requested.
 */
object UmpPao {
    private fun consent(): IConsentManager? =
        AppModuleManager.get().getModule(ModuleNames.ump, IConsentManager::class.java)

    @JvmStatic
    fun canRequestAds(): Boolean = consent()?.canRequestAds() ?: false

    @JvmStatic
    fun isPrivacySettingsButtonEnabled(): Boolean = consent()?.isPrivacySettingsButtonEnabled ?: false

    @JvmStatic
    fun showPrivacyOptionsForm() {
        consent()?.showPrivacyOptionsForm()
    }
}
