/*
 * Defines the shop plugin contract: SKU details arrive asynchronously through a callback that may
 * receive null, the shop or its detail page opens from an Activity with an optional ShopInfoBean,
 * and a VIP purchase starts from three string ids.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces

import android.app.Activity
import com.ralbetec.jalnoren.baseservice.bean.SkuDetailBean

interface IShop:IBasePlugin {

    fun getSkuDetail(isForceRefresh :Boolean = false ,callback: (List<SkuDetailBean>?) -> Unit)

    fun isInShopCenter(): Boolean

    fun openShop(activity: Activity, shopInfoBean: ShopInfoBean?)

    fun openShopDetail(activity: Activity, shopInfoBean: ShopInfoBean?)

    fun vipPurchase(moduleId:String, gotoId:String, from:String)

    /**
     * All fields are mutable and defaulted, so an instance built with no arguments is valid, with
     * isMainProcess starting true.
     */
    class ShopInfoBean (
        var showReward: Boolean = false,
        var rewardType: Int = 0,    // 奖励的hudType值
        var rewardTime: Int = 0,    // 奖励的货币的持续时间（loading页面到宝宝家的时候会显示，如果奖励了道具的话，就是道具的多少时间的次数……表示为单页面内使用多少局游戏）
        var propsTotalNum: Int = 0, // 道具则表示该道具总共拥有的次数（局数）

        var moduleID:String = "",
        var goodsID:String = "",
        var freeConfig:String = "",
        var isMainProcess:Boolean = true,
        var source:String = "4",
        var giftConfig:String = "",
        var productExtendConfig:String = ""
    )
}
