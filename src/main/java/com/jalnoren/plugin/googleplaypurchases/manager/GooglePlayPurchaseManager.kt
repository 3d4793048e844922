/*
 * Wraps a billing manager to query Google Play purchases and product details, start pay flows, and
 * turn owned SKUs into entitlement flags kept in shared preferences. A process-wide map keyed by
 * SKU holds owned purchases; refreshes, verified pay results and order syncs add to it without
 * replacing an entry already present, and refreshEntitlements recomputes every flag from the whole
 * map. Asynchronous steps are chained through the private observer classes: a refresh queries
 * in-app purchases, then subscriptions, then updates entitlements and fetches missing product
 * details. Product details are read from BillingManager's cache when present and converted into
 * SkuDetailBean with formatted prices.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PricingPhasesBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugin.googleplaypurchases.common.BillingManager
import com.jalnoren.plugin.googleplaypurchases.common.PurchaseCache
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.plugins.pao.GoodsPlugin
import com.jalnoren.utils.ResourceHelper
import com.jalnoren.utils.SharedPrefsHelper
import com.ralbetec.jalnoren.baseservice.widget.LoadingDialog
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.overseas.account.base.AccountManager
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback
import com.jalnoren.net.observer.BaseObserver2
import com.ralbetec.jalnoren.utils.HandlerUtil
import kotlin.math.roundToInt
import rx.Observer
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * GooglePlay 购买管理器.
 *
 * 作为购买业务层封装：
 * - 管理运行期的购买缓存、权限 flag、UI 提示等能力。
 * - 通过 [BillingManager] 调用具体的 BillingSDK API。
 */
object GooglePlayPurchaseManager {

    /** 用于在运行期缓存已购列表，方便 UI 快速判断是否解锁。 */
    private val purchases = ConcurrentHashMap<String, PurchasedBean>()

    /** 一周的秒数。 */
    private const val oneWeekSeconds = 7L * 24 * 60 * 60

    /**
     * 获取指定 sku 的商品详情。
     *
     * @param sku GooglePlay 的商品 id。
     * @return 对应的 [SkuDetailBean]，未找到时返回 `null`。
     */
    fun getSkuDetail(sku: String): SkuDetailBean? {
        // Only details already cached in BillingManager are used; no query is made here, so a
        // product not yet fetched gives null.
        val details = BillingManager.getProductDetails(sku) ?: return null
        // A product type other than subs or inapp yields null. Both builders get a null list, so
        // nothing is collected and only the bean is returned.
        return when (details.productType) {
            BillingClient.ProductType.SUBS -> buildSubscriptionSkuDetail(details, null)
            BillingClient.ProductType.INAPP -> buildOneTimeSkuDetail(details, null)
            else -> null
        }
    }

    /**
     * 扫描当前已购实体，刷新插件运行期的权限标志位。
     *
     * @param list 最新的购买列表；为空时会仅依赖本地缓存。
     */
    private fun refreshEntitlements(list: CopyOnWriteArrayList<PurchasedBean>) {
        // New purchases are merged by SKU, and an existing entry wins. A SKU bought again keeps
        // the first bean that was stored, and an empty list leaves the cache as it is.
        if (list.isNotEmpty()) {
            for (purchase in list) {
                if (!purchases.containsKey(purchase.sku)) {
                    purchases[purchase.sku] = purchase
                }
            }
        }
        // Each variable ends up holding the last matching purchase seen in the scan. Only whether
        // it is null matters below.
        var hasAd: PurchasedBean? = null
        var hasUnLockAll: PurchasedBean? = null
        var subscribeVip: PurchasedBean? = null
        var playPass: PurchasedBean? = null

        // The whole cache is scanned, not just the new list, so flags reflect everything owned in
        // this process.
        for (purchase in purchases.values) {
            if (purchase.sku == "remove_ads" ||
                purchase.sku == "remove_ads_7days"
            ) {
                hasAd = purchase
            }
            if (purchase.sku == "unlock_all" ||
                purchase.sku == "unlock_all2" ||
                purchase.sku == "unlock_all3"
            ) {
                hasUnLockAll = purchase
            }

            // Whether a SKU counts as VIP is decided by ResourceHelper, not by a fixed list here.
            if (ResourceHelper.isVipTag(purchase.sku)) {
                subscribeVip = purchase
            }
            if (purchase.sku == "gp_play_pass") {
                playPass = purchase
            }
        }
        // Flags nest. Play pass implies VIP, and VIP or play pass implies unlock-all. For example,
        // a cache holding only "unlock_all2" sets unlock-all true, VIP false, play pass false and
        // no-ad true.
        SharedPrefsHelper.putBoolean(
            "plugin_google_purchases_unlock_all",
            hasUnLockAll != null || subscribeVip != null || playPass != null
        )
        SharedPrefsHelper.putBoolean(
            "plugin_google_purchases_subscribe_vip",
            subscribeVip != null || playPass != null
        )
        SharedPrefsHelper.putBoolean("plugin_google_purchases_play_pass", playPass != null)
        // Any of the four owned kinds also turns the no-ad flag on, not just the remove_ads SKUs.
        updateNoAdFlag(hasAd != null || hasUnLockAll != null || subscribeVip != null || playPass != null)
        // Plugins are told to refresh their unlock state only when a VIP SKU is owned.
        if (subscribeVip != null) {
            notifyPluginUnlocked()
        }
    }

