package com.ralbetec.jalnoren.overseas.account.base.base

import android.content.Context
import com.ralbetec.jalnoren.overseas.account.base.builder.BaseViewBuilder
import com.ralbetec.jalnoren.overseas.account.base.builder.LoginViewBuilder

abstract class BaseUI {

    abstract fun login(
        context: Context,
    ): LoginViewBuilder

    abstract fun register(
        context: Context,
    ): LoginViewBuilder

    abstract fun modifyPassword(
        context: Context,
    ): LoginViewBuilder

    abstract fun logout(
        context: Context,
    ): BaseViewBuilder

    abstract fun commonWaringDialog(context: Context, message: String?)

    abstract fun syncOrder(
        context: Context,
    ): BaseViewBuilder

    companion object {
        /**
         * Stub UI used before setup. Each call returns a new empty builder, so chained calls still
         * compile and run but show nothing.
         */
        val DEFAULT = object : BaseUI() {
            override fun login(
                context: Context,
            ): LoginViewBuilder {
                return object : LoginViewBuilder() {}
            }

            override fun register(
                context: Context,
            ): LoginViewBuilder {
                return object : LoginViewBuilder() {}
            }

            override fun modifyPassword(
                context: Context,
            ): LoginViewBuilder {
                return object : LoginViewBuilder() {}
            }

            // Shows no dialog; the message is ignored.
            override fun commonWaringDialog(context: Context, message: String?) {
            }

            // Plain BaseViewBuilder, unlike login, register and modifyPassword, which return
            // LoginViewBuilder.
            override fun logout(
                context: Context,
            ): BaseViewBuilder {
                return object : BaseViewBuilder() {}
            }

            override fun syncOrder(
                context: Context,
            ): BaseViewBuilder {
                return object : BaseViewBuilder() {}
            }
        }
    }
}
