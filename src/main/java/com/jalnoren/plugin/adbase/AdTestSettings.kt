/*
 * Builds debug screens for testing ads. registerAdGroups registers a test page with DebugLog's
 * system, then three placement groups: interstitial (21), banner (17) and reward video (23). Each
 * group lists the ad units that AdManager returns for its placement id. Each group also offers a
 * map from button labels to click handlers that drive the ads held by AdRegistry. The page's
 * widgets open activities, send route protocols, or toggle the flags declared near the end of the
 * object. Only showAdTestPage is persisted through SharedPrefsHelper; the other two flags live in
 * memory only.
 */
package com.jalnoren.plugin.adbase

import android.content.Intent
import android.view.View
import com.jalnoren.activity.BaseUnifyWebViewActivity
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.immersive.ImmersiveAdManager
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoManager
import com.jalnoren.plugins.ad.AdRegistry
import com.jalnoren.route.BBRouteUtil
import com.jalnoren.utils.SharedPrefsHelper
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.ds.base.DebugLog
import com.ralbetec.jalnoren.ds.base.ad.AdItem
import com.ralbetec.jalnoren.ds.base.ad.AdSlot
import com.ralbetec.jalnoren.ds.base.page.Page
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget
import com.ralbetec.jalnoren.ds.base.widget.SwitchWidget
import com.ralbetec.jalnoren.utils.ToastUtil

object AdTestSettings {
    /**
     * Registers the page before the three groups. Every call builds new page and group objects.
     */
    fun registerAdGroups(){
        //注册测试界面
        registerTestPages()
        //插屏广告
        DebugLog.getSystem().attachAd(interstitialGroup())
        //Banner广告
        DebugLog.getSystem().attachAd(bannerGroup())
        //激励视频广告
        DebugLog.getSystem().attachAd(rewardVideoGroup())
    }

    /**
     * 注册测试界面
     */
    private fun registerTestPages() {
        val adTestPage = AdTestPage()
        DebugLog.getSystem().openPage(adTestPage)
    }

    /**
     * 创建广告位Group，名称后拼接广告位ID
     */
    private fun createPlacementGroup(
        placementId: Int,
        name: String,
        describe: String,
        clickListenersProvider: () -> Map<String, View.OnClickListener>
    ): AdSlot {
        // For example, name "插屏广告" with id 21 gives the group name "插屏广告:21".
        val groupName = "$name:$placementId"
        // The provider is passed as a lambda, so the listener map is rebuilt on every
        // getClickListeners call rather than once here.
        val group: AdSlot = PlacementAdGroup(describe, placementId, groupName, clickListenersProvider)
        // Every group made here starts expanded (AdSlot.isLoaded).
        group.isLoaded = true
        return group
    }

    /**
     * 添加插屏Group
     */
    private fun interstitialGroup(): AdSlot {
        return createPlacementGroup(
            21,
            "插屏广告",
            "所有插屏广告列表"
        ) { interstitialActions() }
    }

    /**
     * 添加Banner Group
     */
    private fun bannerGroup(): AdSlot {
        return createPlacementGroup(
            17,
            "Banner广告",
            "所有Banner广告列表"
        ) { bannerActions() }
    }

    /**
     * 激励视频组
     */
    private fun rewardVideoGroup(): AdSlot {
        return createPlacementGroup(
            23,
            "激励视频",
            "所有激励视频广告列表"
        ) { rewardVideoActions() }
    }

    /**
     * 获取广告的测试事件列表
     *
     * @return 广告测试事件
     */
    private fun interstitialActions(): Map<String, View.OnClickListener> {
        // linkedMapOf keeps insertion order, so iterating the map yields the labels in the order
        // written here.
        return linkedMapOf(
            "测试loading页" to View.OnClickListener { view -> openTestLoadingPage(view) },
            "是否加载" to View.OnClickListener { view -> showInterstitialLoadedToast(view) },
            "加载" to View.OnClickListener { view -> loadInterstitial(view) },
            "展示" to View.OnClickListener { view -> hideInterstitial(view) },
            "展示(L)" to View.OnClickListener { view -> showInterstitialLarge(view) }
        )
    }

    private fun bannerActions(): Map<String, View.OnClickListener> {
        return linkedMapOf(
            "展示广告" to View.OnClickListener { view -> addBanner(view) },
            "移除广告" to View.OnClickListener { view -> removeBanner(view) }
        )
    }


    private fun rewardVideoActions(): Map<String, View.OnClickListener> {
        return linkedMapOf(
            "是否加载" to View.OnClickListener { view -> rewardVideoLoadedToast(view) },
            "展示广告" to View.OnClickListener { view -> showRewardVideo(view) },
            "加载广告" to View.OnClickListener { view -> loadRewardVideo(view) },
            "展示广告(Test)" to View.OnClickListener { view -> showRewardVideoTest(view) }
        )
    }


