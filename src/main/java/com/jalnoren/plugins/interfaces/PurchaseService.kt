/*
 * Defines a billing service: connect and disconnect, fetch SKU details, launch purchases or
 * subscriptions described by a PurchaseConfig, consume purchases by token, and list owned
 * purchases. PurchaseConfig is a mutable holder that defaults to empty strings, zeros, false and
 * platform "4".
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean

interface PurchaseService {

    /**
     * The callback defaults to a no-op lambda, so callers that only need the loading side effect
     * can leave it out.
     */
    fun getSkuDetail(loadServer: Boolean, callback: (List<SkuDetailBean>?) -> Unit = {})

    fun launchPurchase(activity: Activity, params: PurchaseConfig?)

    fun launchSubscription(activity: Activity, params: PurchaseConfig?)

    fun connect()

    fun disconnect()

    fun consumePurchase(token: String)

    fun getOwnedPurchases(): List<OwnPurchaseBean>

    /**
     * Callers set only the fields they need on a fresh instance; the three deprecated private
     * fields cannot be reached from outside the class.
     */
    class PurchaseConfig {

        /**
         * 产品id
         */
        var productId = ""

        /**
         * 订单id
         */
        var orderId = ""

        /**
         * 货币
         */
        var currency = ""

        /**
         * 区域
         */
        var region = ""

        /**
         * 令牌
         */
        var token = ""

        /**
         * 平台
         */
        var platform = "4"

        /**
         * 获取SKU详情的条数限制
         * - 限制条数
         */
        var pageSize = 0

        /**
         * 获取SKU详情的起始页码
         * - 请求第几页数据
         */
        var pageIndex = 0

        /**
         * 重试次数
         */
        var retryCount = 0

        /**
         * 是否开启
         */
        var isEnabled = false

        // 废弃
        @Deprecated("弃用")
        private var isHasBtnName = false

        // 废弃
        @Deprecated("弃用")
        private var skuDetail: SkuDetailBean? = null

        // 废弃
        @Deprecated("弃用")
        private var activity: Activity? = null
    }
}
