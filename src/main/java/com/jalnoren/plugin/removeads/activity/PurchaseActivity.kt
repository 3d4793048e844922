/*
 * Shows a purchase screen for removing ads, choosing at content creation between a combined
 * unlock-all layout and a remove-ads-only layout. Each layout routes taps through one shared click
 * listener into companion-object handlers. Those handlers open a verification dialog and only
 * start an AccountPao purchase from its success listener. SKU detail callbacks fill in prices and
 * purchased states by posting view updates through HandlerUtil. Reward-video state lives in
 * rewardAdLoaded and in view fields cached by bindRemoveAdsButtons, and updateRewardUi redraws
 * them on RxBus reward events and countdown ticks. finish tears down those subscriptions and the
 * countdown listener.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.AppConfigManager
import com.jalnoren.managers.ViewHelper2
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.managers.verify.VerifyHelper
import com.jalnoren.plugin.removeads.R
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseAllBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseBinding
import com.jalnoren.plugin.removeads.help.RemoveInterstitialAdsHelper
import com.jalnoren.plugin.removeads.manager.RemoveAdsConfigLogger
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.utils.DebugLog
import com.jalnoren.utils.UIUtil2
import com.google.gson.Gson
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.ClickUtils
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.ralbetec.jalnoren.utils.ToastUtil
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import com.taldavex.magina.autolayout.widget.AutoTextView
import jonathanfinerty.once.Once
import rx.Observer
import rx.Subscription

/**
 * 去广告购买页
 */
class PurchaseActivity : BaseAppActivity() {

    /**
     * 奖励-广告免费时间
     */
    private var rewardTimeText: AutoTextView? = null

    /**
     * 奖励-限时去广告时间
     */
    private var rewardLayout: AutoRoundLinearLayout? = null
    /**
     * Receives the countdown string from the RemoveInterstitialAdsHelper listener, formatted by
     * showRemainingTime as "<label>: <time>".
     */
    private var remainingTimeText: AutoTextView? = null

    /**
     * 奖励-观看广告
     */
    private var watchAdButton: View? = null
    /**
     * Enabled watch-ad label. updateRewardUi shows either this view or watchAdDisabledView, never
     * both.
     */
    private var watchAdLayout: View? = null

    /**
     * 奖励-观看广告-灰色
     */
    private var watchAdDisabledView: View? = null
    /**
     * Shown only when shouldHideAd is true; in that case updateRewardUi also makes lockIcon
     * INVISIBLE, so it keeps its space.
     */
    private var unlockLayout: View? = null
    private var lockIcon: View? = null
    /**
     * Only assigned by the unlock-all layout and reset in finish; with the remove-ads-only layout
     * it stays null.
     */
    private var purchaseButton: View? = null

    /**
     * 奖励广告订阅
     */
    private var rewardSubscription: Subscription? = null
    /**
     * Set by registerRewardObservers. unsubscribeRewardObservers cancels and nulls it together
     * with rewardSubscription.
     */
    private var rewardLoadedSubscription: Subscription? = null

    /**
     * 奖励广告是否已加载
     */
    private var rewardAdLoaded = false
    /**
     * Created in initContentView before any layout is inflated, because bindRemoveAdsButtons calls
     * shouldHideAd, which reads it; a null config counts as "hide the watch-ad entry". productSku
     * below holds the SKU that purchaseUnlockAll buys and is overwritten by the first unlock_all
     * variant returned in the SKU details.
     */
    private var entryConfig: RemoveAdEntryConfigBean? = null

    /**
     * 产品sku
     */
    var productSku = "unlock_all"
    /**
     * Filled from the SOURCE_KEY extra in initData; it is an empty string when the extra is
     * missing. Every analytics event on this screen passes it as a parameter.
     */
    var source = ""

