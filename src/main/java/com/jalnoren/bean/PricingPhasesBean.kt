/*
 * Pricing phase data made of price text, tag, priceAmountMicros, and billing cycle count and
 * period. equals and hashCode cover all five constructor fields with the usual 31-multiplier hash.
 */
package com.jalnoren.bean

import androidx.annotation.Keep

/*
* 描述: 支付子选项
*/
@Keep
data class PricingPhasesBean(
    val price: String,
    val priceTag: String,
    val priceAmountMicros: Long,
    var billingCycleCount: Int, //周期：循环次数
    var billingPeriod: String //周期：周期类型
) {
    /**
     * billingCycleCount and billingPeriod are var, so changing them after the bean is used as a
     * hash key changes its hash and equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PricingPhasesBean) return false
        if (price != other.price) return false
        if (priceTag != other.priceTag) return false
        if (priceAmountMicros != other.priceAmountMicros) return false
        if (billingCycleCount != other.billingCycleCount) return false
        if (billingPeriod != other.billingPeriod) return false

        return true
    }

    override fun hashCode(): Int {
        var result = price.hashCode()
        result = 31 * result + priceTag.hashCode()
        result = 31 * result + priceAmountMicros.hashCode()
        result = 31 * result + billingCycleCount
        result = 31 * result + billingPeriod.hashCode()
        return result
    }

}
