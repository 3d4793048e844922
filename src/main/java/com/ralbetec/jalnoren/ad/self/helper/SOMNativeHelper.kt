/*
 * Loads the ads described by the placement's JSON in param.ownData, decides whether they are
 * ready, and hands them to the render layer. load parses that JSON on a worker thread and drops
 * ads that are over their show or click limits, match the filter tag, or recommend this app or an
 * installed one. It then picks one ad by bidding price and weight and turns each of its material
 * configs into an AdNativeBean. Video and audio files are queued through OkDownloadUtil, and
 * isLoaded later checks for them on disk. For OpenWeb H5 ads it checks the system WebView, builds
 * and optionally preloads WebViews, tracks them in webViewList and answers SSL errors with a
 * dialog. prepare, close and destroy release the shared video, audio and WebView resources, which
 * are keyed by placementId.
 */
package com.ralbetec.jalnoren.ad.self.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.http.SslError
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.webkit.WebViewCompat
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil
import com.ralbetec.jalnoren.ad.apibase.util.VideoCodecChecker
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil
import com.ralbetec.jalnoren.ad.apibase.util.download.OkDownloadUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.ad.core.R
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit.AdOwnData
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdFillOwnBean
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.self.helper.render.SOMNativeViewRender
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnDownloadApp
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfig
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfigList
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.self.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.self.internal.bean.SelfMediaRecommendConfig
import com.ralbetec.jalnoren.ad.self.internal.util.SOMUtil
import com.ralbetec.jalnoren.ad.self.view.SOMAdBaseNativeView
import com.ralbetec.jalnoren.ad.self.view.SOMAppletSplashRenderView
import com.ralbetec.jalnoren.ad.self.view.SOMBannerRenderNativeView
import com.ralbetec.jalnoren.ad.self.view.SOMInterstitialRenderView
import com.ralbetec.jalnoren.ad.self.view.SOMMvVideoRenderView
import com.ralbetec.jalnoren.ad.self.view.SOMRewardVideoRenderView
import com.ralbetec.jalnoren.ad.self.view.SOMSideRecommendRenderView
import com.ralbetec.jalnoren.ad.self.view.SOMSplashRenderNativeView
import com.ralbetec.jalnoren.ad.self.view.skip.SOMInterstitialSkipView
import com.ralbetec.jalnoren.ad.self.view.skip.SOMRewardVideoSkipView
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import java.io.File
import java.lang.ref.WeakReference
import java.net.URI

/**
 * Extends BaseNativeHelper. mContext, mParam, mNativeListener, placementId, mNativeDataMap and the
 * callback methods used below are inherited, not declared in this class.
 */
class SOMNativeHelper(context: Context?) : BaseNativeHelper(context) {
    /**
     * The ad chosen by the last load. It is set on the worker thread, read by isLoaded,
     * isLoadedSuper and handleWebViewSetup, and cleared by destroyAd.
     */
    private var mAdOwnData: AdOwnData? = null
    /**
     * Set only after a load passes every check, then handed to the next prepare's render, which
     * resets it. Only the first prepare after a load receives true, and releaseWebView acts only
     * while the flag is set.
     */
    private var mShouldStatisticsShow = false
    /**
     * True once the user taps continue in the SSL dialog. Together with mProceedHost, it lets
     * later SSL errors for the same host proceed without another dialog.
     */
    private var mHandlerProceed = false
    /**
     * Host of the last SSL error that raised a dialog. It is null when the error URL could not be
     * parsed, and then every later error prompts again.
     */
    private var mProceedHost: String? = null
    /**
     * Set by handleWebViewSetup when an OpenWeb H5 ad needs a WebView that is unavailable. The
     * UI-thread part of load reads it to skip callbackNativeLoad after the failure has been
     * reported.
     */
    private var mWebViewUnavailable = false
    /**
     * WebViews created for H5 ads; addWebViewToList creates the list lazily. releaseWebResource
     * destroys and empties its WebViews but keeps the list object.
     */
    private var webViewList: MutableList<WebView>? = null

    // 在工作线程中赋值，在其他线程读取
    @Volatile
    private var mAdOwnMaterialConfigList: MutableList<AdOwnMaterialConfig>? = null
    /**
     * Passed to every SOMNativeViewRender this helper creates, so renders from separate prepare
     * calls share it. The keys are weak references, so the map does not keep the containers
     * themselves reachable.
     */
    private val mViewBeanMap: MutableMap<WeakReference<ViewGroup>, AdNativeBean> = mutableMapOf()