    /**
     * 添加Banner广告
     *
     * @param v View
     */
    private fun addBanner(v: View) {
        // addBanner and removeBanner both pass the current activity's toString(). The two calls
        // therefore name the same activity only while that activity stays current.
        AdRegistry.welcomeAd
            .addBanner(App.getInstance().currentActivity.toString())
    }

    /**
     * 移除Banner广告
     *
     * @param v View
     */
    private fun removeBanner(v: View) {
        AdRegistry.welcomeAd
            .removeBanner(App.getInstance().currentActivity.toString())
    }

    /**
     * 打开测试loading页
     *
     * @param v View
     */
    private fun openTestLoadingPage(v: View) {
        // Starts the bridge activity from whichever activity is current at click time, passing
        // true.
        AdBridgeActivity.start(
            App.getInstance().currentActivity, true
        )
    }

    /**
     * 加载广告
     */
    private fun loadInterstitial(view: View) {
        AdRegistry.interstitialAd.load()
    }

    /**
     * 展示广告
     */
    private fun hideInterstitial(view: View) {
        // The "展示" button passes false, while the "展示(L)" button below passes true.
        AdRegistry.interstitialAd.show(false)
    }

    /**
     * 展示广告(L)
     */
    private fun showInterstitialLarge(view: View) {
        AdRegistry.interstitialAd.show(true)
    }

    /**
     * 是否加载提示
     */
    private fun showInterstitialLoadedToast(view: View) {
        // isLoaded is checked at click time, so the toast shows the state at that moment.
        ToastUtil.showToastShort(
            if (AdRegistry.interstitialAd
                    .isLoaded()
            ) "插屏广告已加载" else "插屏广告未加载"
        )
    }

    /**
     * 加载广告
     */
    private fun loadRewardVideo(view: View) {
        AdRegistry.rewardVideoAd.load()
    }


    /**
     * 展示视频
     */
    private fun showRewardVideo(view: View) {
        // Passes false for both arguments.
        AdRegistry.rewardVideoAd.show(false, false)
    }

    private fun showRewardVideoTest(view: View) {
        // This button goes through RewardVideoManager instead of calling AdRegistry directly.
        RewardVideoManager.showRewardVideo()
    }

    /**
     * 是否加载提示
     */
    private fun rewardVideoLoadedToast(view: View) {
        ToastUtil.showToastShort(
            if (AdRegistry.rewardVideoAd
                    .isLoaded()
            ) "激励视频广告已加载" else "激励视频广告未加载"
        )
    }

    /**
     * 广告Test页
     */
    internal class AdTestPage : Page("广告SDK", "广告SDK测试") {
        /**
         * Widgets are added in this order, one of each.
         */
        override fun init() {
            addWidget(AdTestSwitchWidget())
            addWidget(AdDemoWidget())
            addWidget(WebViewApiTestWidget())
            addWidget(WebViewSettingsTestWidget())
            addWidget(AddBannerWidget())
            addWidget(ShowBannerWidget())
            addWidget(RemoveBannerWidget())
            addWidget(ShowInterstitialWidget())
            addWidget(InterstitialH5InterceptWidget())
            addWidget(ImmersiveParamsWidget())
            addWidget(RemoveNativeAssetsWidget())
        }

        internal class AdTestSwitchWidget : SwitchWidget("开启广告测试页面") {
            override fun changeSwitch(isOn: Boolean) {
                // Writes through the showAdTestPage property, so the choice is saved in shared
                // preferences and survives restarts.
                AdTestSettings.showAdTestPage = isOn
            }

            override fun getValue(): Boolean {
                return AdTestSettings.showAdTestPage
            }
        }

        internal class AdDemoWidget : ButtonWidget("进入广告Test") {
            override fun performClick() {
                try {
                    // The demo activity is looked up by name at runtime. If the class is absent,
                    // the ClassNotFoundException is caught and only printed, so the click does
                    // nothing. The Intent is built from the App instance but started from the
                    // current context.
                    val adDemoMainActivity = App.getInstance().classLoader.loadClass("com.ralbetec.jalnoren.ad.demo.MainActivity")
                    val intent = Intent(App.getInstance(), adDemoMainActivity)
                    App.getInstance().currentContext.startActivity(intent)
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
            }
        }

        internal class WebViewApiTestWidget : ButtonWidget("测试直客广告web集成适用于广告的 WebView API") {
            override fun performClick() {
                // Opens a fixed test page in the web view activity launched from the current
                // activity.
                BaseUnifyWebViewActivity.launch(
                    App.getInstance().currentActivity,
                    false,
                    "https://webview-api-for-ads-test.glitch.me#api-for-ads-tests",
                    "",
                    true
                )
            }
        }

        internal class WebViewSettingsTestWidget : ButtonWidget("测试直客广告web参数") {
            override fun performClick() {
                // Same launch as the widget above, with a different anchor on the test page.
                BaseUnifyWebViewActivity.launch(
                    App.getInstance().currentActivity,
                    false,
                    "https://webview-api-for-ads-test.glitch.me#webview-settings-tests",
                    "",
                    true
                )
            }
        }