    /**
     * Uses the unlock-all layout only when both checks pass. For example, if
     * unlockAllDialog.isShow is true but AppConfigManager.getUnlockAllConfig() returns null, the
     * remove-ads-only layout is inflated.
     */
    override fun initContentView(): View {
        val inflater = LayoutInflater.from(this)
        // Must be assigned before inflating, since both inflate paths reach shouldHideAd through
        // bindRemoveAdsButtons.
        entryConfig = RemoveAdEntryConfigBean.create()
        val showEntry = entryConfig?.unlockAllDialog?.isShow ?: false
        return if (AppConfigManager.getUnlockAllConfig() != null && showEntry) {
            inflateUnlockAllView(inflater)
        } else {
            inflateRemoveAdsView(inflater)
        }
    }

    override fun initData() {
        super.initData()
        // The extra is written by Launcher.start from SubscribeSourceRouteBean.location.
        source = intent.getStringExtra(SOURCE_KEY) ?: ""
    }

    /**
     * Records the page-view event, takes an initial snapshot of the reward-ad state, and hooks the
     * countdown so that each tick updates the remaining-time text and the end of the countdown
     * redraws the reward UI.
     */
    override fun initView() {
        super.initView()
        AiolosAnalysisManager.getInstance().recordEvent(
            "E7F7B63D3_2B5B_4D49_BF05_5C22238DD5ED",
            source
        )
        // Initial value only; later the RxBus observers set it to true when an ad loads and to
        // false after a reward event.
        rewardAdLoaded = AdRegistry.rewardVideoAd.isLoaded()

        // 限时去广告
        RemoveInterstitialAdsHelper.setCountDownListener(object : RemoveInterstitialAdsHelper.CountDownListener {
            override fun onTick(time: String) {
                // Both callbacks hop onto the UI thread through UIUtil2.runOnUiThread before they
                // touch views.
                UIUtil2.runOnUiThread { showRemainingTime(time) }
            }

            override fun onFinish() {
                UIUtil2.runOnUiThread { updateRewardUi() }
            }
        })
        // Margin fixes are posted first, then the UI is drawn once with the current state, and
        // only then are the observers registered that trigger later redraws.
        adjustRewardViews()
        updateRewardUi()
        registerRewardObservers()
    }

    override fun finish() {
        // Releases the RxBus subscriptions and the countdown listener before super.finish, so that
        // no callback redraws views of a finishing activity.
        unsubscribeRewardObservers()
        ViewHelper2.resetView(purchaseButton)
        RemoveInterstitialAdsHelper.clearCountDownListener()
        // Passing 0, 0 turns off the close transition animation.
        overridePendingTransition(0, 0)
        super.finish()
    }