    /**
     * 配置WebView客户端，处理SSL错误和URL加载
     */
    private fun configureWebViewClient(
        context: Context,
        view: WebView,
        adNativeBean: AdNativeContentBean,
        url: String,
    ) {
        // Each call replaces the WebView's client with one bound to this bean and context. The
        // bean is needed so that the SSL dialog's cancel button can release its WebView.
        view.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError,
            ) {
                handleSslError(view, handler, error, adNativeBean)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                // Returning true means the link was handed to a custom tab or another app, so the
                // WebView does not load it itself.
                return handleUrlLoading(context, view, request)
            }
        }
        // Runs after the client is set, so the first page load already goes through handleSslError
        // and handleUrlLoading.
        view.loadUrl(url)
    }

    /**
     * 处理SSL错误，已确认过则继续，否则显示错误对话框
     */
    private fun handleSslError(
        view: WebView,
        handler: SslErrorHandler,
        e: SslError,
        adNativeBean: AdNativeContentBean,
    ) {
        // Exceptions are only logged. If one occurs before proceed or the dialog is posted, this
        // method gives the handler neither proceed nor cancel.
        runCatching {
            // A malformed error URL yields a null host. A null host never matches, so such an
            // error always leads to the dialog.
            val host = runCatching { URI(e.url).host }.getOrNull()
            // Example: the user tapped continue for host a. Another error from a proceeds
            // silently, while an error from host b resets the flag and asks again.
            if (mHandlerProceed && host != null && host == mProceedHost) {
                handler.proceed()
            } else {
                // Because the flag is reset here, a continue granted for one host is dropped as
                // soon as an error arrives from a different host.
                mHandlerProceed = false
                mProceedHost = host
                val error = buildSslErrorMessage(e)
                // The dialog is shown on the main thread. The handler stays pending until a button
                // press or a cancel resolves it.
                ThreadHelper.postUiThread {
                    showSslErrorDialog(error, handler, adNativeBean)
                }
            }
        }.onFailure {
            LogUtil.e({ "handleSslError exception" }, it)
        }
    }

    /**
     * 处理URL跳转，决定是否拦截
     */
    private fun handleUrlLoading(
        context: Context,
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        // Returning false lets the WebView load the request itself, which is what happens for a
        // missing URL or a missing scheme.
        val url = request.url ?: return false
        if (url.scheme == null) {
            return false
        }

        // The scheme is lowercased first, so HTTPS and https take the same branch.
        return when (url.scheme?.lowercase()) {
            "http", "https" -> {
                // 当前页面的host
                val currentHost = runCatching {
                    // Host of the page currently shown. If view.url cannot be parsed, currentHost
                    // is null and any link that has a host is opened outside the WebView.
                    URI(view.url).toURL().host
                }.getOrNull()
                // Same-host navigation stays in the WebView (false). A different host goes to a
                // custom tab, and the result is true only if the launch did not throw, so a failed
                // launch falls back to loading in the WebView.
                if (currentHost != url.host) {
                    runCatching {
                        CustomTabsIntent.Builder()
                            .build()
                            .launchUrl(context, url)
                    }.onFailure { e ->
                        LogUtil.e { "Failed to launch custom tab: ${e.message}" }
                    }.isSuccess
                } else false
            }

            else -> {
                // Non-web schemes are offered to other apps through ACTION_VIEW. If starting the
                // activity throws, the error is logged and false lets the WebView try the URL.
                runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, url))
                }.onFailure {
                    LogUtil.i { "Failed to load URL with scheme: ${url.scheme}" }
                }.isSuccess
            }
        }
    }

    /**
     * 构建SSL错误消息
     */
    private fun buildSslErrorMessage(e: SslError): String {
        // The message is the generic content string, then a blank line, then one " - " line for
        // each error type that is flagged.
        val builder = StringBuilder()
        builder.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_content))
        builder.append("\n\n")

        // The order of this list fixes the order of the lines. Example: an error flagged untrusted
        // and expired yields the content, a blank line, the untrusted line, then the expired line.
        val errorTypes = listOf(
            SslError.SSL_UNTRUSTED to R.string.ad_core_webview_ssl_error_dialog_type_untrusted,
            SslError.SSL_IDMISMATCH to R.string.ad_core_webview_ssl_error_dialog_type_idmismatch,
            SslError.SSL_EXPIRED to R.string.ad_core_webview_ssl_error_dialog_type_expired,
            SslError.SSL_NOTYETVALID to R.string.ad_core_webview_ssl_error_dialog_type_notyetvalid,
            SslError.SSL_DATE_INVALID to R.string.ad_core_webview_ssl_error_dialog_type_date_invalid,
            SslError.SSL_INVALID to R.string.ad_core_webview_ssl_error_dialog_type_invalid
        )

        // Every type is tested, so several lines can appear. If none match, only the header and
        // the blank line remain.
        errorTypes.forEach { (errorType, messageRes) ->
            if (e.hasError(errorType)) {
                builder.append(" - ").append(getStrResource(messageRes)).append("\n")
            }
        }

        return builder.toString()
    }

    /**
     * 显示SSL错误对话框
     */
    private fun showSslErrorDialog(
        message: String,
        handler: SslErrorHandler,
        adNativeBean: AdNativeContentBean,
    ) {
        val builder = AlertDialog.Builder(mContext)
        builder.apply {
            setCancelable(true)
            // Cancelling the dialog this way cancels the page load but, unlike the cancel button,
            // does not release the WebView.
            setOnCancelListener { handler.cancel() }

            setIcon(android.R.drawable.ic_dialog_info)
            setTitle(getStrResource(R.string.ad_core_webview_ssl_error_dialog_title))
            setMessage(message)
            setInverseBackgroundForced(true)

            setPositiveButton(
                getStrResource(R.string.ad_core_webview_ssl_error_dialog_continue)
            ) { dialog, _ ->
                dialog?.dismiss()
                // mHandlerProceed is set after proceed. mProceedHost was already stored by
                // handleSslError, so later errors from that host skip the dialog.
                handler.proceed()
                mHandlerProceed = true
            }

            setNegativeButton(
                getStrResource(R.string.ad_core_webview_ssl_error_dialog_cancel)
            ) { dialog, _ ->
                dialog?.dismiss()
                handler.cancel()
                // Cancel also drops the bean's WebView and destroys every tracked WebView, but
                // only while mShouldStatisticsShow is still set.
                releaseWebView(adNativeBean)
            }
        }.create().show()
    }

    private fun getStrResource(resId: Int): String {
        // Falls back to the platform's context when mContext is null and stores it in mContext for
        // later calls.
        if (mContext == null) {
            mContext = BBAdPlatform.getInstance().context
        }
        return mContext.getString(resId)
    }

    protected override fun getDefaultFillTemplate(mPlacementId: String): BaseNativeView? {
        // Maps a placement ID to its default render view. Several IDs share a view class, and any
        // unlisted ID gets null, which leaves no default template.
        return when (mPlacementId) {
            "1" -> SOMSplashRenderNativeView(mPlacementId)
            "21" -> SOMInterstitialRenderView(mPlacementId)
            "23" -> SOMRewardVideoRenderView(mPlacementId)
            "17" -> SOMBannerRenderNativeView(mPlacementId)
            "48" -> SOMBannerRenderNativeView(mPlacementId)
            "79" -> SOMAppletSplashRenderView(mPlacementId)
            "49" -> SOMAppletSplashRenderView(mPlacementId)
            "27" -> SOMMvVideoRenderView(mPlacementId)
            "10018" -> SOMSideRecommendRenderView(mPlacementId)
            else -> {
                null
            }
        }
    }

    /**
     * 释放WebView资源
     */
    private fun releaseWebView(adNativeBean: AdNativeContentBean) {
        // Acts only between a successful load and the next prepare, because prepare resets the
        // flag. After that, the cancel button in the SSL dialog leaves the WebViews in place.
        if (mShouldStatisticsShow) {
            // Only the bean's reference is cleared here. The WebView itself is destroyed through
            // webViewList in releaseWebResource.
            adNativeBean.webView?.let {
                adNativeBean.webView = null
            }
            releaseWebResource()
        }
    }

    override fun getDefaultFillSkipViewTemplate(
        mPlacementId: String,
        param: AdParam.Base,
    ): IBaseSkipView? {
        // Only two placement IDs have a default skip view, and the param argument is not used.
        return when (mPlacementId) {
            "23" -> SOMRewardVideoSkipView()
            "21" -> SOMInterstitialSkipView()
            else -> {
                null
            }
        }
    }

    /**
     * Readiness check on the parsed beans, run before the file checks in isLoaded. A null list
     * gives false. A non-empty list is ready at once unless isForcePreloadResReady is set;
     * otherwise the beans are scanned in order.
     */
    private fun isLoadedSuper(): Boolean {
        val adNativeBeanList = getAdNativeBeanList()
        // An empty placement ID only changes the log tag.
        val placementId = mParam?.placementId ?: ""
        val logMessage1 = when {
            adNativeBeanList == null -> "mAds is null"
            adNativeBeanList.isEmpty() -> "mAds.isEmpty()"
            else -> "mAds is not empty"
        }
        LogUtil.iP(placementId, "Core") { logMessage1 }
        if (adNativeBeanList != null) {
            // An empty list also falls through here and, with no beans to scan, ends in false.
            if (adNativeBeanList.isNotEmpty() && !isForcePreloadResReady) {
                return true
            }
            val isVideoPlacement = mAdOwnData?.materialType == AdOwnData.MATERIAL_TYPE_VIDEO
            val isVoicePlacement = mAdOwnData?.materialType == AdOwnData.MATERIAL_TYPE_AUDIO
            for (bean in adNativeBeanList) {
                // preLoadTotal comes from the inherited per-bean data map and defaults to 0 when
                // the bean has no entry.
                val preLoadTotal = bean?.let { mNativeDataMap[it] }?.preLoadTotal ?: 0
                val logMessage2 = if (adNativeBeanList.isEmpty()) "" else
                    "mAds:${adNativeBeanList.size},isForcePreloadResReady:$isForcePreloadResReady,preLoadTotal:$preLoadTotal"
                LogUtil.iP(placementId, "Core") { logMessage2 }
                // Image ads, and media ads with a non-zero preLoadTotal, count as ready only if
                // the bean has ready images; otherwise the next bean is tried. A video or audio ad
                // with preLoadTotal 0 is reported ready at once, which leaves the file check to
                // isLoaded.
                if ((!isVideoPlacement && !isVoicePlacement) || preLoadTotal != 0) {
                    if (!bean?.content?.readyImgList.isNullOrEmpty()) {
                        return true
                    }
                    continue
                }
                return true
            }
        }
        return false
    }

    /**
     * Adds to isLoadedSuper three conditions: the chosen ad exists, its material list exists, and
     * for video or audio every material file is on disk.
     */
    override fun isLoaded(): Boolean {
        if (!isLoadedSuper()) {
            return false
        }

        val adData = mAdOwnData ?: return false
        // The list is written by getAdNativeBean during load. This returns false until a load has
        // got that far, and again after destroyAd.
        val adOwnMaterialConfigList = mAdOwnMaterialConfigList ?: return false

        val isVideoPlacement =
            adData.materialType == AdOwnData.MATERIAL_TYPE_VIDEO
        val isVoicePlacement =
            adData.materialType == AdOwnData.MATERIAL_TYPE_AUDIO

        // 如果既不是视频也不是音频，直接返回true
        if (!isVideoPlacement && !isVoicePlacement) {
            // Image ads need no local file, so the check ends here for them.
            return true
        }

        // Every material must be cached. Example: two video configs with only the first downloaded
        // give false. An empty list passes and returns true.
        for (config in adOwnMaterialConfigList) {
            val path = if (isVideoPlacement) {
                VideoUtil.getVideoDownloadPathOkHttp(mContext, config.materialUrl)
            } else {
                SOMUtil.getAudioDownloadPath(mContext, config.materialUrl)
            }

            // A null or empty path means the download has not produced a file yet.
            if (path.isNullOrEmpty() || !File(path).exists()) {
                LogUtil.iP(placementId, "Core") {
                    "SOMNativeHelper video/audio is not exists,path:$path"
                }
                return false
            }
        }
        return true
    }

    /**
     * Resets state and preloaded media and validates the input on the calling thread. Parsing,
     * filtering and selection run on a worker thread, and success is reported on the UI thread.
     */
    override fun load(
        context: Context,
        param: AdParam.Native,
        listener: IAdListener.NativeListener,
    ) {
        // The base load and the request callback run before any validation, so a request is
        // reported even when it fails right away.
        super.load(context, param, listener)
        callbackRequest(param, listener)
        this.mNativeListener = listener
        //增加预加载资源清除
        VideoHelper.getDefault().release(placementId, param.scene)
        AudioHelper.getDefault().release(placementId)

        val ownData = param.ownData
        // An empty ownData string fails on the calling thread, with Int.MIN_VALUE as the code.
        if (ownData.isNullOrEmpty()) {
            callbackRequestFail(
                param,
                listener,
                Int.MIN_VALUE,
                "ownData is empty"
            )
            return
        }

        ThreadHelper.postWorkThread {
            try {
                // A JSON error here lands in the catch below and is reported together with its
                // stack trace.
                val adUnit: AdUnit =
                    JsonUtil.fromJson(param.ownData, object : TypeToken<AdUnit?>() {}.type)
                val adUnitData = adUnit.filterAdOwnDatatList
                if (adUnitData.isNullOrEmpty()) {
                    // Failures found before the beans are built call callbackRequestFail on this
                    // worker thread. Later failures are posted to the UI thread.
                    callbackRequestFail(
                        param,
                        listener,
                        Int.MIN_VALUE,
                        "adOwnData list is empty"
                    )
                    return@postWorkThread
                }
                //过滤掉不可用的数据
                val availableList = getAvailableData(context, adUnitData)
                //当前可用的为空，回调失败
                if (availableList.isEmpty()) {
                    callbackRequestFail(
                        param,
                        listener,
                        Int.MIN_VALUE,
                        "adOwnData availableList is empty"
                    )
                    return@postWorkThread
                }
                //二次过滤自己的应用
                val availableListNew = filterInstalledAppForAdOwn(context, availableList, param)
                // filterInstalledAppForAdOwn also rewrites each kept ad's material JSON, and
                // getAdNativeBean reads that rewritten JSON next.
                if (availableListNew.isEmpty()) {
                    callbackRequestFail(
                        param,
                        listener,
                        Int.MIN_VALUE,
                        "adOwnData availableListNew is empty"
                    )
                    return@postWorkThread
                }
                //按出价和权重选择广告
                val adOwnData = selectAdByPriceAndWeight(availableListNew)
                // Stored before the beans are built so that isLoaded and handleWebViewSetup see
                // the chosen ad.
                mAdOwnData = adOwnData
                //将选中的自有广告ID，返回给外部
                getAdUnit()?.let { unit ->
                    unit.adID = adOwnData.adID
                    // Null or empty tag and track IDs are written back as empty strings, never as
                    // null.
                    unit.activeTagIDs = if (adOwnData.activeTagIDs.isNullOrEmpty()) ""
                    else adOwnData.activeTagIDs
                    unit.trackID = if (adOwnData.trackID.isNullOrEmpty()) "" else adOwnData.trackID
                }

                // Example: a list-show ad with three kept materials yields three beans. Other show
                // types yield at most one bean.
                val adBeanList = getAdNativeBean(context, adOwnData, param)
                if (adBeanList.isEmpty()) {
                    ThreadHelper.postUiThread {
                        callbackRequestFail(
                            param,
                            listener,
                            CoreErrorCode.adObjectIsNull,
                            CoreErrorCode.getErrorMessage(
                                CoreErrorCode.adObjectIsNull
                            )
                        )
                    }
                    LogUtil.eP(placementId, "Core") {
                        "${param.adProviderType} ${param.adUnitId} ${this::class.java.simpleName}: adBeanList is empty"
                    }
                    return@postWorkThread
                }

                val builder: MutableList<String> = ArrayList()
                // Only the first bean is checked against the required native elements. Missing
                // elements are collected into builder for the error message.
                if (!meetNativeElement(param, adBeanList.first(), builder)) {
                    ThreadHelper.postUiThread {
                        callbackRequestFail(
                            param,
                            listener,
                            CoreErrorCode.nativeElementNotMeet,
                            CoreErrorCode.getErrorMessage(
                                CoreErrorCode.nativeElementNotMeet,
                                CoreErrorCode.getErrorMessage(
                                    CoreErrorCode.nativeElementNotMeet,
                                    StringUtil.objectToString(builder)
                                )
                            )
                        )
                    }
                    LogUtil.eP(placementId, "Core") {
                        "${param.adProviderType} ${param.adUnitId}  ${this@SOMNativeHelper::class.simpleName} : nativeElementNotMeet： ${adBeanList.first()}"
                    }
                    return@postWorkThread
                }
                // Set only after every check has passed, so prepare reports statistics only for a
                // load that succeeded.
                mShouldStatisticsShow = true
                ThreadHelper.postUiThread {
                    // WebView setup happens on the UI thread, and only for own-provider ads that
                    // include an H5 bean.
                    if (AdProviderType.OWN == param.adProviderType && adBeanList.isNotEmpty()) {
                        val hasInAppH5Type = hasInAppH5Type(adBeanList)
                        if (hasInAppH5Type) {
                            handleWebViewSetup(context, param, adBeanList)
                            // handleWebViewSetup has already reported the failure, so the load
                            // callback is skipped.
                            if (mWebViewUnavailable) return@postUiThread
                        }
                    }
                    callbackNativeLoad(param, listener, adBeanList)
                }
            } catch (e: Exception) {
                // Any exception in the worker becomes a request failure whose message carries the
                // stack trace.
                val stackTraceInfo = StackTraceUtil.getString(e)
                LogUtil.e({ "SOMNativeHelper load" }, e)
                callbackRequestFail(
                    param,
                    listener,
                    Int.MIN_VALUE,
                    "SOMNativeHelper load:$stackTraceInfo"
                )
            }
        }
    }

    /**
     * 检测webview 是否可用，并为应用内H5广告配置WebView
     */
    private fun handleWebViewSetup(
        context: Context,
        param: AdParam.Native?,
        adBeanList: List<AdNativeBean>,
    ) {
        // WebView availability is checked once, before the loop. The flag is reset so that a
        // previous failed load does not block this one.
        val isSupported = isCheckWebViewEnabled(context)
        mWebViewUnavailable = false
        for (w in adBeanList) {
            val adNativeBean = w.content
            // Only beans with ownPicType 4 are considered. invokeTypeCode prefers the selected ad
            // over the bean's own data, and only OpenWeb needs a WebView.
            if (adNativeBean?.ownPicType == 4) {
                val adOwnData = adNativeBean.getObject() as? AdOwnData
                val invokeTypeCode = mAdOwnData?.invokeTypeCode ?: adOwnData?.invokeTypeCode
                if (invokeTypeCode != "OpenWeb") {
                    continue
                }
                //1.检测webview是否可用
                if (!isSupported) {
                    // The first OpenWeb bean without a usable WebView ends the method, so beans
                    // after it get no setup.
                    LogUtil.e {
                        "SOMNativeHelper check webview is unavailable, callback fail"
                    }
                    // A null param only logs in callbackRequestFail, so nothing is reported then.
                    if (param != null) {
                        mWebViewUnavailable = true
                        callbackRequestFail(
                            param,
                            listener,
                            Int.MIN_VALUE,
                            "SOMNativeHelper load: webview is unavailable"
                        )
                    }
                    return
                }
                //2.配置WebView
                setupWebViewForAd(context, adNativeBean, adOwnData, mAdOwnData)
            }
        }
    }

    private fun setupWebViewForAd(
        context: Context,
        adNativeBean: AdNativeContentBean,
        adOwnData: AdOwnData?,
        mAdOwnData: AdOwnData?,
    ) {
        // The bean's own ad data is preferred over the selected mAdOwnData. A null or empty config
        // means there is nothing to set up.
        val adConfig: String? = when {
            adOwnData?.adConfig != null -> adOwnData.adConfig
            mAdOwnData?.adConfig != null -> mAdOwnData?.adConfig
            else -> null
        }

        if (adConfig.isNullOrEmpty()) {
            return
        }

        // The link is read from the OpenWeb config, and a missing link becomes an empty string.
        val ownData = JsonUtil.fromJson(
            adConfig,
            object : TypeToken<AdOwnOpenWeb?>() {}.type
        ) as AdOwnOpenWeb?
        val adConfigLink = ownData?.link ?: ""

        // 统一的WebView配置逻辑
        if (mParam?.isSdkWebViewEnable == true && adConfigLink.isNotEmpty()) {
            // A WebView is created only when SDK WebViews are enabled and a link exists. Otherwise
            // only the link is stored on the bean.
            val webView = createAndConfigureWebView()
            adNativeBean.webView = webView
            adNativeBean.webLink = adConfigLink

            // Without preload, the WebView gets no client and no URL here. It is still tracked, so
            // releaseWebResource destroys it.
            if (mParam?.isPreLoadWeb == true) {
                configureWebViewClient(context, webView, adNativeBean, adConfigLink)
            }

            addWebViewToList(webView)
        } else {
            adNativeBean.webLink = adConfigLink
        }
    }

    /**
     * 判断是否存在应用内H5类型
     */
    private fun hasInAppH5Type(adBeanList: List<AdNativeBean>): Boolean {
        // Returns true if any bean's content has ownPicType 4. Beans with null content do not
        // count.
        if (adBeanList.isEmpty()) {
            return false
        }
        return adBeanList.any {
            it.content?.ownPicType == 4
        }
    }

    /**
     * 监测webview 是否可用，判断是否禁用
     */
    private fun isCheckWebViewEnabled(context: Context): Boolean {

        // Any exception during the check counts as unavailable.
        return runCatching {
            // 获取当前 WebView 提供者信息
            val defaultWebViewPkgInfo =
                WebViewCompat.getCurrentWebViewPackage(context.applicationContext)

            // 获取当前applicationInfo的启用状态
            val enabledSetting = defaultWebViewPkgInfo?.let {
                // -1 stands for "no provider found", and the final check treats it as unavailable.
                // A default or enabled state passes. Example: a provider the user disabled returns
                // DISABLED_USER, and the check gives false.
                context.packageManager.getApplicationEnabledSetting(it.packageName)
            } ?: -1

            // 被禁用的状态
            val disabledStates = listOf(
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
            )

            // 如果 Provider 存在、状态已获取且不在禁用状态中，则允许使用（返回 true）
            defaultWebViewPkgInfo != null && enabledSetting != -1 && !disabledStates.contains(enabledSetting)
        }.getOrElse {
            LogUtil.e({ "isCheckWebViewEnabled exception" }, it)
            false
        }
    }

    /**
     * Mute state lives in the shared VideoHelper under placementId. Each bean's muted callback
     * reads that same state.
     */
    override fun muteSwitch() {
        VideoHelper.getDefault().toggleMute(placementId)
    }

    /**
     * Pauses both the video and the audio player for this placement after the base class pause.
     */
    override fun pause() {
        super.pause()
        VideoHelper.getDefault().pause(placementId)
        AudioHelper.getDefault().pause(placementId)
    }

    /**
     * Restarts both the video and the audio player for this placement after the base class resume.
     */
    override fun resume() {
        super.resume()
        VideoHelper.getDefault().start(placementId)
        AudioHelper.getDefault().start(placementId)
    }

    /**
     * A new render is created on every prepare. It takes the current mShouldStatisticsShow and the
     * shared mViewBeanMap.
     */
    override fun prepare(
        activity: Activity,
        param: AdParam.Native,
        baseNativeView: BaseNativeView,
        container: ViewGroup,
        adNativeBean: AdNativeBean,
        listener: IBaseNativeViewListener,
    ) {
        super.prepare(activity, param, baseNativeView, container, adNativeBean, listener)
        // Reverse show rules exist only on SOMAdBaseNativeView; any other view counts as false.
        val isSideOwnRecommend =
            (baseNativeView as? SOMAdBaseNativeView)?.viewShowRulesReverse() ?: false
        mBaseNativeViewRender = SOMNativeViewRender(
            param,
            mShouldStatisticsShow,
            isSideOwnRecommend,
            mViewBeanMap
        )
        // Reset right after the value is handed over, so a second prepare for the same load passes
        // false.
        mShouldStatisticsShow = false
        val render = mBaseNativeViewRender as? SOMNativeViewRender
        render?.setPlacementId(placementId)
        // The render receives the placement ID and this helper before its own prepare is called.
        render?.setOwnNativeHelper(this)
        render?.prepare(
            activity,
            baseNativeView,
            adNativeBean,
            container,
            listener,
            mWrappedFormat
        )
    }

    /**
     * After the base close callback, the view is told it closed, and every video, audio and
     * WebView resource for this placement is released.
     */
    override fun callbackNativeClose(param: AdParam.Base, listener: IAdListener.NativeListener) {
        super.callbackNativeClose(param, listener)
        mBaseNativeView?.viewCloseCallBack()

        VideoHelper.getDefault().release(placementId, param.scene)
        AudioHelper.getDefault().release(placementId)
        releaseWebResource()
    }

    /**
     * Releases video and audio using the scene from mParam, which may be null here. Tracked
     * WebViews are not released by this method.
     */
    override fun destroy() {
        super.destroy()
        VideoHelper.getDefault().release(placementId, this.mParam?.scene)
        AudioHelper.getDefault().release(placementId)
    }

    /**
     * Clears the chosen ad and its material list, so isLoaded returns false until the next load
     * completes.
     */
    override fun destroyAd() {
        super.destroyAd()

        mAdOwnData = null
        mShouldStatisticsShow = false

        mAdOwnMaterialConfigList?.clear()
        mAdOwnMaterialConfigList = null
    }

    /**
     * 获取可用的数据
     */
    private fun getAvailableData(
        context: Context,
        adUnitData: List<AdOwnData>?,
    ): List<AdOwnData> {
        // Null or empty input gives an empty list.
        if (adUnitData.isNullOrEmpty()) return mutableListOf()

        // Keeps an ad only if it is under all three limits, counted per placement and adID: total
        // shows, daily shows and clicks, each compared with the ad's own cap.
        return adUnitData.filter {
            !OwnAdLimitManager.getInstance().isOwnAdShowInLimit(
                context,
                placementId,
                it.adID,
                it.deviceViewCount
            ) &&
                    !OwnAdLimitManager.getInstance().isOwnAdShowDailyInLimit(
                        context,
                        placementId,
                        it.adID,
                        it.deviceDayViewCount
                    ) &&
                    !OwnAdLimitManager.getInstance().isOwnAdClickInLimit(
                        context,
                        placementId,
                        it.adID,
                        it.deviceClickCount
                    )
        }.toMutableList()
    }

    /**
     * 过滤已安装应用的广告数据
     */
    private fun filterInstalledAppForAdOwn(
        context: Context,
        adOwnData: List<AdOwnData>,
        param: AdParam.Native,
    ): List<AdOwnData> {
        // The kept ads are built up in input order.
        val availableList = mutableListOf<AdOwnData>()
        for (adUnitData in adOwnData) {
            //标签与过滤标签一致时跳过
            if (!TextUtils.isEmpty(adUnitData.activeTagIDs) && !TextUtils.isEmpty(param.filterActiveTagIDs)
                && adUnitData.activeTagIDs == param.filterActiveTagIDs
            ) {
                continue
            }
            val materialConfigList = mutableListOf<AdOwnMaterialConfig>()
            // Reads every material (exact match) rather than a single pick, so each one can be
            // filtered.
            for (config in getAdOwnMaterialConfigList(adUnitData, param, true)) {
                var invokeTypeCode: String? = adUnitData.invokeTypeCode
                var adConfig: String? = adUnitData.adConfig

                // Video materials are dropped when the resolution check rejects their width and
                // height.
                if (adUnitData.materialType == AdOwnData.MATERIAL_TYPE_VIDEO) {
                    if (!VideoCodecChecker.isResolutionSupported(
                            null,
                            config.width,
                            config.height
                        )
                    ) {
                        LogUtil.i {
                            "当前视频分辨率不支持，${config.materialUrl} , 分辨率：${config.width}x${config.height}}"
                        }
                        continue
                    }
                }
                // A material's own invokeTypeCode and adConfig override the ad's values only when
                // the material has a URL and the value is non-empty.
                val materialUrl = if (config.materialUrl.isNullOrEmpty()) null else config
                materialUrl?.let {
                    if (!it.invokeTypeCode.isNullOrEmpty()) invokeTypeCode = config.invokeTypeCode
                    if (!it.adConfig.isNullOrEmpty()) adConfig = config.adConfig
                }
                //推荐应用
                if (!adConfig.isNullOrEmpty() && invokeTypeCode == "OperationRecommendApp") {
                    val recommendConfig: SelfMediaRecommendConfig? = try {
                        JsonUtil.fromJson(
                            adConfig,
                            object : TypeToken<SelfMediaRecommendConfig>() {}.type
                        )
                    } catch (e: Exception) {
                        LogUtil.e(
                            { "SOMNativeHelper parse recommend config" },
                            e
                        )
                        null
                    }
                    if (recommendConfig != null) {
                        val appId = recommendConfig.appID
                        // The !! makes a null app-info list throw, and load's catch turns that
                        // into a request failure.
                        val packageName: String? = BBAdPlatformStrategy.getAppInfo(context)!!.find {
                            it.appID == appId
                        }?.packageNameKey
                        //过滤掉自己的应用
                        if (!packageName.isNullOrEmpty() && packageName != context.packageName) {
                            //根据配置决定是否排除已安装的应用
                            if (recommendConfig.isExcludeInstalledApp) {
                                if (!PackageUtil.checkPackage(context, packageName)) {
                                    // 判断应用是否已经安装
                                    materialConfigList.add(config)
                                }
                            } else {
                                materialConfigList.add(config)
                            }
                        } else {
                            LogUtil.i { "过滤掉自己应用: packageName=$packageName" }
                        }
                    }
                    // Skips the unconditional add below, so recommend-app materials are added only
                    // through the checks above.
                    continue
                } else {
                    materialConfigList.add(config)
                }
            }
            // Ads with no material left are dropped.
            if (materialConfigList.isEmpty()) continue
            val configList = AdOwnMaterialConfigList()
            configList.list = materialConfigList
            // The surviving materials are serialized back into the ad's landscape or portrait
            // field, replacing its original list. Later reads through getAdOwnMaterialConfigList
            // see only these.
            val adOwnMaterialConfigList = JsonUtil.toJson(configList)
            if (param.isLandscape) {
                adUnitData.materialLandscapeConfig = adOwnMaterialConfigList
            } else {
                adUnitData.materialVerticalConfig = adOwnMaterialConfigList
            }
            availableList.add(adUnitData)
        }
        return availableList
    }

    /**
     * 按出价降序选择广告，出价最高的有多个时按权重随机选择
     */
    private fun selectAdByPriceAndWeight(list: List<AdOwnData>): AdOwnData {
        // The caller guarantees a non-empty list. Example: prices 9, 8, 8 return the 9 directly,
        // while 5, 8, 8 sort to 8, 8, 5 and the two 8s go to a weighted random pick.
        if (list.size == 1) {
            return list[0]
        }
        // sortedByDescending is stable, so ads with equal prices keep their input order before the
        // weighted pick.
        val sortedList = list.sortedByDescending { it.biddingPrice }
        val biddingPrice = sortedList.first().biddingPrice
        val samePriceList = ArrayList<AdOwnData>()
        for (data in sortedList) {
            if (data.biddingPrice == biddingPrice) {
                samePriceList.add(data)
            }
        }
        if (samePriceList.size == 1) {
            return samePriceList[0]
        }
        return WeightHelper<AdOwnData>().getRandomWithWeight(samePriceList) as AdOwnData
    }

    private fun getAdNativeBean(
        context: Context,
        adUnitData: AdOwnData,
        param: AdParam.Native,
    ): MutableList<AdNativeBean> {
        // Non-exact read: for non-list show types it yields at most one material.
        val adOwnMaterialConfigList: MutableList<AdOwnMaterialConfig> =
            getAdOwnMaterialConfigList(adUnitData, param, false)
        val adBeanList: MutableList<AdNativeBean> =
            ArrayList(adOwnMaterialConfigList.size)
        // Assigned before the beans are built. isLoaded uses this list for its file checks.
        mAdOwnMaterialConfigList = adOwnMaterialConfigList
        for (config in adOwnMaterialConfigList) {
            // Null configs from the parsed JSON are skipped.
            if (config == null) continue
            val adBean = setMaterial(context, param, adUnitData, config)
            val adNativeBean = setAdNativeBean(adUnitData, param, adBean)
            adBeanList.add(adNativeBean)
        }
        return adBeanList
    }

    private fun getAdOwnMaterialConfigList(
        adUnitData: AdOwnData,
        param: AdParam.Native,
        isSdkExactMatch: Boolean,
    ): MutableList<AdOwnMaterialConfig> {
        // Orientation decides which JSON field is read, the same field that
        // filterInstalledAppForAdOwn wrote.
        val materialConfigList =
            if (param.isLandscape) {
                adUnitData.materialLandscapeConfig
            } else {
                adUnitData.materialVerticalConfig
            }
        // Missing JSON, an empty parsed list or a parse error all give an empty mutable list.
        if (materialConfigList.isNullOrEmpty()) {
            return mutableListOf()
        }
        try {
            val adOwnMaterialConfigList: MutableList<AdOwnMaterialConfig> = ArrayList()
            val configList = JsonUtil.fromJson<AdOwnMaterialConfigList?>(
                materialConfigList,
                object : TypeToken<AdOwnMaterialConfigList?>() {}.type
            )
            val list = configList?.list
            if (list.isNullOrEmpty()) {
                return mutableListOf()
            }
            // 非精确匹配且展示类型不为4时，只取一个合适的素材
            if (!isSdkExactMatch && adUnitData.showType != AdOwnData.SHOW_TYPE_LIST) {
                // The show type decides the single material. A null result means none fits, and
                // the list stays empty.
                val imgAndOwnMaterialConfig = SOMUtil.getAdOwnImage(adUnitData.showType, list)
                if (imgAndOwnMaterialConfig != null) {
                    adOwnMaterialConfigList.add(imgAndOwnMaterialConfig)
                }
                return adOwnMaterialConfigList
            }
            adOwnMaterialConfigList.addAll(list)
            // 多个素材时，按照 materialValue 升序排序
            if (adOwnMaterialConfigList.size > 1) {
                // Example: materialValue 3, 1, 2 is reordered to 1, 2, 3. A single item skips the
                // sort.
                adOwnMaterialConfigList.sortBy { it.materialValue }
            }
            return adOwnMaterialConfigList
        } catch (e: Exception) {
            LogUtil.e({ "SOMNativeHelper getAdOwnMaterialConfigList" }, e)
            return ArrayList()
        }
    }

    private fun setAdNativeBean(
        adUnitData: AdOwnData,
        param: AdParam.Native,
        adBean: OwnBean,
    ): AdNativeBean {
        // Fill settings come from the ad's selfConfigValue JSON. A null result leaves the related
        // content fields untouched.
        val adFillOwnBean = getAdFillOwnBean(adUnitData.selfConfigValue)

        val adNativeBean = AdNativeBean()
        adNativeBean.adId = "" + adUnitData.adID
        adNativeBean.adProviderType = AdProviderType.OWN
        // Mode follows materialType: 2 maps to 4, 3 maps to 7, and anything else maps to 1.
        adNativeBean.mode = when (adUnitData.materialType) {
            2 -> 4
            3 -> 7
            else -> 1
        }
        adNativeBean.setContentBean(
            adBean.title,
            adBean.desc,
            "",
            "",
            adBean.icon,
            adBean.staticIcon,
            adBean.entryIcon,
            adBean.imgList,
            adBean.btnText,
            adBean.width,
            adBean.height,
            adUnitData
        )
        // Only mode 4 copies the material's width and height as the video size.
        if (adNativeBean.mode == 4) {
            adNativeBean.content.videoWidth = adBean.width
            adNativeBean.content.videoHeigth = adBean.height
        }
        val adNativeBeanContent = adNativeBean.content
        adNativeBeanContent.ownBean = adBean
        adNativeBeanContent.materialId = adBean.materialID
        // An ad with invokeTypeCode NoOperate gets no button picture.
        if (adBean.invokeTypeCode != "NoOperate") {
            adNativeBeanContent.btnPic = adBean.btnPic
        }
        adNativeBeanContent.closeBtnPic = adBean.closeBtnPic
        adNativeBeanContent.invokeTypeCode = adBean.invokeTypeCode
        adNativeBeanContent.isDownloadApp = adBean.isDownloadApp
        adNativeBeanContent.interval = adBean.interval
        adNativeBeanContent.materialUrl = adBean.materialUrl
        adNativeBeanContent.audioLink = adBean.audioLink
        adNativeBeanContent.audioDuration = adBean.audioDuration
        adNativeBeanContent.audioLinkIndependent = adBean.audioLinkIndependent
        // The callback reads the shared mute state on every call, so a toggle through muteSwitch
        // is seen without rebuilding the bean.
        adNativeBeanContent.setMutedCallback {
            VideoHelper.getDefault().isMute(placementId)
        }
        // materialDuration is already in milliseconds, padded by setMaterial. Example: a 15 s
        // type-2 material gives videoTime 16000.
        if (adBean.materialDuration > 0) {
            when (adUnitData.materialType) {
                2 -> {
                    adNativeBeanContent.videoTime = adBean.materialDuration.toInt()
                }

                3 -> {
                    adNativeBeanContent.audioTime = adBean.materialDuration.toInt()
                }

                else -> {}
            }
        }
        adFillOwnBean?.let {
            // picType 2 marks an irregular image, and any isShowBanner value other than 1 closes
            // the banner in rest mode.
            adNativeBeanContent.isIrregularImage =
                it.picType == 2
            adNativeBeanContent.ownPicType = it.picType
            adNativeBeanContent.inAppH5ShowTime = it.inAppH5ShowTime
            adNativeBeanContent.isCloseBannerInRest = it.isShowBanner != 1
            adNativeBeanContent.restModeType = it.restModeType
        }

        return adNativeBean
    }

    private fun setMaterial(
        context: Context,
        param: AdParam.Native?,
        adUnitData: AdOwnData,
        config: AdOwnMaterialConfig?,
    ): OwnBean {
        // Builds the display data for one material. Values start from the ad and are overridden by
        // non-empty material values. Uncached media are queued for download, and the request
        // timeout is raised to cover the media.
        val adOwnBean = OwnBean()
        var materialDuration = 0
        val imgList = mutableListOf<String>()
        var adConfig: String? = adUnitData.adConfig
        var btnPic: String? = adUnitData.btnPic
        var invokeTypeCode: String? = adUnitData.invokeTypeCode
        // Defaults used when the material gives no value: interval 3, plus an empty title and icon
        // that later fall back to the ad's own.
        var interval = 3
        var title = ""
        var icon = ""
        var isDirectDownload = false
        var audioDuration = adUnitData.audioDuration.toInt()
        var videoWidth = 0
        var videoHeigth = 0
        var audioLink = adUnitData.audioLink
        var audioLinkIndependent = false
        // A null config, or one without a material URL, keeps every ad-level default and adds no
        // image.
        config?.let {
            if (!it.materialUrl.isNullOrEmpty()) {
                val materialUrl = it.materialUrl
                adOwnBean.materialUrl = materialUrl
                when (adUnitData.materialType) {
                    2 -> {
                        // When no cached path exists, type-2 materials are downloaded as type 1
                        // and type-3 materials as type 2. Other types use the URL as an image.
                        val path =
                            VideoUtil.getVideoDownloadPathOkHttp(context, materialUrl)
                        if (path.isNullOrEmpty()) {
                            triggerDownload(
                                context,
                                it.materialUrl,
                                1
                            )
                        }
                    }

                    3 -> {
                        val audioPath =
                            SOMUtil.getAudioDownloadPath(context, materialUrl)
                        if (audioPath.isNullOrEmpty()) {
                            triggerDownload(
                                context,
                                it.materialUrl,
                                2
                            )
                        }
                    }

                    else -> {
                        imgList.add(materialUrl)
                    }
                }
                adOwnBean.materialID = it.materialID
                // Multiplied by 1000 and converted to Int; example: 15 becomes 15000.
                materialDuration = (it.materialDuration * 1000).toInt()
                if (!it.invokeTypeCode.isNullOrEmpty()) {
                    invokeTypeCode = it.invokeTypeCode
                }
                if (!it.adConfig.isNullOrEmpty()) {
                    adConfig = it.adConfig
                }
                // The material's button picture wins only when it is non-empty.
                btnPic = it.btnPic?.takeIf { pic -> pic.isNotEmpty() } ?: btnPic

                //优先使用自素材音频（如存在）
                it.audioLink?.takeIf { it.isNotEmpty() }?.let { link ->
                    audioLink = link
                    // A material audio link replaces the ad's link and marks the audio as
                    // independent. Its duration replaces the ad's only if it is positive.
                    if (it.audioDuration > 0) {
                        audioDuration = it.audioDuration
                    }
                    audioLinkIndependent = true
                }
                // Non-positive intervals fall back to 3.
                interval = it.interval
                if (interval <= 0) {
                    interval = 3
                }
                title = it.name?.takeIf { name -> name.isNotEmpty() } ?: title
                // For non-image materials, the cover becomes the icon and a background picture is
                // appended to imgList. imgList can therefore stay empty for video or audio without
                // a background.
                if (adUnitData.materialType != AdOwnData.MATERIAL_TYPE_IMG) {
                    icon = it.coverPic?.takeIf { pic -> pic.isNotEmpty() } ?: icon
                    it.backgroundPic?.takeIf { pic -> pic.isNotEmpty() }?.let { pic ->
                        imgList.add(pic)
                    }
                }
                // Non-positive sizes keep the default 0.
                if (it.width > 0) {
                    videoWidth = it.width
                }
                if (it.height > 0) {
                    videoHeigth = it.height
                }
            }
        }


        // Only a DownLoadApp config with isDirectDownload 1 marks the bean as a direct download. A
        // parse error is logged and leaves the flag false.
        if (!adConfig.isNullOrEmpty()
            && invokeTypeCode == "DownLoadApp"
        ) {
            try {
                val downloadApp: AdOwnDownloadApp? =
                    JsonUtil.fromJson(
                        adConfig,
                        object : TypeToken<AdOwnDownloadApp?>() {}.type
                    )
                downloadApp?.let {
                    if (it.isDirectDownload == 1) {
                        isDirectDownload = true
                    }
                }
            } catch (e: Exception) {
                LogUtil.e({ "SOMNativeHelper parse adConfig" }, e)
            }
        }
        // Padding added to the material duration: 1000 for type 2 and 300 for type 3. Even without
        // a material, these types end up with 1000 or 300.
        when (adUnitData.materialType) {
            2 -> {
                materialDuration += 1000
            }

            3 -> {
                materialDuration += 300
            }

            else -> {}
        }
        // Seconds become milliseconds plus 300; example: 10 becomes 10300, while 0 stays 0.
        if (audioDuration > 0) {
            audioDuration = audioDuration * 1000 + 300
        }
        param?.let {
            if (materialDuration > 0) {
                // The parent's timeout becomes the larger of the media time and the current
                // timeout. Example: 16000 against 5000 sets 16000, while 16000 against 20000 sets
                // 20000.
                val timeout =
                    Math.max(materialDuration.toDouble(), param.timeOut.toDouble()).toInt()
                param.parentParam?.setTimeOut(timeout)
            }
            // 预下载音频
            if (audioLink.isNotEmpty() && !param.isDisableOwnAudioAutoPlay) {
                // 音频
                val audioPath = SOMUtil.getAudioDownloadPath(context, audioLink)
                // The audio is downloaded in advance unless the request disables own-audio
                // autoplay or a cached path already exists.
                if (audioPath.isNullOrEmpty()) {
                    LogUtil.iP(placementId, "Core") {
                        "SOMNativeHelper audioPath url:$audioLink"
                    }
                    triggerDownload(
                        context,
                        audioLink,
                        2
                    )
                }
            }
        }

        adOwnBean.adConfig = adConfig
        adOwnBean.materialDuration = materialDuration.toLong()
        adOwnBean.imgList = imgList
        // The material's name is used first, then the ad's title. The cover icon falls back the
        // same way.
        adOwnBean.title = title.ifEmpty { adUnitData.title }
        adOwnBean.icon = icon.ifEmpty { adUnitData.icon }
        adOwnBean.entryIcon = adUnitData.entryIcon
        adOwnBean.staticIcon = adUnitData.staticIcon
        adOwnBean.desc = adUnitData.desc
        adOwnBean.btnText = adUnitData.btnText
        adOwnBean.isDownloadApp = isDirectDownload
        adOwnBean.invokeTypeCode = invokeTypeCode
        adOwnBean.btnPic = btnPic
        adOwnBean.audioLink = audioLink
        adOwnBean.audioDuration = audioDuration
        adOwnBean.audioLinkIndependent = audioLinkIndependent
        adOwnBean.interval = interval
        adOwnBean.width = videoWidth
        adOwnBean.height = videoHeigth
        adOwnBean.closeBtnPic = adUnitData.closeBtnPic

        return adOwnBean
    }

    /**
     * 创建并配置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun createAndConfigureWebView(): WebView {
        // Built on the platform context, not on mContext, and not attached to any parent here.
        val webView = WebView(BBAdPlatform.getInstance().context)
        val webSettings = webView.settings

        // 配置WebSettings
        webSettings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            // Appends a suffix to the default user agent instead of replacing it. If building the
            // suffix fails, an empty suffix leaves the agent unchanged.
            userAgentString = userAgentString + getWebViewUserAgent(BBAdPlatform.getInstance().context)
            // Media may play without a user gesture.
            mediaPlaybackRequiresUserGesture = false
        }
        // 在WebView上启用第三方Cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // 隐藏滚动条
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false

        return webView
    }

    /**
     * 获取WebView的UserAgent
     */
    private fun getWebViewUserAgent(context: Context): String {
        // Suffix shape: a space, the package name directly followed by a fixed tag, then
        // versionCode, a slash, "Kernel" and KERNEL_VERSION. Example: with versionCode 42 the
        // suffix ends in "/42/Kernel" followed by KERNEL_VERSION.
        return runCatching {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            " ${packageInfo.packageName}" + "Leo/" +
                    "${packageInfo.versionCode}/Kernel$KERNEL_VERSION"
        }.getOrElse {
            LogUtil.e({ "getWebViewUserAgent exception" }, it)
            ""
        }
    }

    /**
     * 添加WebView到列表中
     */
    private fun addWebViewToList(webView: WebView) {
        // Creates the list lazily. WebViews stay in it until releaseWebResource runs.
        if (webViewList == null) {
            webViewList = mutableListOf()
        }
        webViewList?.add(webView)
    }

    /**
     * 触发下载
     */
    private fun triggerDownload(context: Context, url: String, type: Int) {
        // Sets a boolean flag in shared preferences before each download. The type comes from the
        // caller; this class passes 1 for video and 2 for audio.
        SPUtil.putBoolean(
            context,
            "babybusadsdk",
            "HAS_VIDEO_DOWNLOAD",
            true
        )
        OkDownloadUtil.startDownload(context, url, type)
    }

    /**
     * Called on close and from the SSL dialog's cancel path. Each WebView is cleared, detached
     * from its parent, destroyed and removed through the iterator, so the list can be changed
     * during the walk.
     */
    fun releaseWebResource() {
        webViewList?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                with(iterator.next()) {
                    clearCache(true)
                    clearHistory()
                    // The view is detached from its parent before destroy, so the destroyed view
                    // does not stay in the layout.
                    parent?.let { parent ->
                        if (parent is ViewGroup) {
                            parent.removeView(this)
                        }
                    }
                    destroy()
                    iterator.remove()
                }
            }
        }
    }

    companion object {
        /**
         * Appended to the WebView user agent by getWebViewUserAgent.
         */
        const val KERNEL_VERSION = "1260"

        @JvmStatic
        fun getAdFillOwnBean(fillTypeValue: String?): AdFillOwnBean? {
            if (TextUtils.isEmpty(fillTypeValue)) {
                return null
            }
            return try {
                JsonUtil.fromJson<AdFillOwnBean>(
                    fillTypeValue,
                    object : TypeToken<AdFillOwnBean>() {}.type
                )
            } catch (e: Exception) {
                LogUtil.e({ "Core" }, e)
                null
            }
        }
    }
}