    fun endConnection() {
        BillingManager.endConnection()
    }

    /**
     * Shared by both refresh paths. The given cache may already hold in-app purchases, and the
     * subscriptions are appended to that same cache.
     */
    private fun loadSubscriptionDetails(
        purchaseCache: PurchaseCache,
        observer: Observer<String>?
    ) {
        // The observer keeps the SUBS type so it can pass it to the detail query and report it to
        // the caller.
        BillingManager.queryPurchases(
            BillingClient.ProductType.SUBS,
            LoadSubscriptionDetailsObserver(observer, BillingClient.ProductType.SUBS, purchaseCache)
        )
    }

    /** 把购买结果同步给业务后端，并根据 sku 更新本地缓存。 */
    private fun syncPurchase(purchase: Purchase, details: ProductDetails) {
        // The cache check compares only the first product id of the purchase, so the purchase must
        // carry at least one product.
        LogUtil.i("Account", "开始同步逻辑")
        var isExit = false
        for (purchaseBean in purchases.values) {
            if (purchaseBean.sku == purchase.products[0]) {
                isExit = true
                break
            }
        }
        // A purchase is converted and cached only if its SKU is absent. The order sync below runs
        // either way.
        if (!isExit) {
            val purchaseBean = PurchaseCache.fromPurchase(purchase, details.productType)
            purchases[purchaseBean.sku] = purchaseBean
        }
        syncPurchaseOrder(purchase, details)
    }

    private fun syncPurchaseOrder(purchase: Purchase, details: ProductDetails) {
        // The order type is 2 for subscriptions and 1 otherwise, the same numbering
        // querySkuDetails and startPurchaseFlow read from beans. "subs" is the value of
        // BillingClient.ProductType.SUBS.
        val splitSkuDetailsResponseBean = PurchasedBean(
            details.name, purchase.products[0], if (details.productType == "subs") 2 else 1,
            purchase.purchaseToken, null, purchase.originalJson
        )
        // The result is only logged by SyncOrderObserver. Nothing is retried, and no caller is
        // told the outcome.
        AccountManager.purchaseBusiness.syncOrder(null, splitSkuDetailsResponseBean, SyncOrderObserver())
    }

    fun getPurchasedList(): List<PurchasedBean> {
        // Returns a snapshot list, so later cache changes do not show up in it.
        return purchases.values.toList()
    }

    private fun notifyPluginUnlocked() {
        GoodsPlugin.refreshUnlock()
    }

    fun querySkuDetails(productList: List<PurchaseBean>, observer: Observer<List<SkuDetailBean>>?) {
        // Beans are grouped by billing type, where productType 2 means subscription and any other
        // value means in-app. Order within each group follows the input.
        val ownedMap = HashMap<String, ArrayList<PurchaseBean>>()
        for (bean in productList) {
            val type: String = if (2 == bean.productType) {
                BillingClient.ProductType.SUBS
            } else {
                BillingClient.ProductType.INAPP
            }
            var list: ArrayList<PurchaseBean> = ownedMap[type] ?: ArrayList<PurchaseBean>().also {
                ownedMap[type] = it
            }
            list.add(bean)
        }
        val result = ArrayList<SkuDetailBean>()
        // One result list is shared along the whole query chain and handed to the observer once
        // every group is done.
        dispatchSkuDetails(ownedMap, result, observer)
    }