    /**
     * These helpers take the activity explicitly instead of capturing it, and the click listeners
     * in inflateUnlockAllView and inflateRemoveAdsView pass `this` in.
     */
    companion object Launcher {

        private const val SOURCE_KEY = "source"

        fun getSourceKey(): String {
            return SOURCE_KEY
        }

        /**
         * Puts the route location into the intent under SOURCE_KEY, where initData reads it back
         * as source.
         */
        fun start(activity: Activity, sourceRouteBean: SubscribeSourceRouteBean) {
            val intent = Intent(activity, PurchaseActivity::class.java)
            intent.putExtra(getSourceKey(), sourceRouteBean.location)
            activity.startActivity(intent)
        }

        /**
         * Posting defers the work until after layout, so that measuredWidth is set when
         * adjustRewardButtonMargin reads it. A null view is skipped.
         */
        private fun postAdjustMargin(view: View?) {
            view?.post { adjustRewardButtonMargin(view) }
        }

        /**
         * Starts a single-item purchase of the fixed remove_ads SKU and reports the result to the
         * caller's observer.
         */
        private fun purchaseRemoveAds(observer: Observer<String>, confirmed: Boolean) {
            AccountPao.purchase(
                PayMethod.createSingle("remove_ads"),
                observer
            )
        }

        /**
         * Buys whatever activity.productSku holds at tap time, which is unlock_all unless a
         * SKU-detail callback has already stored unlock_all2 or unlock_all3.
         */
        private fun purchaseUnlockAll(
            activity: PurchaseActivity,
            observer: Observer<String>,
            confirmed: Boolean,
        ) {
            AccountPao.purchase(
                PayMethod.createSingle(activity.productSku),
                observer
            )
        }

        /**
         * Dispatches by view identity. Fast double taps are dropped first, and close simply
         * finishes. The remove-ads button is blocked by AccountPao.isAllow() and the purchase-all
         * button by AccountPao.isUnlockAll(); each shows the unlocked toast instead of buying.
         * Otherwise a verification dialog runs first. The watch-ad view goes to onWatchAdClicked.
         */
        private fun onUnlockAllClick(
            binding: LayoutRemoveAdsPurchaseAllBinding,
            activity: PurchaseActivity,
            observer: Observer<String>,
            view: View,
        ) {
            if (ClickUtils.isFastDoubleClick(view)) return
            if (view === binding.vClose) {
                activity.finish()
                return
            }
            if (view === binding.layoutRemoveAds.layoutBtnRemoveAds) {
                AnalysisManager.recordEvent(
                    "W33A7474F_D83C_444E_C7A4_BCA69C03260E",
                    "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name),
                    activity.source
                )
                if (AccountPao.isAllow()) {
                    ToastUtil.showToastShort(UIUtil2.getStringById(R.string.removeads_unlocked))
                    return
                }
                // The purchase only starts from the dialog's success listener, so dismissing the
                // dialog starts nothing.
                VerifyHelper.createBuilder()
                    .setTitleKind(1)
                    .setRequestCode(8118)
                    .addSuccessListener { confirmed ->
                        purchaseRemoveAds(observer, confirmed)
                    }.show(AppContextHolder.getFragmentManager())
            } else if (view === binding.layoutBtnPurchaseAll) {
                AnalysisManager.recordEvent(
                    "MD575B0D2_55D9_D7DE_4D03_9DCBC1D04577",
                    "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name),
                    activity.source
                )
                if (AccountPao.isUnlockAll()) {
                    ToastUtil.showToastShort(UIUtil2.getStringById(R.string.removeads_unlocked))
                    return
                }
                VerifyHelper.createBuilder()
                    .setTitleKind(1)
                    .setRequestCode(8118)
                    .addSuccessListener { confirmed ->
                        purchaseUnlockAll(activity, observer, confirmed)
                    }.show(AppContextHolder.getFragmentManager())
            } else if (view === binding.layoutRemoveAds.vWatchAd) {
                activity.onWatchAdClicked()
            }
        }

        /**
         * Same dispatch as onUnlockAllClick for the remove-ads-only layout. Ownership is checked
         * with BBPayHelper.isNoAd() instead of AccountPao.isAllow(), and results go through a
         * PurchaseResultObserver instead of a caller-supplied observer.
         */
        private fun onRemoveAdsClick(
            binding: LayoutRemoveAdsPurchaseBinding,
            activity: PurchaseActivity,
            view: View,
        ) {
            if (ClickUtils.isFastDoubleClick(view)) return
            if (view === binding.vClose) {
                activity.finish()
                return
            }
            if (view === binding.layoutRemoveAds.layoutBtnRemoveAds) {
                AnalysisManager.recordEvent(
                    "W33A7474F_D83C_444E_C7A4_BCA69C03260E",
                    "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name),
                    activity.source
                )
                if (BBPayHelper.isNoAd()) {
                    ToastUtil.showToastShort(UIUtil2.getStringById(R.string.removeads_unlocked))
                    return
                }
                VerifyHelper.createBuilder()
                    .setTitleKind(1)
                    .setRequestCode(8118)
                    .addSuccessListener { confirmed ->
                        purchaseRemoveAdsOnVerified(activity, confirmed)
                    }.show(AppContextHolder.getFragmentManager())
            } else if (view === binding.layoutRemoveAds.vWatchAd) {
                activity.onWatchAdClicked()
            }
        }

        private fun purchaseRemoveAdsOnVerified(
            activity: PurchaseActivity,
            confirmed: Boolean,
        ) {
            AccountPao.purchase(
                PayMethod.createSingle("remove_ads"),
                PurchaseResultObserver(activity)
            )
        }

        /**
         * Shifts a wide button to stay centred over a 126-unit slot. With scale 1, minWidth is
         * 126. If measuredWidth is 150, the top margin becomes -47 and the right margin becomes
         * (126 - 150) / 2 - 11 = -23 before pixel rounding. At 126 or less nothing changes. The
         * view's parent must use FrameLayout.LayoutParams, or the cast throws.
         */
        private fun adjustRewardButtonMargin(view: View) {
            val scale = AutoLayout.getScale()
            val minWidth = (126 * scale).toInt().toFloat()
            val measuredWidth = view.measuredWidth.toFloat()
            if (measuredWidth > minWidth) {
                val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                val compat = AutoLayoutCompat
                layoutParams.setMargins(
                    0,
                    compat.roundToPixels(-47 * scale),
                    compat.roundToPixels(((minWidth - measuredWidth) / 2 - scale * 11)),
                    0
                )
                view.layoutParams = layoutParams
            }
        }
    }

