/*
 * Holds one shared slot each for account, purchase, agreement, UI, analysis and user-data
 * implementations, and every slot starts as its type's DEFAULT object until host code assigns a
 * real one. Callers reach the active implementation through these properties, so a reassignment
 * changes behaviour for every later call. isEnable and the callback methods compare slots with the
 * DEFAULT instances, which are anonymous objects without equals, so the check is by identity.
 */
package com.ralbetec.jalnoren.overseas.account.base

import com.ralbetec.jalnoren.overseas.account.base.base.BaseAccountBusiness
import com.ralbetec.jalnoren.overseas.account.base.base.BaseAgreementBusiness
import com.ralbetec.jalnoren.overseas.account.base.base.BaseAnalysisBusiness
import com.ralbetec.jalnoren.overseas.account.base.base.BaseData
import com.ralbetec.jalnoren.overseas.account.base.base.BasePurchaseBusiness
import com.ralbetec.jalnoren.overseas.account.base.base.BaseUI
import com.ralbetec.jalnoren.overseas.account.base.callback.AccountCallback
import com.ralbetec.jalnoren.overseas.account.base.manager.AccountCallbackManager

object AccountManager {

    @JvmStatic
    var accountBusiness: BaseAccountBusiness = BaseAccountBusiness.DEFAULT //登陆&注册

    @JvmStatic
    var purchaseBusiness: BasePurchaseBusiness = BasePurchaseBusiness.DEFAULT //购买

    @JvmStatic
    var agreementBusiness: BaseAgreementBusiness = BaseAgreementBusiness.DEFAULT //协议

    @JvmStatic
    var ui: BaseUI = BaseUI.DEFAULT //通用UI

    @JvmStatic
    var analysisBusiness: BaseAnalysisBusiness = BaseAnalysisBusiness.DEFAULT //通用统计

    @JvmStatic
    var data: BaseData = BaseData.DEFAULT //用户数据

    var parentCenterState = -1 //家长中心状态

    @JvmStatic
    fun isEnable(): Boolean {
        return accountBusiness != BaseAccountBusiness.DEFAULT && data != BaseData.DEFAULT
                && agreementBusiness != BaseAgreementBusiness.DEFAULT
    }

    @JvmStatic
    fun addAccountCallback(callback: AccountCallback) {
        // A callback passed while the account slot is DEFAULT is dropped, not queued, so callbacks
        // must be added after setup.
        if (accountBusiness == BaseAccountBusiness.DEFAULT) return
        AccountCallbackManager.addCallback(callback)
    }

    @JvmStatic
    fun removeAccountCallback(callback: AccountCallback) {
        // If the slot has been set back to DEFAULT, this returns early and the callback stays
        // registered.
        if (accountBusiness == BaseAccountBusiness.DEFAULT) return
        AccountCallbackManager.removeListener(callback)
    }

}