    private fun dispatchSkuDetails(
        map: HashMap<String, ArrayList<PurchaseBean>>,
        result: ArrayList<SkuDetailBean>,
        observer: Observer<List<SkuDetailBean>>?
    ) {
        // Each pass takes one type out of the map, queries it, and DispatchSkuDetailsObserver
        // calls back here with what is left. Example: with both types, SUBS is queried first, then
        // INAPP, then the map is empty and the result is emitted.
        if (map.isEmpty()) {
            observer?.onNext(result)
            return
        }
        var currentList = map.remove(BillingClient.ProductType.SUBS)
        // A missing or empty SUBS group falls through to INAPP in the same pass.
        if (currentList.isNullOrEmpty()) {
            currentList = map.remove(BillingClient.ProductType.INAPP)
        }
        // An emptied map, or one whose lists are empty, ends the chain with whatever has been
        // collected so far.
        if (currentList.isNullOrEmpty()) {
            observer?.onNext(result)
            return
        }
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (bean in currentList) {
            val builder = QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(bean.productId)
            // The type is set again per bean from its own productType. This matches the group,
            // because grouping used the same test.
            if (bean.productType == 2) {
                builder.setProductType(BillingClient.ProductType.SUBS)
            } else {
                builder.setProductType(BillingClient.ProductType.INAPP)
            }
            productList.add(builder.build())
        }
        // If this query fails, the observer gets onError and the remaining groups are not queried.
        BillingManager.queryProductDetails(
            productList,
            DispatchSkuDetailsObserver(observer, result, map)
        )
    }


    /**
     * First stage of detail lookup for syncOrder2. The purchase is tried as a subscription, and
     * its observer falls back to the in-app lookup.
     */
    private fun querySubscriptionProduct(purchase: Purchase) {
        val product = QueryProductDetailsParams.Product
            .newBuilder()
            .setProductId(purchase.products[0])
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val list = arrayListOf(product)
        BillingManager.queryProductDetails(list, QuerySubscriptionProductObserver(purchase))
    }

    /**
     * Second stage. An in-app result is synced, and an empty one is only logged.
     */
    private fun queryInAppProduct(purchase: Purchase) {
        val product = QueryProductDetailsParams.Product
            .newBuilder()
            .setProductId(purchase.products[0])
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val list = arrayListOf(product)
        BillingManager.queryProductDetails(list, QueryInAppProductObserver(purchase))
    }

    /**
     * Fetches in-app details for the given ids only so BillingManager can cache them. The observer
     * just logs the count.
     */
    fun queryInAppProducts(productList: List<String>) {
        val products: ArrayList<QueryProductDetailsParams.Product> = ArrayList()
        for (productId in productList) {
            products.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }
        BillingManager.queryProductDetails(products, QueryInAppProductsObserver())
    }

    /**
     * Used after a subscription refresh so later getSkuDetail calls can find names and prices.
     */
    private fun queryProductsByType(
        subscriptions: List<Purchase>,
        productType: String
    ) {
        val products = ArrayList<QueryProductDetailsParams.Product>()
        for (purchase in subscriptions) {
            // The first product id is taken, so each purchase must list at least one product.
            val productId = purchase.products.first()
            // A product is skipped when its details already build into a bean from the cache.
            val cacheSkuDetail = getSkuDetail(productId)
            if (cacheSkuDetail != null) {
                continue
            }
            val productBuilder = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
            productBuilder.setProductType(productType)
            val product = productBuilder.build()
            products.add(product)
        }
        BillingManager.queryProductDetails(products, QueryProductsByTypeObserver())
    }


    /**
     * Micros are divided by one million. Example: 4990000 gives 4.99, which is not whole, so it is
     * formatted as "4.99" plus the currency code. 5000000 gives 5.0, which is whole, so Double's
     * own text is used and the result is "5.0" plus the code.
     */
    private fun formatPrice(
        priceMicros: Long,
        currencyCode: String
    ): String {
        val priceDollars = priceMicros / 1e6
        // Formatting uses a fixed locale, so the decimal separator does not depend on the device
        // setting.
        val formattedPrice = if (priceDollars.roundToInt() - priceDollars == 0.0) {
            "$priceDollars$currencyCode"
        } else {
            "${String.format(Locale.CHINESE, "%.2f", priceDollars)}$currencyCode"
        }
        return formattedPrice
    }