    /**
     * Returns true (hide) when the rewardRemoveAd entry is off or missing. It also returns true
     * when the account already has isAllow, isUnlockAll or isSubscribeVip. It returns false only
     * when the entry is on and none of the three hold. The JSON dump of the config runs only in
     * debug builds.
     */
    private fun shouldHideAd(): Boolean {
        logDebug("isHideWatchAd")
        val showRemoveAds = entryConfig?.rewardRemoveAd?.isShow ?: false
        if (AppContextHolder.isDebugEnabled()) {
            logDebug("isHideWatchAd show ad is $showRemoveAds configBean ${Gson().toJson(entryConfig)}")
        }
        if (!showRemoveAds) return true
        logDebug("isAllow ${AccountPao.isAllow()} isUnlockAll ${AccountPao.isUnlockAll()} isSubscribeVip ${AccountPao.isSubscribeVip()}")
        return AccountPao.isAllow() || AccountPao.isUnlockAll() || AccountPao.isSubscribeVip()
    }

    /**
     * Builds the unlock-all layout. Purchases triggered here report to the local observer, which
     * finishes the activity on success and keeps it open with a failure toast on error. Four SKUs
     * are then queried, and their prices and purchased states fill the remove-ads and remove-all
     * sections.
     */
    private fun inflateUnlockAllView(inflater: LayoutInflater): View {
        val binding = LayoutRemoveAdsPurchaseAllBinding.inflate(inflater)
        val observer = object : Observer<String> {
            override fun onCompleted() {}
            override fun onError(e: Throwable) {
                ToastUtil.showToastShort(UIUtil2.getStringById(R.string.bb_common_purchase_fail))
            }

            override fun onNext(purchaseType: String) {
                finish()
                ToastUtil.showToastShort(UIUtil2.getStringById(R.string.bb_common_purchase_success))
            }
        }
        val clickListener = View.OnClickListener { view ->
            onUnlockAllClick(binding, this, observer, view)
        }
        binding.vClose.setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
        binding.vClose.setOnClickListener(clickListener)
        binding.layoutBtnPurchaseAll.setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
        binding.layoutBtnPurchaseAll.setOnClickListener(clickListener)
        // Kept so that finish can reset the button's view state through ViewHelper2.
        purchaseButton = binding.layoutBtnPurchaseAll
        bindRemoveAdsButtons(binding.layoutRemoveAds, clickListener)

        val skuIds = arrayListOf("remove_ads", "unlock_all", "unlock_all2", "unlock_all3")
        AccountPao.observeSkuDetails(skuIds, object : Observer<List<SkuDetailBean>?> {
            override fun onCompleted() {}
            override fun onError(e: Throwable?) {}
            override fun onNext(details: List<SkuDetailBean>?) {
                // A null list leaves both sections in their inflated state, for example with price
                // loaders still showing.
                if (details == null) return
                for (skuDetailBean in details) {
                    // Each posted block checks the other section's visibility. So in portrait,
                    // when both SKUs arrive, the remove-all section ends up hidden whichever of
                    // the two comes first in the list.
                    if (skuDetailBean.sku == "remove_ads") {
                        HandlerUtil.post {
                            binding.layoutRemoveAds.getRoot().setVisibility(View.VISIBLE)
                            binding.rlBest.setVisibility(View.VISIBLE)
                            binding.layoutRemoveAds.vPriceLoading.setVisibility(View.GONE)
                            binding.layoutRemoveAds.tvNoAdsPrice.setVisibility(View.VISIBLE)
                            binding.layoutRemoveAds.tvNoAdsPrice.setText(skuDetailBean.price)
                            if (App.get().isPortrait && binding.rlRemoveAll.getVisibility() == View.VISIBLE) {
                                logDebug("如果是竖屏产品，优先展示removeAd,隐藏removeAll")
                                // 如果是竖屏产品，优先展示removeAd
                                binding.rlRemoveAll.setVisibility(View.GONE)
                                binding.rlBest.setVisibility(View.GONE)
                                AnalysisManager.recordEvent(
                                    "ECB8ECB01_0E57_688A_8BEF_DE4E0574A083",
                                    "谷歌_" + AppContextHolder.getContext()
                                        .getString(R.string.app_name), source
                                )
                            }
                            applyRemoveAdsPurchased(binding.layoutRemoveAds)
                        }
                        // Moves on so that an unlock_all entry later in the same list is still
                        // handled.
                        continue
                    }
                    val removeAll = skuDetailBean.sku == "unlock_all"
                    val removeAll2 = skuDetailBean.sku == "unlock_all2"
                    val removeAll3 = skuDetailBean.sku == "unlock_all3"
                    // Only the first unlock_all variant in the list is used; the break below skips
                    // any later ones.
                    if (removeAll || removeAll2 || removeAll3) {
                        HandlerUtil.post {
                            binding.rlRemoveAll.setVisibility(View.VISIBLE)
                            binding.rlBest.setVisibility(View.VISIBLE)
                            ViewHelper2.resetView(binding.layoutBtnPurchaseAll)
                            ViewHelper2.applyButtonStyle(binding.layoutBtnPurchaseAll)
                            binding.vPurchaseAllPriceLoading.setVisibility(View.GONE)
                            binding.tvPurchaseAllPrice.setVisibility(View.VISIBLE)
                            binding.tvPurchaseAllPrice.setText(skuDetailBean.price)

                            // In portrait the remove-all block's relative size and margins are set
                            // with all zero arguments before the visibility decision.
                            if (App.get().isPortrait) {
                                AutoLayoutCompat.setRelativeSizeAndMarginsWithUnit(
                                    binding.rlRemoveAll,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    0f
                                )
                            }
                            if (App.get().isPortrait && binding.layoutRemoveAds.root.visibility == View.VISIBLE) {
                                logDebug("如果是竖屏产品，优先展示removeAd,隐藏removeAll")
                                // 如果是竖屏产品，优先展示removeAd
                                binding.rlRemoveAll.setVisibility(View.GONE)
                                binding.rlBest.setVisibility(View.GONE)
                            } else {
                                // The remove-all impression event is recorded only when this block
                                // leaves the remove-all section visible.
                                AnalysisManager.recordEvent(
                                    "L7F59A767_F1CF_6148_00F2_8807A3BC3282",
                                    "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name), source
                                )
                            }
                            // Applies the owned-state overrides after prices are shown, so
                            // purchased markers replace the price text.
                            applyPurchaseState(binding)
                            applyUnlockAllPurchased(binding)
                        }
                        // Assigned right away on the callback, not inside the posted block, so
                        // purchaseUnlockAll sees the new SKU even before the UI update runs.
                        productSku = skuDetailBean.sku ?: "unlock_all"
                        break
                    }
                }
            }
        })

        return binding.getRoot()
    }

