/*
 * Takes one SKU from the start intent, falling back to the VIP subscription, and asks the purchase
 * plug-in for its details to show the price. A tap first checks whether VIP is already owned and
 * then opens the parent gate. Only the gate's success listener starts the purchase, and its result
 * goes to PurchaseResultObserver.
 */
package com.jalnoren.plugin.subscribe

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.managers.verify.VerifyHelper
import com.jalnoren.plugin.removeads.activity.PurchaseResultObserver
import com.jalnoren.plugin.subscribe.R
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.utils.ClickUtils
import com.ralbetec.jalnoren.utils.ToastUtil
import rx.Observer

/**
 * The subscribe page: the store's price of the subscription and a button that buys it through
 * the Play purchase plug-in once a parent has passed the gate.
 */
class SubscribeActivity : BaseAppActivity() {
    private lateinit var sku: String

    companion object {
        /** The store's VIP subscription, as the purchase plug-in tags it (ResourceHelper.isVipTag). */
        private const val DEFAULT_SKU = "subscribe_vip"

        fun start(activity: Activity, skus: List<String>?) {
            // Only the first SKU of the list is passed. A null or empty list puts a null extra,
            // which initExtra replaces with DEFAULT_SKU.
            activity.startActivity(Intent(activity, SubscribeActivity::class.java).putExtra("sku", skus?.firstOrNull()))
        }
    }

    override fun initContentView(): View = View.inflate(this, R.layout.subscribe_activity, null)

    override fun initExtra() {
        sku = intent.getStringExtra("sku") ?: DEFAULT_SKU
    }

    override fun initListener() {
        findViewById<View>(R.id.v_close).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_subscribe).setOnClickListener {
            if (!ClickUtils.isFastDoubleClick(it)) subscribe()
        }
    }

    override fun load() {
        // PurchaseBean type 2 matches the productType 2 set on purchase. If purchases() returns
        // null, no price is requested.
        AccountPao.purchases()?.getSkuDetails(listOf(PurchaseBean(2, sku)), object : Observer<List<SkuDetailBean>> {
            override fun onCompleted() {}
            override fun onError(e: Throwable) {}
            override fun onNext(list: List<SkuDetailBean>) {
                // The text is set on the UI thread; an empty list sets it to null.
                runOnUiThread { findViewById<TextView>(R.id.tv_price).text = list.firstOrNull()?.price }
            }
        })
    }

    private fun subscribe() {
        // An owned VIP subscription ends the tap with a toast, whichever sku the page was opened
        // with.
        if (AccountPao.isSubscribeVip()) {
            ToastUtil.showToastShort(UIUtil2.getStringById(R.string.removeads_unlocked))
            return
        }
        // The purchase starts only once the parent gate is passed.
        VerifyHelper.createBuilder()
            .setTitleKind(1)
            .setRequestCode(8118)
            .addSuccessListener {
                AccountPao.purchase(PayMethod.createSingle(sku).apply { productType = 2 }, PurchaseResultObserver(this))
            }.show(this)
    }
}