    fun isPurchaseExpired(purchaseTimestamp: Long): Boolean {
        val currentTimestamp = System.currentTimeMillis()
        // The timestamp is read as epoch milliseconds, and the difference is cut down to whole
        // seconds.
        val elapsedSeconds = (currentTimestamp - purchaseTimestamp) / 1000
        // Example: a purchase eight days old gives 691200 seconds, which is at least 604800, so it
        // counts as expired. Exactly seven days also counts.
        return elapsedSeconds >= oneWeekSeconds
    }

    public fun startPurchase(
        data: PayMethod,
        observer: Observer<String>?
    ) {
        // Same flow without the loading dialog.
        startPurchaseFlow(data, observer, false)
    }

    /**
     * 拉起支付，[showLoading] 为 true 时显示加载框。
     */
    public fun startPurchaseFlow(
        data: PayMethod,
        observer: Observer<String>?,
        showLoading: Boolean
    ) {
        //商品id
        val skuId = data.sku
        // A missing SKU fails at once with no billing call and no dialog.
        if (skuId == null) {
            observer?.onError(Throwable("0", Throwable("no sku")))
            return
        }
        //商品类型 默认单次
        val productType = if (2 == data.productType) {
            // A productType of 2 selects a subscription. Every other value, null included, selects
            // a one-time product.
            BillingClient.ProductType.SUBS
        } else {
            BillingClient.ProductType.INAPP
        }
        // The holder is created empty so the UI thread can fill it in later while the observer
        // keeps the same reference for dismissal.
        val dialog = kotlin.jvm.internal.Ref.ObjectRef<LoadingDialog>()
        if (showLoading) {
            // The dialog is shown only for a live activity. Otherwise the purchase proceeds
            // without it.
            if (AppContextHolder.currentActivity() != null &&
                !AppContextHolder.currentActivity().isFinishing &&
                !AppContextHolder.currentActivity().isDestroyed
            ) {
                // The dialog is posted to the UI thread, so the purchase call below may start
                // before it is shown. An element still unset when the result arrives leaves
                // nothing for dismissDialog to close.
                HandlerUtil.runOnUiThread {
                    showLoadingDialog(dialog)
                }
            }
        }
        BillingManager.purchaseProduct(data, productType, StartPurchaseObserver(dialog, observer, productType))
    }

    /** 把当前缓存的已购记录转换为 [OwnPurchaseBean] 列表。 */
    public fun getOwnPurchases(): List<OwnPurchaseBean> {
        // One bean is built per cached SKU, with the SKU as both id and sole product.
        val list = ArrayList<OwnPurchaseBean>()
        for (purchaseBean in purchases.values) {
            val subscribeBean = OwnPurchaseBean(purchaseBean.sku, arrayListOf(purchaseBean.sku))
            subscribeBean.purchaseToken = purchaseBean.purchaseToke
            subscribeBean.productType = purchaseBean.productType
            // The name stays null when BillingManager has no cached details for the SKU.
            val cacheSkuDetail = getSkuDetail(purchaseBean.sku)
            subscribeBean.name = cacheSkuDetail?.name
            list.add(subscribeBean)
        }
        return list
    }

    /**
     * Sends an order sync for a purchase. Cached details go straight to syncPurchase; otherwise a
     * subscription lookup and then an in-app lookup are chained first.
     */
    fun syncOrder2(purchase: Purchase) {
        LogUtil.i("Account", "开始同步订单")
        val productId = purchase.products[0]

        val skuDetail = BillingManager.getProductDetails(productId)
        if (skuDetail == null) {
            LogUtil.i("Account", "未获取到商品描述，开始查询")
            querySubscriptionProduct(purchase)
        } else {
            LogUtil.i("Account", "已获取到商品描述")
            syncPurchase(purchase, skuDetail)
        }
    }

    //显示加载Dialog
    private fun showLoadingDialog(dialog: kotlin.jvm.internal.Ref.ObjectRef<LoadingDialog>) {
        // Must run on the UI thread. The dialog cannot be cancelled by touch or back, so only
        // dismissDialog closes it.
        val builder = LoadingDialog.Builder()
        dialog.element = builder.create(AppContextHolder.currentActivity())
        dialog.element?.setCanceledOnTouchOutside(false)
        dialog.element?.setCancelable(false)
        dialog.element?.show()
    }

    public fun dismissDialog(dismiss: LoadingDialog?) {
        // Null is accepted. Exceptions from dismissing are swallowed so a closed window does not
        // break the callback.
        try {
            dismiss?.dismiss()
        } catch (e: Exception) {
        }
    }

