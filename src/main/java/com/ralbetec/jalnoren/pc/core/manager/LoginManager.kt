/*
 * Global account entry point that forwards every IAccount call to the implementation installed by
 * init. Until init is called, it uses IAccount.DEFAULT.
 */
package com.ralbetec.jalnoren.pc.core.manager

import android.app.Activity

import com.ralbetec.jalnoren.pc.core.interfaces.IAccount
import com.ralbetec.jalnoren.pc.core.interfaces.PCLoginCallback

object LoginManager : IAccount {

    /**
     * These Int codes are not used inside this object, and login takes its source as a String.
     */
    const val FROM_MY_ACCOUNT = 1
    const val FROM_EYE_REST = 2
    const val FROM_TIME_CONTROL = 3
    const val FROM_APPLY_REFUND = 4
    const val FROM_FEEDBACK = 5
    const val FROM_CUSTOM_SERVICE = 6
    const val FROM_BLACKLIST = 7

    private var account = IAccount.DEFAULT

    fun init(iAccount: IAccount) {
        this.account = iAccount
    }

    fun isEnable(): Boolean {
        // Compares against the shared default instance. Calling init with any other object enables
        // it, and calling init(IAccount.DEFAULT) disables it again.
        return this.account != IAccount.DEFAULT
    }

    override val isMember: Boolean
        get() = account.isMember

    override val isLogin: Boolean
        get() = account.isLogin

    override val userContent: String?
        get() = account.userContent

    override fun login(activity: Activity, source: String, callback: PCLoginCallback?) {
        account.login(activity, source, callback)
    }

    override fun submitAccountData() {
        account.submitAccountData()
    }
}