    /**
     * Redraws the reward section from RemoveInterstitialAdsHelper state. With watchNum 2 and
     * watchNumConfig 3, the text reads "<free-time text> (2/3)". When shouldHideAd is true the
     * reward views are hidden and the unlocked marker is shown. Otherwise the watch-ad button is
     * enabled or greyed out, and the countdown row follows canRemoveAds.
     */
    private fun updateRewardUi() {
        val watchNumConfig = RemoveInterstitialAdsHelper.getWatchNumConfigInUse()
        val exemptTimeConfig = RemoveInterstitialAdsHelper.getExemptTimeConfigInUse()
        val watchNum = RemoveInterstitialAdsHelper.getWatchNum()
        rewardTimeText?.text = resources.getString(
            R.string.removeads_reward_ads_free_time,
            exemptTimeConfig
        ) + " (" + watchNum + "/" + watchNumConfig + ")"
        if (shouldHideAd()) {
            rewardTimeText?.visibility = View.GONE
            rewardLayout?.visibility = View.GONE
            lockIcon?.visibility = View.INVISIBLE
            unlockLayout?.visibility = View.VISIBLE
        } else {
            // Enabled only when no ad-free period is active, a reward ad is loaded, and the
            // account is not already isAllow.
            if (!RemoveInterstitialAdsHelper.canRemoveAds() && rewardAdLoaded && !AccountPao.isAllow()) {
                watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad)
                watchAdLayout?.visibility = View.VISIBLE
                watchAdDisabledView?.visibility = View.GONE
            } else {
                watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad_unenable)
                watchAdLayout?.visibility = View.GONE
                watchAdDisabledView?.visibility = View.VISIBLE
            }
            if (RemoveInterstitialAdsHelper.canRemoveAds()) {
                rewardLayout?.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the row's space, so the layout does not jump
                // when the countdown starts.
                rewardLayout?.visibility = View.INVISIBLE
            }
            // Recorded on every redraw that takes this branch, including redraws from countdown
            // end and RxBus events.
            AnalysisManager.recordEvent(
                "X05E32AAD_E447_9DE5_99BF_AC1F75CF3224",
                "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name),
                source
            )
            unlockLayout?.visibility = View.GONE
        }
    }

    /**
     * On a reward event, a granted reward is counted, and the unlocked toast appears once the
     * count makes canRemoveAds true. Any non-null event then marks the ad as consumed and redraws.
     * The loaded-tag observer marks an ad as available and redraws.
     */
    private fun registerRewardObservers() {
        rewardSubscription = RxBus.get()
            .autoUnRegister<RewardRxBean?>(RewardRxBean.TAG, RewardRxBean::class.java)
            .subscribe(object : Observer<RewardRxBean?> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onNext(rewardRxBean: RewardRxBean?) {
                    if (rewardRxBean != null) {
                        if (rewardRxBean.isReward) {
                            RemoveInterstitialAdsHelper.onWatchRewardVideo()
                            if (RemoveInterstitialAdsHelper.canRemoveAds()) {
                                ToastUtil.showToastShort(UIUtil2.getStringById(R.string.removeads_unlocked))
                            }
                        }
                        // Set to false even when no reward was granted, so the button stays greyed
                        // until the next loaded event arrives.
                        rewardAdLoaded = false
                        updateRewardUi()
                    }
                }
            })
        rewardLoadedSubscription = RxBus.get()
            .autoUnRegister<Boolean>("TAG_KEY_REWARD_LOADED", Boolean::class.java)
            .subscribe(object : Observer<Boolean?> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onNext(rewardRxBean: Boolean?) {
                    rewardAdLoaded = true
                    updateRewardUi()
                }
            })
    }


    /**
     * A null time is appended as the text "null".
     */
    private fun showRemainingTime(time: String?) {
        remainingTimeText?.text =
            UIUtil2.getStringById(R.string.removeads_remaining_time) + ": " + time
    }

    /**
     * Both watch-ad variants get the same deferred margin adjustment; fields that are still null
     * are skipped.
     */
    private fun adjustRewardViews() {
        postAdjustMargin(watchAdLayout)
        postAdjustMargin(watchAdDisabledView)
    }

    /**
     * Shared by both layouts. It wires the remove-ads and watch-ad listeners and caches the reward
     * views that updateRewardUi and finish use. When shouldHideAd is true it removes the watch-ad
     * entry and lays out the remove-ads button alone.
     */
    private fun bindRemoveAdsButtons(
        binding: LayoutRemoveAdsBinding,
        clickListener: View.OnClickListener,
    ) {
        binding.layoutBtnRemoveAds.setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
        binding.layoutBtnRemoveAds.setOnClickListener(clickListener)
        binding.vWatchAd.setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
        binding.vWatchAd.setOnClickListener(clickListener)
        rewardTimeText = binding.tvFreeTime
        rewardLayout = binding.vLimitedTime
        remainingTimeText = binding.tvLimitedTime
        watchAdButton = binding.vWatchAdBg
        watchAdLayout = binding.tvWatchAdFree
        watchAdDisabledView = binding.tvWatchAdFreeUnEnable
        unlockLayout = binding.ivNoAd
        lockIcon = binding.viewNoAdHolder
        if (!shouldHideAd()) {
            binding.vWatchAd.setVisibility(View.VISIBLE)
            return
        }
        binding.vWatchAd.setVisibility(View.GONE)
        layoutRemoveAdsViews(binding)
    }

    /**
     * Widens the button container to a padding of 121 units on each side, so 242 px per side at
     * scale 2. It also resizes the shadow and the no-ad row in relative units and centres the row
     * horizontally once the watch-ad entry is gone.
     */
    private fun layoutRemoveAdsViews(binding: LayoutRemoveAdsBinding) {
        val scale = AutoLayout.getScale()
        val padding = (121 * scale).toInt()
        binding.flBtn.setPadding(
            padding,
            binding.flBtn.getPaddingTop(),
            padding,
            binding.flBtn.getPaddingBottom()
        )
        val compat = AutoLayoutCompat
        compat.setRelativeSize(binding.ivAdShadow, 548f, 163f)
        compat.setRelativeSizeAndMargins(binding.llNoAd, 534f, 148f, 0f, 8f, 0f, 0f)
        val relativeLayoutParams = binding.llNoAd.layoutParams as RelativeLayout.LayoutParams
        // The rule is added to the existing layout params object, without assigning it back to the
        // view.
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    }

    /**
     * An owned unlock-all replaces the price and strike-through with the purchased marker. A union
     * VIP hides the remove-ads section completely, even if the SKU callback made it visible.
     */
    private fun applyPurchaseState(
        binding: LayoutRemoveAdsPurchaseAllBinding,
    ) {
        if (AccountPao.isUnlockAll()) {
            logDebug("去广告已经购买")
            binding.tvPurchaseAllPrice.visibility = View.GONE
            binding.tvUnloclAllStroke.visibility = View.GONE
            binding.llUnlockAllPurchased.visibility = View.VISIBLE
            ViewHelper2.resetView(binding.layoutBtnPurchaseAll)
        }

        if (BBPayHelper.isUnionVip()) {
            binding.layoutRemoveAds.getRoot().setVisibility(View.GONE)
        }
    }

    /**
     * When BBPayHelper.isNoAd() is true, the price and strike-through are replaced by the
     * purchased marker.
     */
    private fun applyRemoveAdsPurchased(
        binding: LayoutRemoveAdsBinding,
    ) {
        if (BBPayHelper.isNoAd()) {
            logDebug("去广告已经购买")
            binding.tvNoAdsPrice.visibility = View.GONE
            binding.tvNoAdStroke.visibility = View.GONE
            binding.llNoAdPurchased.visibility = View.VISIBLE
        }
    }

    /**
     * When AccountPao.isAllow() is true, the remove-ad row is dropped and the alternate title
     * layout is shown. The pay area gets a 10-unit scaled top padding while keeping its other
     * paddings.
     */
    private fun applyUnlockAllPurchased(
        binding: LayoutRemoveAdsPurchaseAllBinding,
    ) {
        if (AccountPao.isAllow()) {
            logDebug("去广告已经购买")
            AutoLayout.getScale()
            binding.layoutPurchaseAllPayBottom.setPadding(
                binding.layoutPurchaseAllPayBottom.paddingLeft,
                AutoLayoutCompat.toScaledPixels(10f),
                binding.layoutPurchaseAllPayBottom.paddingRight,
                binding.layoutPurchaseAllPayBottom.paddingBottom
            )
            binding.llRemoveAd.visibility = View.GONE
            binding.ivPurchaseNoAd.visibility = View.VISIBLE
            binding.titleLayoutWithoutRemoveAd.visibility = View.VISIBLE
            binding.titleLayout.visibility = View.GONE
        }
    }

    /**
     * Each field is cancelled only if still active and then nulled, so calling this again is a
     * no-op.
     */
    private fun unsubscribeRewardObservers() {
        rewardSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
            rewardSubscription = null
        }
        rewardLoadedSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
            rewardLoadedSubscription = null
        }
    }

    private fun logDebug(message: String) {
        RemoveAdsConfigLogger.logInfo(message)
    }

    /**
     * Builds the remove-ads-only layout and queries just the remove_ads SKU. Its purchases are
     * handled by PurchaseResultObserver through onRemoveAdsClick.
     */
    private fun inflateRemoveAdsView(inflater: LayoutInflater): View {
        val binding = LayoutRemoveAdsPurchaseBinding.inflate(inflater)
        val clickListener = View.OnClickListener { view ->
            onRemoveAdsClick(binding, this, view)
        }
        binding.vClose.setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
        binding.vClose.setOnClickListener(clickListener)
        bindRemoveAdsButtons(binding.layoutRemoveAds, clickListener)
        val skuIds = arrayListOf("remove_ads")
        AccountPao.observeSkuDetails(skuIds, object : Observer<List<SkuDetailBean>?> {
            override fun onCompleted() {}
            override fun onError(e: Throwable?) {}
            override fun onNext(details: List<SkuDetailBean>?) {
                if (details == null) return
                for (detailBean in details) {
                    if (detailBean.sku == "remove_ads") {
                        HandlerUtil.post {
                            AnalysisManager.recordEvent(
                                "ECB8ECB01_0E57_688A_8BEF_DE4E0574A083",
                                "谷歌_" + AppContextHolder.getContext()
                                    .getString(R.string.app_name), source
                            )
                            binding.layoutRemoveAds.getRoot().setVisibility(View.VISIBLE)
                            binding.layoutRemoveAds.vPriceLoading.setVisibility(View.GONE)
                            binding.layoutRemoveAds.tvNoAdsPrice.setVisibility(View.VISIBLE)
                            binding.layoutRemoveAds.tvNoAdsPrice.setText(detailBean.price)
                            applyRemoveAdsPurchased(binding.layoutRemoveAds)
                        }
                        // Returns after the first remove_ads entry, so a duplicate entry in the
                        // same list is ignored.
                        return
                    }
                }
            }
        })
        return binding.getRoot()
    }

    /**
     * Throttled with the Once library: a second tap within 800 ms under this activity's toString
     * tag is ignored. If no ad-free period is active and the account is not isAllow, it either
     * shows the loaded reward ad or requests a load and shows the no-ads toast. Otherwise it shows
     * the unlocked toast.
     */
    private fun onWatchAdClicked() {
        if (Once.beenDone(800L, this.toString())) {
            return
        }
        AnalysisManager.recordEvent(
            "LFB3B2F45_C225_0C4C_6F4A_557BCB4252F6",
            "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name),
            source
        )
        Once.markDone(this.toString())
        if (!RemoveInterstitialAdsHelper.canRemoveAds() && !AccountPao.isAllow()) {
            if (!rewardAdLoaded) {
                // Requesting a load here lets the loaded-tag observer enable the button once the
                // ad is ready.
                AdRegistry.rewardVideoAd.load()
                DebugLog.errorWithTag(
                    "RemoveInterstitialAdsHelper",
                    "点击-没广告被拦截"
                )
                ToastUtil.showToastShort(UIUtil2.getStringById(R.string.removeads_no_reward_ads))
            } else {
                AiolosAnalysisManager.getInstance()
                    .recordEvent("E56977B17_0A20_4DF7_9A54_B634B8250CF8")
                AdRegistry.rewardVideoAd.show()
            }
        } else {
            DebugLog.errorWithTag(
                "RemoveInterstitialAdsHelper",
                "点击-不满足去广告条件被拦截"
            )
            ToastUtil.showToastShort(UIUtil2.getStringById(R.string.removeads_unlocked))
        }
    }
}