    /** 查询订阅的已购记录，刷新权限后回调 [observer]。 */
    fun querySubscriptionDetails(observer: Observer<String>?) {
        // A fresh cache starts empty, so only subscription purchases feed the entitlement refresh
        // on this path.
        loadSubscriptionDetails(PurchaseCache(), observer)
    }

    /**
     * 刷新已购记录。
     */
    public fun refreshProductDetails(observer: Observer<String>? = null) {
        // The cache is created here and shared by the in-app and subscription stages.
        val purchaseCache = PurchaseCache()
        BillingManager.queryPurchases(
            BillingClient.ProductType.INAPP,
            RefreshPurchasesObserver(observer, purchaseCache)
        )
    }

    /**
     * Picks an offer in three steps. The first choice is an offer whose tags match the given tags
     * exactly, then an offer tagged "basic", then the first offer. Example: tags ["trial"] with
     * offers A["basic"] and B["trial"] returns B, and with tags null it returns A.
     */
    public fun findSubscriptionOffer(
        productDetails: ProductDetails,
        tags: List<String>?,
    ): ProductDetails.SubscriptionOfferDetails? {
        // One-time products have no subscription offers, so the search is skipped.
        if (productDetails.productType == BillingClient.ProductType.INAPP) {
            return null
        }
        val offerdetails = productDetails.subscriptionOfferDetails ?: return null
        if (offerdetails.isEmpty()) {
            return null
        }
        // Null tags skip the exact match and go straight to the "basic" fallback.
        if (tags != null) {
            offerdetails.forEach { offer ->
                if (offerTagsMatch(offer.offerTags, tags)) {
                    return offer
                }
            }
        }
        offerdetails.forEach { offer ->
            if (offer.offerTags.contains("basic")) {
                return offer
            }
        }
        // Reached when nothing matched. The list is known to be non-empty here, so this returns
        // the first offer.
        return offerdetails.getOrNull(0)
    }


    /**
     * Treats the lists as equal when sizes match and every offer tag is in the target. Order is
     * ignored, and duplicates are not counted, so ["a","a"] matches ["a","b"].
     */
    private fun offerTagsMatch(
        offerTags: List<String>?,
        targetTags: List<String>?,
    ): Boolean {
        // Two nulls match each other, and a single null matches nothing.
        if (offerTags == null && targetTags == null) {
            return true
        }
        if (offerTags == null || targetTags == null) {
            return false
        }
        if (offerTags.size != targetTags.size) {
            return false
        }
        if (offerTags.any { !targetTags.contains(it) }) {
            return false
        }
        return true
    }

    /**
     * Only the first offer with a non-empty phase list becomes a bean. The other offers are
     * ignored.
     */
    private fun buildSubscriptionSkuDetail(
        productDetails: ProductDetails,
        list: ArrayList<SkuDetailBean>?
    ): SkuDetailBean? {
        val offers = productDetails.subscriptionOfferDetails
        if (offers == null || offers.isEmpty()) {
            return null
        }
        for (subscriptionOfferDetails in offers) {
            val pricingPhases = subscriptionOfferDetails.pricingPhases
            val phaseList = pricingPhases.pricingPhaseList
            if (phaseList.isEmpty()) {
                continue
            }
            // The flat price fields stay blank and zero. Subscription prices are carried in
            // pricingPhases instead.
            val cacheBean = SkuDetailBean(
                productDetails.productId, productDetails.productId,
                productDetails.name, productDetails.description,
                "", "", arrayListOf(productDetails.productId), "", 0
            )
            cacheBean.offerTags = subscriptionOfferDetails.offerTags
            val pricingArrayList = ArrayList<PricingPhasesBean>()
            // Each phase becomes one PricingPhasesBean in the same order, with its formatted
            // price, currency, micros, cycle count and period.
            for (pricingPhase in phaseList) {
                pricingArrayList.add(PricingPhasesBean(
                    formatPrice(pricingPhase.priceAmountMicros, pricingPhase.priceCurrencyCode),
                    pricingPhase.priceCurrencyCode,
                    pricingPhase.priceAmountMicros,
                    pricingPhase.billingCycleCount,
                    pricingPhase.billingPeriod))
            }
            cacheBean.pricingPhases = pricingArrayList
            // When a list is given, the built bean is also appended to it.
            if (list != null) {
                list.add(cacheBean)
            }
            return cacheBean
        }
        return null
    }

