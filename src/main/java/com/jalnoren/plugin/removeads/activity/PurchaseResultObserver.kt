/*
 * Reports a purchase result: on error it shows only a failure toast; on a value it shows a success
 * toast and then finishes the given activity; completion does nothing.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import com.jalnoren.plugin.removeads.R
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.utils.ToastUtil
import rx.Observer

/**
 * 购买结果回调。
 */
internal class PurchaseResultObserver(private val activity: Activity) : Observer<String> {
    override fun onCompleted() {}
    override fun onError(e: Throwable) {
        ToastUtil.showToastShort(UIUtil2.getStringById(R.string.bb_common_purchase_fail))
    }

    override fun onNext(purchaseType: String) {
        ToastUtil.showToastShort(UIUtil2.getStringById(R.string.bb_common_purchase_success))
        activity.finish()
    }
}
