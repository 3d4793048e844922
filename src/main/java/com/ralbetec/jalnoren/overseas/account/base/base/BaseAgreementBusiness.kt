/*
 * Declares the user-agreement and privacy-policy screens, each shown from a given Context. DEFAULT
 * shows nothing, and AccountManager.isEnable stays false while this slot holds it.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

import android.content.Context

abstract class BaseAgreementBusiness {

    abstract fun showUserAgreement(context: Context)

    abstract fun showPrivacyPolicy(context: Context)

    companion object{
        val DEFAULT = object : BaseAgreementBusiness(){
            override fun showUserAgreement(context: Context) {
            }

            override fun showPrivacyPolicy(context: Context) {
            }
        }
    }
}
