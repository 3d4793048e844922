/*
 * Purchase entry for one SKU and its module IDs. Equality and hash use only sku and moduleIDList,
 * so token, times and types never affect comparisons or set membership.
 */
package com.jalnoren.bean

/*
* 描述: 支付信息的子选项
*/
data class OwnPurchaseBean(val sku: String, var moduleIDList: List<String>?){
    var name:String? = null // 当前商品的描述
    var purchaseToken:String? = null // purchaseToken用于验证购买交易的有效性
    var unlockTime:Long = 0// 解锁时间
    var purchaseTime:Long? = null
    /**
     * Purchase state
     */
    var purchaseType:String = "none"

    var productType = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OwnPurchaseBean) return false
        if (sku != other.sku) return false
        if (moduleIDList != other.moduleIDList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sku.hashCode()
        // A null list hashes as 0, which matches equals treating two null lists as equal.
        result = 31 * result + (moduleIDList?.hashCode() ?: 0)
        return result
    }


}