    /**
     * Returns null when the product has no one-time offer, and in that case nothing is added to
     * the list.
     */
    private fun buildOneTimeSkuDetail(
        skuDetails: ProductDetails,
        list: ArrayList<SkuDetailBean>?
    ): SkuDetailBean? {
        val oneTimePurchaseOfferDetails = skuDetails.oneTimePurchaseOfferDetails
        if (oneTimePurchaseOfferDetails == null) {
            return null
        }
        val skuDetailBean = SkuDetailBean(
            skuDetails.productId,
            skuDetails.productId,
            skuDetails.name,
            skuDetails.description,
            "",
            "", arrayListOf(skuDetails.productId), "", 0
        )
        // The formatted price, currency code and raw micros are all filled from the single
        // one-time offer.
        skuDetailBean.price = formatPrice(
            oneTimePurchaseOfferDetails.priceAmountMicros, oneTimePurchaseOfferDetails.priceCurrencyCode
        )
        skuDetailBean.priceTag = oneTimePurchaseOfferDetails.priceCurrencyCode
        skuDetailBean.priceAmountMicros = oneTimePurchaseOfferDetails.priceAmountMicros
        list?.add(skuDetailBean)
        return skuDetailBean
    }

    private fun updateNoAdFlag(hasNoAd: Boolean) {
        LogUtil.e("FIX_BUG", "setNoAd:$hasNoAd")
        SharedPrefsHelper.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", hasNoAd)
        // Welcome ads are cleared whenever BBPayHelper reports paid, whatever value hasNoAd has.
        if (BBPayHelper.isPaid()) {
            AdRegistry.welcomeAd.removeAll()
        }
    }

    /** In-app purchases arrive first; they go into the cache, then the subscriptions are queried. */
    private class RefreshPurchasesObserver(
        private val observer: Observer<String>?,
        private val purchaseCache: PurchaseCache
    ) : BaseObserver2<List<Purchase>>() {
        override fun onNext(t: List<Purchase>) {
            super.onNext(t)
            // The in-app purchases go into the same cache that LoadSubscriptionDetailsObserver
            // later adds subscriptions to.
            purchaseCache.getInappPurchases().addAll(t)
            // The subscription stage starts only after in-app results arrive. An in-app error
            // stops the chain and reaches the caller.
            loadSubscriptionDetails(purchaseCache, observer)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            observer?.onError(e)
        }
    }

    /** Subscriptions join the cache; the entitlements are refreshed from it and the names are fetched. */
    private class LoadSubscriptionDetailsObserver(
        private val observer: Observer<String>?,
        private val productType: String,
        private val purchaseCache: PurchaseCache
    ) : BaseObserver2<List<Purchase>>() {
        override fun onNext(t: List<Purchase>) {
            super.onNext(t)
            // The cache now holds both types, so the entitlements see in-app and subscription
            // purchases together.
            purchaseCache.getSubsPurchases().addAll(t)
            refreshEntitlements(purchaseCache.getPurchasedBeans())
            // Details are fetched only for the subscriptions just returned, and only those not
            // already cached.
            if (t.isNotEmpty()) {
                queryProductsByType(t, productType)
            }
            // The caller gets the product type, not purchase data, and is notified before the
            // detail query finishes.
            observer?.onNext(productType)
            observer?.onCompleted()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            observer?.onError(e)
        }
    }

    /**
     * Every outcome is only logged.
     */
    private class SyncOrderObserver : RequestCallback<String> {
        override fun onCancel() {
            LogUtil.i("Account", "同步订单取消")
        }

        override fun onFail(str: String?) {
            LogUtil.e("Account", "同步订单失败:$str")
        }

        override fun onSuccess(t: String) {
            LogUtil.i("Account", "同步订单成功")
        }
    }

    /** Adds one type's details to [result], then goes on with the types left in [map]. */
    private class DispatchSkuDetailsObserver(
        private val observer: Observer<List<SkuDetailBean>>?,
        private val result: ArrayList<SkuDetailBean>,
        private val map: HashMap<String, ArrayList<PurchaseBean>>
    ) : Observer<List<ProductDetails>> {
        /**
         * Completion is unused, and progress relies on onNext only.
         */
        override fun onCompleted() {}

        override fun onError(e: Throwable) {
            observer?.onError(e)
        }

        /**
         * Each type of detail goes to its own builder. A product that yields no bean is skipped
         * without an error.
         */
        override fun onNext(t: List<ProductDetails>) {
            for (details in t) {
                if (details.productType == BillingClient.ProductType.SUBS) {
                    buildSubscriptionSkuDetail(details, result)
                } else {
                    buildOneTimeSkuDetail(details, result)
                }
            }
            // Goes on to the next group, or emits the result when the map is empty.
            dispatchSkuDetails(map, result, observer)
        }
    }