        internal class AddBannerWidget : ButtonWidget("添加banner") {
            override fun performClick() {
                AdRegistry.welcomeAd
                    .addBanner(App.getInstance().currentActivity.toString())
            }
        }

        internal class ShowBannerWidget : ButtonWidget("模拟游戏打开banner") {
            override fun performClick() {
                // Sends the same route protocol a game would use, instead of calling AdRegistry
                // directly.
                BBRouteUtil.openProtocol("jalnoren://ad/showBanner")
            }
        }

        internal class RemoveBannerWidget : ButtonWidget("移除banner") {
            override fun performClick() {
                // Calls removeAll, unlike removeBanner, which passes only the current activity's
                // string.
                AdRegistry.welcomeAd.removeAll()
            }
        }

        internal class ShowInterstitialWidget : ButtonWidget("展示插屏") {
            override fun performClick() {
                BBRouteUtil.openProtocol("jalnoren://ad/showInterstitial")
            }
        }


        internal class InterstitialH5InterceptWidget : ButtonWidget("拦截插屏H5") {
            override fun performClick() {
                // The flag starts as true, so the first click sets it to false. The toast shows
                // the new value.
                AdTestSettings.isInterstitialBlocked = !AdTestSettings.isInterstitialBlocked
                ToastUtil.showToastShort("展示插屏H5:" + AdTestSettings.isInterstitialBlocked)
            }
        }

        internal class ImmersiveParamsWidget : ButtonWidget("输出沉浸式广告参数") {
            override fun performClick() {
                // If the result is null, the toast reads "存在数据 ：false". The log and the route
                // protocol call still run afterwards.
                val placementAndConfig = ImmersiveAdManager.INSTANCE.getPlacementAndConfig()
                ToastUtil.showToastShort("存在数据 ：" + (placementAndConfig != null))
                LogUtil.e("immersive", GsonUtils.toJson(placementAndConfig).toString())
                BBRouteUtil.openProtocol("jalnoren://ad/getImmersiveAdInfo")

            }
        }

        internal class RemoveNativeAssetsWidget : ButtonWidget("去除原生插屏主素材") {
            override fun performClick() {
                // The flag starts as false, so the first click turns it on. The toast shows the
                // new value.
                AdTestSettings.isRemoveNativeAssets = !AdTestSettings.isRemoveNativeAssets
                ToastUtil.showToastShort("去除原生插屏主素材： " + AdTestSettings.isRemoveNativeAssets)
            }
        }

    }

    /**
     * Toggled only by RemoveNativeAssetsWidget. It is held in memory, so it resets to false when
     * the process restarts.
     */
    var isRemoveNativeAssets = false


    /**
     * Starts as true and is flipped by InterstitialH5InterceptWidget. It also resets when the
     * process restarts.
     */
    var isInterstitialBlocked = true

    /**
     * Each read goes to shared preferences, with no cached copy. A missing key reads as false.
     */
    var showAdTestPage: Boolean
        get() = SharedPrefsHelper.getBoolean("BbsAd_isShowAdTestPage", false)
        set(isShowAdTestPage) {
            SharedPrefsHelper.putBoolean("BbsAd_isShowAdTestPage", isShowAdTestPage)
        }

    /**
     * Ad group for one placement id. The label-to-listener map comes from the lambda it is given,
     * and the items come from AdManager.
     */
    internal class PlacementAdGroup(
        describe: String,
        private val placementId: Int,
        name: String,
        private val clickListenersProvider: (() -> Map<String, View.OnClickListener>)
    ) : AdSlot(name, describe) {

        override fun getClickListeners(): Map<String, View.OnClickListener> {
            return clickListenersProvider()
        }

        /**
         * Builds a new list on every call. It returns an empty list when the placement or its unit
         * list is null.
         */
        override fun getItems(): List<AdItem<*>> {
            val result: MutableList<AdItem<*>> = ArrayList()
            val adPlacement = AdManager.getAdPlacement(placementId)
            if (adPlacement != null) {
                val adUnitList = adPlacement.adUnitList
                if (adUnitList != null) {
                    for (adUnit in adUnitList) {

                        val contentBuffer = StringBuffer()
                        // The module lookup uses the enum name, while the displayed text uses
                        // toString(). The two strings can differ if toString is overridden.
                        val adProviderName = adUnit.adProviderType.name
                        val module = AppModuleManager.get().getModule(adProviderName)
                        // If no module is registered under that name, the first line gets "插件不存在".
                        // For example, an item reads "<type>插件不存在\nappId:<id>\nunitId:<id>".
                        if (module == null) {
                            contentBuffer.append(adUnit.adProviderType.toString() + "插件不存在\n")
                        } else {
                            contentBuffer.append(adUnit.adProviderType.toString() + "\n")
                        }
                        contentBuffer.append("appId:" + adUnit.appId + "\n")
                        contentBuffer.append("unitId:" + adUnit.unitId)
                        val adUnitItem = AdUnitItem(adUnit, contentBuffer.toString())
                        result.add(adUnitItem)
                    }
                }
            }
            return result
        }
    }

}
