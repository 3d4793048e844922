/*
 * Wraps one shared Play Billing client in RxJava observables so callers can query product details,
 * launch purchases, list owned purchases, and acknowledge or consume them. Each operation first
 * subscribes to a connection observable. That observable reports an already ready client at once,
 * or queues the subscriber until one shared startConnection call finishes. The operation then runs
 * its billing call inside a small Observer class that receives the connected flag. Purchase
 * results come back through the client's listener, which passes them to the observer stored by the
 * latest purchaseProduct call. handlePurchases filters purchases by state and signature,
 * optionally syncs them to the backend, acknowledges them and passes the remaining list on.
 */
package com.jalnoren.plugin.googleplaypurchases.common

import android.text.TextUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.jalnoren.app.App
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.net.observer.BaseObserver2
import com.jalnoren.plugin.googleplaypurchases.manager.GooglePlayPurchaseManager
import com.jalnoren.plugin.googleplaypurchases.manager.PreRegisterManager
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * Being a Kotlin object, the client, detail cache, queued subscribers, connecting flag and
 * purchase observer are one set of state shared by every caller in the process.
 */
object BillingManager {

    /**
     * Marked volatile so a client created or cleared on one thread is seen by observers that read
     * it from library callback or IO threads.
     */
    @Volatile
    private var billingClient: BillingClient? = null
    /**
     * Set by purchaseProduct and replaced by each later call, so results delivered through the
     * purchases listener always go to the most recent caller only.
     */
    private var purchasesObserver: Observer<List<Purchase>>? = null

    // 缓存每个商品 id 的 ProductDetails
    private val productDetailsCache = ConcurrentHashMap<String, ProductDetails>()

    // 以下只存储 Subscriber 类型的订阅者，比如 Subscriber<in Boolean>，以便在连接成功后回调
    private val subscribers = CopyOnWriteArrayList<Subscriber<in Boolean>>()

    // 正在连接
    private val connecting = AtomicBoolean(false)

    /**
     * Returns the stored client if there is one, otherwise builds a new one with the purchases
     * listener attached and stores it; endConnection clears the field so the next call builds a
     * fresh client.
     */
    private fun getOrCreateBillingClient(): BillingClient {
        val client = billingClient
        if (client != null) {
            return client
        }

        // Pending one-time purchases are enabled so the library can report them; handlePurchases
        // later drops non-PURCHASED entries unless they contain "gp_play_pass".
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()

        return BillingClient.newBuilder(App.get())
            .enablePendingPurchases(pendingPurchasesParams)
            .setListener(createPurchasesUpdatedListener())
            .build().apply {
                // Stored before any startConnection call, so every later subscription reuses this
                // instance and its readiness state.
                billingClient = this
            }
    }

    /**
     * Every result of a purchase flow started by launchBillingFlow reaches onPurchasesUpdated2
     * through this listener.
     */
    private fun createPurchasesUpdatedListener(): PurchasesUpdatedListener {
        return PurchasesUpdatedListener { billingResult, list ->
            onPurchasesUpdated2(billingResult, list)
        }
    }

    /**
     * Cold observable: each subscription runs ConnectionOnSubscribe.call again, so every operation
     * re-checks readiness and may trigger a connect. It emits exactly one Boolean and then
     * completes.
     */
    fun createConnectionObservable(): Observable<Boolean> {
        return Observable.create(ConnectionOnSubscribe())
    }

    /**
     * Keyed by productId, so a later query for the same id replaces the earlier entry.
     */
    private fun cacheProductDetails(productDetails: List<ProductDetails>) {
        productDetails.forEach {
            productDetailsCache[it.productId] = it
        }
    }

    /**
     * Returns only details cached by an earlier successful query, so it gives null for ids never
     * queried or not returned by Play.
     */
    fun getProductDetails(sku: String): ProductDetails? {
        return productDetailsCache[sku]
    }

    // 与谷歌支付支付商品列表查询
    fun queryProductDetails(productList: List<Product>, observer: Observer<List<ProductDetails>>) {
        // An empty list is rejected before any connection is made; the error message carries no
        // code string.
        if (productList.isEmpty()) {
            observer.onError(Throwable("Product list cannot be empty."))
            observer.onCompleted()

            return
        }

        // 对 queryProductDetailsInternal 的封装，增加重试功能
        queryProductDetailsInternal(productList, observer, 0)
    }

