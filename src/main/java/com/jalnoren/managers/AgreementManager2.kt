package com.jalnoren.managers

import android.app.Activity
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * Opens the privacy policy (type 1) or the user agreement (type 2) through the app's agreement
 * module, in landscape (H) or portrait (V). False when there is no activity or no agreement module.
 */
object AgreementManager2 {
    private const val PRIVACY_AGREEMENT = 1
    private const val USER_AGREEMENT = 2

    /** The overseas user agreement, as the engine asks for it. */
    @JvmStatic
    fun showAgreement(activity: Activity?): Boolean = open(activity, USER_AGREEMENT, null)

    @JvmStatic
    fun openPrivacyAgreementH(activity: Activity?): Boolean = open(activity, PRIVACY_AGREEMENT, true)

    @JvmStatic
    fun openPrivacyAgreementV(activity: Activity?): Boolean = open(activity, PRIVACY_AGREEMENT, false)

    @JvmStatic
    fun openUserAgreementH(activity: Activity?): Boolean = open(activity, USER_AGREEMENT, true)

    @JvmStatic
    fun openUserAgreementV(activity: Activity?): Boolean = open(activity, USER_AGREEMENT, false)

    /** landscape null keeps the activity's own orientation. */
    private fun open(activity: Activity?, type: Int, landscape: Boolean?): Boolean {
        if (activity == null || activity.isFinishing) {
            return false
        }
        val builder = AgreementManager.Builder(type)
        when (landscape) {
            true -> builder.setScreenLandscape()
            false -> builder.setScreenPortrait()
            null -> builder.setScreenAuto()
        }
        return AgreementManager.get().showAgreement(activity, builder, null)
    }
}