    /** A product not found as a subscription is looked up as an in-app product. */
    private class QuerySubscriptionProductObserver(private val purchase: Purchase) : Observer<List<ProductDetails>> {
        /**
         * Failures are only logged, so the order is not synced.
         */
        override fun onCompleted() {}

        override fun onError(e: Throwable) {
            LogUtil.e("Account", "查询订阅商品失败:${e.message}")
        }

        override fun onNext(t: List<ProductDetails>) {
            if (t.isEmpty()) {
                // An empty subscription result leads to a retry as an in-app product.
                queryInAppProduct(purchase)
            } else {
                // Only the first details entry is used.
                syncPurchase(purchase, t[0])
            }
        }
    }

    /**
     * Last stage of the lookup. Nothing further is tried.
     */
    private class QueryInAppProductObserver(private val purchase: Purchase) : Observer<List<ProductDetails>> {
        override fun onCompleted() {}

        override fun onError(e: Throwable) {
            LogUtil.e("Account", "查询单次商品失败:${e.message}")
        }

        override fun onNext(t: List<ProductDetails>) {
            // If the product exists as neither type, no order is sent.
            if (t.isEmpty()) {
                LogUtil.e("Account", "未找到商品:${purchase.products}")
            } else {
                syncPurchase(purchase, t[0])
            }
        }
    }

    /** BillingManager caches the details; nothing else is to do. */
    private class QueryInAppProductsObserver : Observer<List<ProductDetails>> {
        /**
         * Errors are logged and not passed on.
         */
        override fun onCompleted() {}

        override fun onError(e: Throwable) {
            LogUtil.e("BillingManager", "queryInAppProducts:${e.message}")
        }

        /**
         * Only the count is logged.
         */
        override fun onNext(t: List<ProductDetails>) {
            LogUtil.i("BillingManager", "queryInAppProducts:${t.size}")
        }
    }

    /**
     * Results only matter through BillingManager's cache. Here they are just logged.
     */
    private class QueryProductsByTypeObserver : Observer<List<ProductDetails>> {
        override fun onCompleted() {}

        override fun onError(e: Throwable) {
            LogUtil.e("BillingManager", "queryProductsByType:${e.message}")
        }

        /**
         * Only the count is logged.
         */
        override fun onNext(t: List<ProductDetails>) {
            LogUtil.i("BillingManager", "queryProductsByType:${t.size}")
        }
    }

    /**
     * The verified purchases of a pay flow: the dialog closes, the entitlements are refreshed and
     * [observer] gets the product type. A list emptied by the state or signature check is a failure.
     */
    private class StartPurchaseObserver(
        private val dialog: kotlin.jvm.internal.Ref.ObjectRef<LoadingDialog>,
        private val observer: Observer<String>?,
        private val productType: String
    ) : Observer<List<Purchase>> {
        /**
         * Completion is not used.
         */
        override fun onCompleted() {}

        /**
         * The dialog is closed on the UI thread before the error is passed on.
         */
        override fun onError(e: Throwable) {
            HandlerUtil.runOnUiThread { dismissDialog(dialog.element) }
            observer?.onError(e)
        }

        /**
         * The dialog is closed before the result is checked, so it goes away on success and on an
         * empty list.
         */
        override fun onNext(t: List<Purchase>) {
            HandlerUtil.runOnUiThread { dismissDialog(dialog.element) }
            // An empty list is reported as an error, and the entitlements are left unchanged.
            if (t.isEmpty()) {
                observer?.onError(Throwable("0", Throwable("no verified purchase")))
                return
            }
            // Every verified purchase is converted with the product type chosen when the flow
            // started.
            val list = CopyOnWriteArrayList<PurchasedBean>()
            t.forEach { list.add(PurchaseCache.fromPurchase(it, productType)) }
            // New SKUs are merged into the cache, and all flags are recomputed before the caller
            // is notified.
            refreshEntitlements(list)
            // The caller gets the billing type string, "subs" or "inapp", and onCompleted is never
            // called here.
            observer?.onNext(productType)
        }
    }
}