    // 查询商品（inapp / subs）详情的内部方法
    private fun queryProductDetailsInternal(
        productList: List<Product>,
        observer: Observer<List<ProductDetails>>,
        retryCount: Int
    ) {
        // Connection work is subscribed on the IO scheduler. retryCount travels with the observer
        // so that a SERVICE_DISCONNECTED response can trigger exactly one new attempt.
        createConnectionObservable().subscribeOn(Schedulers.io())
            .subscribe(QueryProductDetailsObserver(observer, productList, retryCount))
    }

    // 购买流程
    private fun launchBillingFlow(payMethod: PayMethod, skuDetailsList: List<ProductDetails>, observer: Observer<List<Purchase>>) {
        // No scheduler is set. If the client is already ready, the flow is launched on the
        // caller's thread; otherwise it is launched on the thread that delivers
        // onBillingSetupFinished.
        createConnectionObservable().subscribe(LaunchFlowObserver(observer, skuDetailsList, payMethod))
    }

    /**
     * Only ends and forgets the client. The queued subscriber list and the connecting flag are
     * left as they are.
     */
    fun endConnection() {
        LogUtil.e("BillingManager", "releasePurchasesService")
        billingClient?.apply {
            endConnection()
            billingClient = null
        }
    }

    /**
     * Buying takes two stages: this call queries the details of the single sku, then
     * ProductDetailsObserver launches the flow. The purchase outcome itself arrives later through
     * onPurchasesUpdated2, not through this query chain.
     */
    fun purchaseProduct(data: PayMethod, productType: String, observer: Observer<List<Purchase>>) {
        // A PayMethod without a sku fails with code "0" before the purchase observer is replaced.
        val sku = data.sku ?: run {
            observer.onError(Throwable("0", Throwable("no product id")))
            return
        }

        // Stored before the query starts so that the listener result of the flow launched below
        // reaches this observer.
        this.purchasesObserver = observer

        val defProduct = Product.newBuilder()
            .setProductId(sku)
            .setProductType(productType)
            .build()
        // Builds a one-element product list, so at most one ProductDetails is expected back for
        // the flow.
        queryProductDetails(arrayListOf(defProduct), ProductDetailsObserver(observer, data))
    }

    fun consumePurchase(purchases: Purchase) {
        // Consumes by token only; the outcome is just logged by ConsumeObserver.
        consumePurchaseToken(purchases.purchaseToken)
    }

    fun consumePurchaseToken(token: String) {
        // Fire-and-forget: nothing is returned to the caller, and a failed connection makes
        // ConsumeObserver do nothing.
        createConnectionObservable()
            .subscribe(ConsumeObserver(token))
    }

