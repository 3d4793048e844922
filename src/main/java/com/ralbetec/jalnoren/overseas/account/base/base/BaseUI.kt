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
        /** Before setup a builder's show fails its listener, as the other DEFAULT parts do. */
        private class UninitialisedBuilder : LoginViewBuilder() {
            override fun show() {
                listener?.onFail("SDK未初始化")
            }
        }

        /**
         * Stub UI used before setup. Each call returns a new builder, so chained calls still
         * compile and run; show tells the listener the SDK is not initialised.
         */
        val DEFAULT = object : BaseUI() {
            override fun login(
                context: Context,
            ): LoginViewBuilder {
                return UninitialisedBuilder()
            }

            override fun register(
                context: Context,
            ): LoginViewBuilder {
                return UninitialisedBuilder()
            }

            override fun modifyPassword(
                context: Context,
            ): LoginViewBuilder {
                return UninitialisedBuilder()
            }

            // Shows no dialog; the message is ignored.
            override fun commonWaringDialog(context: Context, message: String?) {
            }

            // Plain BaseViewBuilder, unlike login, register and modifyPassword, which return
            // LoginViewBuilder.
            override fun logout(
                context: Context,
            ): BaseViewBuilder {
                return UninitialisedBuilder()
            }

            override fun syncOrder(
                context: Context,
            ): BaseViewBuilder {
                return UninitialisedBuilder()
            }
        }
    }
}
