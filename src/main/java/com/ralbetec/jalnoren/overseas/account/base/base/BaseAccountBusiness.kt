/*
 * Defines the account contract: request headers, auto and third-party login, token refresh,
 * logout, URL rewriting, domain lookup, local data checks and order sync checks. Apart from
 * convertUrl and domain, results come back through callbacks, not return values. DEFAULT does no
 * work: requests fail through their callback with a fixed not-initialised message, logout reports
 * false, convertUrl returns its input, and the rest do nothing.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

import android.content.Context
import com.ralbetec.jalnoren.network.bean.NameValue
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback

abstract class BaseAccountBusiness {

    /**
     * Nullable; DEFAULT always gives null.
     */
    abstract val domain: String?

    //设置用户请求头
    abstract fun setUserHead(headerMap: MutableMap<String, String>)

    //自动登录
    abstract fun loginAuto(callback: RequestCallback<Any>? = null, checkNetwork: Boolean = false)

    //刷新token
    abstract fun loginRefresh(callback: RequestCallback<Any>? = null)

    //清除用户数据
    abstract fun clearUserData()

    //登出
    abstract fun logout(context: Context?, callback: ResultCallback<Boolean>? = null)

    //根据域名调整url
    abstract fun convertUrl(url: String): String

    /**
     * Entries in receiptData may be null. The callback is non-null here, so every implementation
     * has something to report to.
     */
    abstract fun checkSyncGoogleOrder(context: Context?, receiptData: List<String?>,  callback: CheckSyncOrderCallback)

    //校验本地账户是否生效
    abstract fun checkLocalData()

    abstract fun thirdLoginAuto(context: Context, callback: RequestCallback<Any>?)

    /**
     * Also takes a non-null callback, unlike the login methods.
     */
    abstract fun getDomain(callback: RequestCallback<String>)

    companion object{
        // Assigned to AccountManager.accountBusiness before setup; AccountManager checks identity
        // against this exact instance.
        val DEFAULT = object : BaseAccountBusiness(){
            override val domain: String?
                get() = null

            override fun setUserHead(headerMap: MutableMap<String, String>) {
            }

            // checkNetwork is ignored, and with a null callback the failure goes nowhere.
            override fun loginAuto(callback: RequestCallback<Any>?, checkNetwork: Boolean) {
                callback?.onFail("SDK未初始化")
            }

            override fun loginRefresh(callback: RequestCallback<Any>?) {
                callback?.onFail("SDK未初始化")
            }

            override fun clearUserData() {
            }

            override fun thirdLoginAuto(context: Context, callback: RequestCallback<Any>?) {
                callback?.onFail("SDK未初始化")
            }

            override fun logout(context: Context?, callback: ResultCallback<Boolean>?) {
                // Reports false rather than an error, so callers see an unsuccessful logout.
                callback?.onResult(false)
            }

            override fun convertUrl(url: String): String {
                // Returns the URL unchanged, so requests go to whatever host the caller built in.
                return url
            }

            override fun checkSyncGoogleOrder(context: Context?, receiptData: List<String?>, callback: CheckSyncOrderCallback) {
                // The error is a NameValue pair: a fixed business-error label plus the same
                // not-initialised message.
                callback.onError(NameValue("业务错误", "SDK未初始化"))
            }

            override fun checkLocalData() {
            }

            override fun getDomain(callback: RequestCallback<String>) {
                callback.onFail("SDK未初始化")
            }
        }
    }
}