    /**
     * billing 库的购买更新回调
     */
    private fun onPurchasesUpdated2(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // With ITEM_ALREADY_OWNED and a non-empty list, the raw list goes straight to the
        // observer, skipping the state filter, signature check, acknowledgement and backend sync
        // that the OK branch applies.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            LogUtil.i("BillingManager", "onPurchasesUpdated() - Failure to purchase since item is already owned")
            if (!list.isNullOrEmpty()) {
                purchasesObserver?.onNext(list)
            } else {
                purchasesObserver?.onError(Throwable("Failure to purchase since item is already owned"))
            }
        } else {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtil.i("BillingManager", "onPurchasesUpdated() - success")
                // An OK result with a null list is handed to PreRegisterManager.ensureEligible,
                // and the purchase observer gets no callback in that case.
                if (list == null) {
                    PreRegisterManager.ensureEligible()
                } else {
                    // needSync is true here, so each kept purchase is sent to the backend before
                    // its signature is checked.
                    handlePurchases(list, purchasesObserver, needSync = true)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                LogUtil.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping")
                // Cancellation is reported with code "2", so callers can tell it apart from
                // connection failures ("3") and other errors ("0").
                purchasesObserver?.onError(Throwable("2", Throwable("user cancelled the purchase flow")))
            } else {
                // Joins the code and the debug message, so response code 6 with debug message "x"
                // becomes "6_x".
                val resultDetail = "${billingResult.responseCode}_${billingResult.debugMessage}"
                LogUtil.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: $resultDetail")
                purchasesObserver?.onError(Throwable("0", Throwable("got unknown resultCode: $resultDetail")))
            }
        }
    }

    /**
     * 处理订阅购买
     */
    private fun handlePurchases(purchases: MutableList<Purchase>?, listener: Observer<List<Purchase>>?, needSync: Boolean) {
        LogUtil.e("BillingManager", "handlePurchase:", purchases)
        // A null or empty list yields onNext with an empty list rather than an error.
        if (purchases.isNullOrEmpty()) {
            LogUtil.e("BillingManager", "handlePurchase is Empty")
            listener?.onNext(arrayListOf())
        } else {
            // An explicit iterator lets rejected purchases be removed in place. The list given to
            // the listener is this same mutated list.
            val iterator = purchases.iterator()
            while (iterator.hasNext()) {
                val purchase = iterator.next()
                // Keeps only PURCHASED entries, except entries whose products contain
                // "gp_play_pass", which continue whatever their state. For example, a PENDING
                // purchase of product "a" is removed, but a PENDING purchase listing
                // "gp_play_pass" goes on to sync and verification.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED
                    && !purchase.products.contains("gp_play_pass")
                ) {
                    LogUtil.e("BillingManager", "purchase.purchaseState != PurchaseState.PURCHASED")
                    iterator.remove()
                    continue
                }

                // The sync comes before the signature check, so the backend also receives
                // purchases that are removed below for failing verification.
                if (needSync) {
                    // 先发送后台
                    GooglePlayPurchaseManager.syncOrder2(purchase)
                }

                val orderInfo = purchase.originalJson
                val signData = purchase.signature
                // With an empty public key, every purchase counts as unverified and is removed,
                // and one toast is posted to the UI thread per purchase.
                val isVerify = if (TextUtils.isEmpty(SignatureVerifier.publicKey)) {
                    UIUtil2.runOnUiThread {
                        showMissingPublicKeyToast()
                    }
                    false
                } else {
                    // originalJson is passed as the signed data and signature as the signature;
                    // this matches verifySignature's parameter order even though the local names
                    // are swapped.
                    verifySignature(orderInfo, signData)
                }
                if (isVerify) {
                    LogUtil.i("BillingManager", "handlePurchase verifyValidSignature")
                    LogUtil.i("BillingManager", purchase.toString())
                    // 谷歌防伪密钥认证通过
                    if (!purchase.isAcknowledged) {
                        // Acknowledgement is asynchronous, so the list is passed on before its
                        // result is known.
                        acknowledgePurchase(purchase)
                    }
                    // A verified "remove_ads_7days" purchase is removed from the list when
                    // handleRemoveAdsPurchase finds it expired and consumes it; otherwise it
                    // stays, and is acknowledged there as well.
                    if (purchase.products.contains("remove_ads_7days") &&
                        handleRemoveAdsPurchase(purchase)
                    ) {
                        iterator.remove()
                    }
                } else {
                    LogUtil.e("BillingManager", "final removeItem")
                    iterator.remove()
                }
            }

            LogUtil.e("BillingManager", "onNext")
            // Called even when every entry was removed, in which case the observer receives an
            // empty list.
            listener?.onNext(purchases)
        }
    }

    /**
     * 处理 7 天去广告商品：已过期则消耗，否则确认。返回 true 表示应从列表中移除
     */
    private fun handleRemoveAdsPurchase(purchase: Purchase): Boolean {
        // Expiry is judged from purchaseTime by GooglePlayPurchaseManager.isPurchaseExpired. An
        // expired purchase is consumed, the pre-register state is reset, and true tells the caller
        // to drop it.
        if (purchase.products.contains("remove_ads_7days")) {
            return if (GooglePlayPurchaseManager.isPurchaseExpired(purchase.purchaseTime)) {
                consumePurchase(purchase)
                PreRegisterManager.resetPreRegister()
                true
            } else {
                acknowledgePurchase(purchase)
                false
            }
        }

        return true
    }

    /**
     * 查询 GP 上已经存在的购买项。
     *
     * @param productType 产品类型：
     * INAPP - 非续订应用内项目
     * SUBS - 持续订阅
     *
     * @param observer 监听查询结果
     */
    fun queryPurchases(productType: String, observer: BaseObserver2<List<Purchase>>) {
        // Starts at retryCount 0. Results pass through handlePurchases with needSync false, so
        // owned purchases are filtered and verified but not sent to the backend again.
        queryPurchasesInternal(productType, observer, 0)
    }


    // 查询已购买项的内部方法
    private fun queryPurchasesInternal(
        productType: String,
        observer: BaseObserver2<List<Purchase>>,
        retryCount: Int
    ) {
        LogUtil.i("BillingManager", "queryPurchasesAsync productType:$productType")
        // No scheduler is set, so when the client is ready, queryPurchasesAsync is issued on the
        // caller's thread.
        createConnectionObservable().subscribe(QueryPurchasesObserver(observer, productType, retryCount))
    }

    private fun showMissingPublicKeyToast() {
        ToastUtil.showToastShort("谷歌内购的公钥为空")
    }

    private fun verifySignature(signData: String, signature: String): Boolean {
        val publicKey = SignatureVerifier.publicKey
        // The non-null assertion relies on handlePurchases calling this only after it has checked
        // that the public key is not empty.
        return SignatureVerifier.verifyPurchase(publicKey!!, signData, signature)
    }

    /**
     * 购买成功后的 acknowledgePurchase 后续处理（谷歌告诉关于购买成功的订单处理）
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Runs once connected; AcknowledgeObserver only logs the outcome and, on success, updates
        // pre-register eligibility.
        createConnectionObservable().subscribe(AcknowledgeObserver(acknowledgePurchaseParams, purchase))
    }

    /**
     * 开启连接，只调一次或者连接断开的时候调用
     */
    private class ConnectionOnSubscribe : Observable.OnSubscribe<Boolean> {
        override fun call(subscriber: Subscriber<in Boolean>) {
            val client = getOrCreateBillingClient()

            // A ready client answers synchronously on the subscribing thread, without queuing the
            // subscriber.
            if (client.isReady) {
                subscriber.onNext(true)
                subscriber.onCompleted()
            } else {
                // Queued before the flag check, so a subscriber that arrives while a connect is in
                // progress is released by that same setup callback.
                subscribers.add(subscriber)
                LogUtil.i("BillingManager", "subList.size=${subscribers.size}")
                // compareAndSet lets only the first caller start a connection; the others just
                // wait in the list.
                if (connecting.compareAndSet(false, true)) {
                    client.startConnection(object : BillingClientStateListener {
                        override fun onBillingServiceDisconnected() {
                            LogUtil.e("BillingManager", "connection disconnected")
                            // Only resets the flag, so the next subscription that finds the client
                            // not ready starts a new connection. Subscribers already queued are
                            // not signalled here and wait for a later onBillingSetupFinished.
                            connecting.set(false)
                        }

                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            // Cleared before dispatch so that a subscriber which resubscribes from
                            // its callback can start a new connection.
                            connecting.set(false)
                            // copy to a local list and clear
                            val tempSubscribers = ArrayList(subscribers)
                            subscribers.clear()
                            // Any non-OK setup code is reported as false, which each operation
                            // observer turns into its own not-connected handling.
                            val isConnected = BillingClient.BillingResponseCode.OK == billingResult.responseCode
                            if (isConnected) {
                                LogUtil.i("BillingManager", "connection success")
                            } else {
                                LogUtil.e("BillingManager", "fail ${billingResult.responseCode}_${billingResult.debugMessage}")
                            }
                            LogUtil.i("BillingManager", "连接完成，通知订阅者数=${tempSubscribers.size}")
                            // dispatch to current thread
                            tempSubscribers.forEach {
                                // Delivered on the thread that runs the setup callback.
                                it.onNext(isConnected)
                                it.onCompleted()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Turns the connected flag into a queryProductDetailsAsync call. The connection's onCompleted
     * is ignored because the caller's completion is sent from the query callback instead.
     */
    private class QueryProductDetailsObserver(
        private val observer: Observer<List<ProductDetails>>,
        private val productList: List<QueryProductDetailsParams.Product>,
        private val retryCount: Int
    ) : Observer<Boolean> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            observer.onError(e)
            observer.onCompleted()
        }

        override fun onNext(t: Boolean) {
            queryWhenConnected(t)
        }

        /**
         * 连接成功时或连接之前就已经成功了
         */
        private fun queryWhenConnected(connected: Boolean) {
            // A failed connection ends the query with code "3".
            if (!connected) {
                val error = Throwable("3", Throwable("Connection failed"))
                observer.onError(error)
                observer.onCompleted()
                return
            }

            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .also {
                    it.setProductList(productList)
                }.build()

            // The non-null assertion relies on getOrCreateBillingClient having stored the client
            // during the subscription that emitted true.
            billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                onProductDetailsResponse(
                    observer = observer,
                    retryCount = retryCount,
                    productList = productList,
                    billingResult = billingResult,
                    productDetails = productDetailsList
                )
            }
        }

        private fun onProductDetailsResponse(
            observer: Observer<List<ProductDetails>>,
            retryCount: Int,
            productList: List<Product>,
            billingResult: BillingResult,
            productDetails: QueryProductDetailsResult
        ) {
            // On OK, every returned detail is cached and passed on. Ids Play does not return are
            // simply absent from the list.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtil.e("BillingManager", "queryProductDetailsAsync BillingClient.BillingResponseCode.OK")
                // 缓存成功
                cacheProductDetails(productDetails.productDetailsList)
                observer.onNext(productDetails.productDetailsList)
                observer.onCompleted()
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                // 避免服务一直连不上
                if (retryCount < 1) {
                    LogUtil.e("BillingManager", "queryProductDetailsAsync SERVICE_DISCONNECTED, retry...")
                    queryProductDetailsInternal(productList, observer, retryCount + 1)
                    return
                }

                // For example, code -1 with debug message "m" becomes the cause message "-1_m".
                val resultDetail = "${billingResult.responseCode}_${billingResult.debugMessage}"
                observer.onError(Throwable("0", Throwable(resultDetail)))
                observer.onCompleted()
            } else {
                val resultDetail = "${billingResult.responseCode}_${billingResult.debugMessage}"
                observer.onError(Throwable("0", Throwable(resultDetail)))
                observer.onCompleted()
            }
        }
    }

    /**
     * Builds and launches the billing flow once connected. Only connection problems reach the
     * observer from here; the flow's outcome comes through the purchases listener.
     */
    private class LaunchFlowObserver(
        private val observer: Observer<List<Purchase>>,
        private val skuDetailsList: List<ProductDetails>,
        private val payMethod: PayMethod
    ) : Observer<Boolean> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            observer.onError(e)
        }

        override fun onNext(t: Boolean) {
            launchWhenConnected(t)
        }

        /**
         * 连接成功时或连接之前就已经成功了
         */
        private fun launchWhenConnected(connected: Boolean) {
            if (!connected) {
                observer.onError(Throwable("3", Throwable("Connection failed")))
                return
            }

            val productDetailsParamsList = mutableListOf<BillingFlowParams.ProductDetailsParams>()
            skuDetailsList.forEach { productDetails ->
                val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                // The offer is chosen by GooglePlayPurchaseManager.findSubscriptionOffer from
                // payMethod.extraSkus. A null or empty token leaves the offer token unset.
                val offerToken = GooglePlayPurchaseManager.findSubscriptionOffer(productDetails, payMethod.extraSkus)?.offerToken
                if (!offerToken.isNullOrEmpty()) {
                    productDetailsParamsBuilder.setOfferToken(offerToken)
                }
                productDetailsParamsList.add(productDetailsParamsBuilder.build())
            }

            val billingFlowParamsBuilder = BillingFlowParams.newBuilder().apply {
                this.setProductDetailsParamsList(productDetailsParamsList)
            }
            // When payMethod.oldToken is present, the flow becomes a subscription change that
            // replaces that purchase, using the raw replacement mode value passed below.
            payMethod.oldToken?.let {
                billingFlowParamsBuilder.setSubscriptionUpdateParams(
                    // 旧订阅的 token
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(it)
                        .setSubscriptionReplacementMode(6)
                        .build()
                )
            }

            // Launched on the app's current activity, from whatever thread delivered the connected
            // flag.
            billingClient!!.launchBillingFlow(App.get().currentActivity, billingFlowParamsBuilder.build())
        }
    }

    /**
     * Second stage of purchaseProduct: it receives the queried details and starts the flow,
     * forwarding the query's completion and errors to the purchase observer.
     */
    private class ProductDetailsObserver(
        private val observer: Observer<List<Purchase>>,
        private val payMethod: PayMethod
    ) : Observer<List<ProductDetails>> {
        override fun onCompleted() {
            observer.onCompleted()
        }

        override fun onError(e: Throwable) {
            observer.onError(e)
        }

        override fun onNext(t: List<ProductDetails>) {
            // An empty detail list means Play returned nothing for the sku, so a toast is posted
            // to the UI thread and the purchase fails with code "0".
            if (t.isEmpty()) {
                UIUtil2.runOnUiThread { showNoProductToast() }
                observer.onError(Throwable("0", Throwable("No product")))
            } else {
                launchBillingFlow(payMethod, t, observer)
            }
        }

        private fun showNoProductToast() {
            ToastUtil.showToastShort("支付商品不存在")
        }
    }

    /**
     * Queries owned purchases once connected. onError runs BaseObserver2's own handling first and
     * then forwards the error to the caller.
     */
    private class QueryPurchasesObserver(
        private val observer: BaseObserver2<List<Purchase>>,
        private val productType: String,
        private val retryCount: Int
    ) : BaseObserver2<Boolean>() {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            observer.onError(e)
        }

        override fun onNext(t: Boolean) {
            queryWhenConnected(t)
        }

        /**
         * 连接成功时或连接之前就已经成功了
         */
        private fun queryWhenConnected(connected: Boolean) {
            // A failed connection ends the query with code "3".
            if (!connected) {
                observer.onError(Throwable("3", Throwable("Connection failed")))
                return
            }

            val params = QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build()
            billingClient!!.queryPurchasesAsync(params) { billingResult, purchasesList ->
                onPurchasesResponse(
                    observer = observer,
                    retryCount = retryCount,
                    productType = productType,
                    result = billingResult,
                    purchasesList = purchasesList

                )
            }
        }

        private fun onPurchasesResponse(
            observer: BaseObserver2<List<Purchase>>,
            retryCount: Int,
            productType: String,
            result: BillingResult,
            purchasesList: MutableList<Purchase>
        ) {
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtil.e("BillingManager", "queryPurchasesAsync BillingResponseCode.OK")
                // needSync is false: purchases are filtered, verified and acknowledged, but not
                // re-sent to the backend.
                handlePurchases(purchasesList, observer, false)
            } else if (result.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                // 避免服务一直连不上
                if (retryCount < 1) {
                    LogUtil.e("BillingManager", "queryPurchasesAsync SERVICE_DISCONNECTED, retry...")
                    queryPurchasesInternal(productType, observer, retryCount + 1)
                    return
                }
                // Only the code is included, so code -1 becomes "queryPurchases failed:-1".
                val message = "queryPurchases failed:${result.responseCode}"
                LogUtil.e("BillingManager", message)
                observer.onError(Throwable("0", Throwable(message)))
            } else {
                val message = "queryPurchases failed:${result.responseCode}"
                LogUtil.e("BillingManager", message)
                observer.onError(Throwable("0", Throwable(message)))
            }
        }
    }

    /**
     * Fire-and-forget acknowledgement: connection errors are printed and a failed result is only
     * logged.
     */
    private class AcknowledgeObserver(
        private val params: AcknowledgePurchaseParams,
        private val purchase: Purchase
    ) : Observer<Boolean> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            e?.printStackTrace()
        }

        override fun onNext(t: Boolean) {
            acknowledgeWhenConnected(t)
        }

        /**
         * 连接成功时或连接之前就已经成功了
         */
        private fun acknowledgeWhenConnected(connected: Boolean) {
            if (!connected) {
                LogUtil.e("BillingManager", "acknowledgePurchase:not connect")
                return
            }

            // The safe call skips the acknowledgement silently if the client was cleared after the
            // connection succeeded.
            billingClient?.acknowledgePurchase(params) {
                onAcknowledged(purchase, it)
            }
        }

        private fun onAcknowledged(purchase: Purchase, it: BillingResult) {
            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtil.e("BillingManager", "acknowledgePurchase: success")
                // Only a successful acknowledgement of "remove_ads_7days" marks the user eligible
                // through PreRegisterManager.
                if (purchase.products.contains("remove_ads_7days")) {
                    PreRegisterManager.markEligible()
                }
            } else {
                LogUtil.e("BillingManager", "acknowledgePurchase: fail")
            }
        }
    }

    /**
     * Consumes a purchase token once connected. When not connected it does nothing and logs
     * nothing.
     */
    private class ConsumeObserver(
        private val token: String
    ) : Observer<Boolean> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            e?.printStackTrace()
        }

        override fun onNext(t: Boolean) {
            consumeWhenConnected(t)
        }

        /**
         * 连接成功时或连接之前就已经成功了
         */
        private fun consumeWhenConnected(connected: Boolean) {
            if (connected) {
                val params = ConsumeParams.newBuilder().setPurchaseToken(token).build()

                // The purchase token returned by the callback is ignored; the token held by this
                // observer is used instead.
                billingClient?.consumeAsync(params) { billingResult, _ ->
                    onConsumed(billingResult, token)
                }
            }
        }

        private fun onConsumed(billingResult: BillingResult, token: String) {
            // The outcome is only logged and is not reported to any caller.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LogUtil.e("BillingManager", "consumeParamsPurchase: success")
            } else {
                LogUtil.e("BillingManager", "consumeParamsPurchase: fail")
            }
        }
    }
}
