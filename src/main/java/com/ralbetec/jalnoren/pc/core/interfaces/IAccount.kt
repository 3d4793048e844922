/*
 * Defines the account contract that other code uses to check membership, check login state, read
 * user content and start a login. It also provides a do-nothing default for use when no real
 * account is set: it reports not a member and not logged in, and has no user content.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

import android.app.Activity

interface IAccount {

  /**
   * 是否为会员
   */
  val isMember: Boolean

  /**
   * 是否已经登录
   */
  val isLogin: Boolean

  /**
   * 获取用户信息
   */
  val userContent: String?

  /**
   * 登录
   */
  fun login(activity: Activity, source: String, callback: PCLoginCallback? = null)

  fun submitAccountData()

  companion object {

    // 未设置账号实现时使用的空实现
    private val defaultAccount: IAccount = object : IAccount {
      override val isMember: Boolean
        get() = false

      override val isLogin: Boolean
        get() = false

      override val userContent: String?
        get() = null

      // The default never performs a login. It answers with onCancel, so a caller waiting on a
      // non-null callback still hears back.
      override fun login(activity: Activity, source: String, callback: PCLoginCallback?) {
        callback?.onCancel()
      }

      override fun submitAccountData() {
      }
    }

    // Always returns the same instance, so callers can use an equality check to tell whether a
    // real implementation is in place.
    val DEFAULT: IAccount
      get() = defaultAccount
  }
}
