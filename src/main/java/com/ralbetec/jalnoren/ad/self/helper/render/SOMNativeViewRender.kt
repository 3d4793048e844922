/*
 * Prepares a native ad view for an own ad. prepare records the bean, wires one shared click
 * listener to every click view, plays the video in mode 4, and sends the view ping. A click first
 * marks a valid view click, then hands the ad data to runAction. runAction waits on the host's
 * parent check when it is enabled, then lets doAction parse the ad's JSON config into a bean for
 * its invoke type and act on it. The click ping and onAdClick fire right after runAction returns,
 * whether or not a check dialog is still open.
 */
package com.ralbetec.jalnoren.ad.self.helper.render

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.apibase.util.download.IDownloadProgressListener
import com.ralbetec.jalnoren.ad.apibase.util.download.OkDownloadUtil
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit.AdOwnData
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper
import com.ralbetec.jalnoren.ad.core.internal.activity.BBAdWebViewActivity
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender
import com.ralbetec.jalnoren.ad.core.internal.util.BusinessValidViewClickUtil
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.self.helper.SOMNativeHelper
import com.ralbetec.jalnoren.ad.self.internal.SOMAdModel
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnDownloadApp
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.self.view.SOMSideRecommendRenderView
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Renders a self-owned (OWN) ad on its native view: plays its video, reports its show once, and on a
 * click runs the ad's action (web page, external app, app download, mini program, business deep link)
 * behind the host's parent check, then reports the click. A direct app download asks the host's
 * open/download prompt first and goes through the SDK's downloader; the finished APK is installed.
 */
class SOMNativeViewRender(
    private val nativeParam: AdParam.Native,
    private val shouldStatisticsShow: Boolean,
    private val isSideOwnRecommend: Boolean,
    private val viewBeanMap: MutableMap<WeakReference<ViewGroup>, AdNativeBean>,
) : BaseNativeViewRender(nativeParam) {
    /**
     * Held weakly so that this renderer does not keep the helper alive.
     */
    private var ownNativeHelper: WeakReference<SOMNativeHelper>? = null
    /**
     * Copied from the content at prepare (0 when there is none) and passed to the host in
     * callbackInfo.
     */
    private var ownH5ShowTime = 0

    /**
     * Sets the base's placement id, which prepare uses for the video and a click later uses for
     * origin and logs; so call it before prepare.
     */
    fun setPlacementId(placementId: String?) {
        mPlacementId = placementId
    }

    fun setOwnNativeHelper(helper: SOMNativeHelper) {
        ownNativeHelper = WeakReference(helper)
    }

    override fun prepare(
        activity: Activity,
        baseNativeView: BaseNativeView,
        adNativeBean: AdNativeBean,
        container: ViewGroup,
        listener: IBaseNativeViewListener,
        wrappedFormat: Int,
    ) {
        try {
            // When this check returns true, prepare does nothing more.
            if (checkNull(activity, baseNativeView, adNativeBean, container, listener)) {
                return
            }
            // The base prepare runs before anything here reads mClickViewList.
            super.prepare(activity, baseNativeView, adNativeBean, container, listener, wrappedFormat)
            // Shares the bean for this container with the caller's map. The key is a new weak
            // reference, so the map does not keep the container alive.
            viewBeanMap[WeakReference(container)] = adNativeBean
            // May be null, so every call on it below is null-safe.
            val callback = getNativeViewCallback(listener)
            // Null when there is no content or its object is not own-ad data. The view is still
            // shown, but a click then reports a render failure.
            val ownData = adNativeBean.content?.getObject() as? AdOwnData
            ownH5ShowTime = adNativeBean.content?.inAppH5ShowTime ?: 0
            val clickListener = View.OnClickListener { view ->
                BusinessValidViewClickUtil.validViewClick(mPlacementId)
                if (ownData == null) {
                    callback?.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, "SOMNativeViewRender own data is null"))
                    return@OnClickListener
                }
                // The full-screen action button passes a null view, so the activity is used
                // instead.
                runAction(view?.context ?: activity, ownData)
                report(ownData.clickUrl, true)
                callback?.onAdClick()
            }
            for (view in mClickViewList) {
                // Each click view gets its own wrapper around the same listener.
                view?.setOnClickListener(OnLimitClickHelper(clickListener))
            }
            // The side recommend's full-screen page hands its action button's click to the ad's click.
            if (isSideOwnRecommend) {
                (baseNativeView as? SOMSideRecommendRenderView)?.setOnFullScreenActionClickListener { clickListener.onClick(null) }
            }
            // The replay button restarts this placement's video only when the view doesn't
            // register its own replay listener.
            baseNativeView.replayView?.takeIf { !baseNativeView.aloneRegisterReplayClickListener() }
                ?.setOnClickListener(OnLimitClickHelper { VideoHelper.getDefault().reStart(mPlacementId) })
            // Only mode 4 sets up a video here; other modes keep their images.
            if (adNativeBean.mode == 4) {
                playVideo(activity, baseNativeView, adNativeBean, callback)
            }
            // The view ping is sent only when the caller asks for it and there is ad data, but
            // onAdShow fires in both cases.
            if (shouldStatisticsShow && ownData != null) {
                report(ownData.viewUrl, false)
            }
            callback?.onAdShow()
        } catch (e: Exception) {
            LogUtil.e({ "SOMNativeViewRender prepare" }, e)
            // Failures go to the raw listener, with the stack trace as the message.
            listener.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, StackTraceUtil.getString(e)))
        }
    }

    /**
     * Returns quietly when the view has no video layout or the bean has no content.
     */
    private fun playVideo(context: Context, baseNativeView: BaseNativeView, adNativeBean: AdNativeBean, callback: IBaseNativeViewListener?) {
        val videoLayout = baseNativeView.videoLayout ?: return
        val content = adNativeBean.content ?: return
        val textureView = TextureView(context)
        // Old children are cleared, so preparing again does not stack texture views.
        videoLayout.removeAllViews()
        videoLayout.addView(textureView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        changeVideoAndImageVisible(baseNativeView.imageViewList, videoLayout, mClickViewList, true)
        // Plays the content's material URL on the new texture view. Player events go to a
        // SOMNativeViewMediaInterface built from the view's media interface and the callback.
        VideoHelper.getDefault().init(
            context, mPlacementId, nativeParam.isAutoClose, textureView, null, content.materialUrl,
            SOMNativeViewMediaInterface(baseNativeView.mediaInterface, callback), nativeParam.isMute, nativeParam.scene
        )
    }

    /** The view or click ping of the own ad, through the own-ad model. */
    private fun report(url: String?, click: Boolean) {
        // An empty URL sends nothing. The ping runs on an io thread, its result is ignored, and an
        // error is only logged.
        if (!TextUtils.isEmpty(url)) {
            (if (click) SOMAdModel().getOwnAdClick(url) else SOMAdModel().getOwnAdView(url))
                .subscribeOn(Schedulers.io())
                .subscribe({}, { LogUtil.e({ "SOMNativeViewRender report $url" }, it) })
        }
    }

    /** Runs the ad's action once the host's parent check (when it asks for one) is passed. */
    private fun runAction(context: Context, ownData: AdOwnData) {
        // Read at click time, so a host callback set after prepare is still used.
        val apiClick = BBAdPlatform.getInstance().adConfig?.apiClickCallBack
        // origin is the placement id as a number; "1203" gives 1203, and null or "abc" gives 0.
        val origin = mPlacementId?.toIntOrNull() ?: 0
        val action = Runnable { doAction(context, ownData, apiClick, origin) }
        // Only a confirm with status true runs the action; a false status, cancel or dismiss drops
        // it.
        if (apiClick != null && apiClick.userActivateParentCheck()) {
            apiClick.showParentCheck(0, origin, object : AdConfig.IDialogCallBack {
                override fun onConfirm(status: Boolean) {
                    if (status) {
                        action.run()
                    }
                }

                override fun onCancel() {
                }

                override fun onDismiss() {
                }
            })
        } else {
            action.run()
        }
    }

    private fun doAction(context: Context, ownData: AdOwnData, apiClick: AdConfig.IApiClickCallBack?, origin: Int) {
        // Each branch parses adConfig into its own bean type, and a missing or unparseable config
        // ends the click with no action.
        when (ownData.invokeTypeCode) {
            AdOwnData.INVOKE_TYPE_OPEN_WEB -> {
                val web = parse(ownData.adConfig, HandleOpenWebTypeToken()) ?: return
                // The system-browser flag opens the link with ACTION_VIEW. Otherwise the host's
                // web view opens it with its landscape and title flags, or the SDK's web activity
                // when there is no host callback.
                if (web.isSystemBrowser == AdOwnOpenWeb.SYSTEM_BROWSER) {
                    view(context, web.link)
                } else if (apiClick != null) {
                    apiClick.toWebView(callbackInfo(ownData, web.link, web.title, web.isLandscape == AdOwnOpenWeb.LANDSCAPE, web.isShowTitle == AdOwnOpenWeb.SHOW_TITLE))
                } else {
                    BBAdWebViewActivity.openWeb(context, web.link, null)
                }
            }
            AdOwnData.INVOKE_TYPE_OPEN_EXTERNAL_APP -> {
                val app = parse(ownData.adConfig, HandleOpenExternalAppTypeToken()) ?: return
                // An empty deep link does nothing.
                if (!TextUtils.isEmpty(app.deeplink)) {
                    view(context, app.deeplink)
                }
            }
            AdOwnData.INVOKE_TYPE_OPENPROGRAM -> {
                val applet = parse(ownData.adConfig, HandleOpenProgramTypeToken()) ?: return
                // The mini program path is passed as the URL and its ID as the title. With no host
                // callback, nothing happens.
                apiClick?.toApplet(callbackInfo(ownData, applet.miniprogramPath, applet.miniprogramID, false, false), null)
            }
            AdOwnData.INVOKE_TYPE_BUSINESS -> {
                val business = parse(ownData.adConfig, HandleBusinessTypeToken()) ?: return
                // The business deep link is handed to the host with origin, ad ID, title and
                // dotTag, and with no host callback nothing happens.
                apiClick?.toAppBusiness(AdConfig.DeepLinkBean(origin, ownData.adID, ownData.title, business.deeplink, ownData.dotTag), null)
            }
            AdOwnData.INVOKE_TYPE_DOWNLOAD_APP -> {
                val download = parse(ownData.adConfig, ClickActionDownloadAppTypeToken()) ?: return
                // An installed app is launched. If it has no launch intent, nothing happens.
                if (PackageUtil.checkPackage(context, download.appKey)) {
                    context.packageManager.getLaunchIntentForPackage(download.appKey)?.let {
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(it)
                    }
                } else if (download.isDirectDownload != AdOwnDownloadApp.DIRECT_DOWNLOAD) {
                    view(context, download.link)
                } else if (apiClick != null && BBAdPlatform.getInstance().adConfig?.isEnableShowOwnOpenDownloadPrompt == true) {
                    showOwnOpenDownloadPrompt(context, ownData, apiClick, origin)
                } else {
                    downloadApp(context, download)
                }
            }
            else -> LogUtil.iP(mPlacementId) { "SOMNativeViewRender no action for " + ownData.invokeTypeCode }
        }
    }

    /** The host's open/download prompt (told whether the app is the maker's own product); a confirm starts the download. */
    private fun showOwnOpenDownloadPrompt(context: Context, ownData: AdOwnData, apiClick: AdConfig.IApiClickCallBack, origin: Int) {
        // The config is parsed again, into the type downloadApp takes.
        val download = parse(ownData.adConfig, ShowOwnOpenDownloadPromptTypeToken()) ?: return
        apiClick.showOwnOpenDownloadPrompt(origin, download.isSelfProduct, download.isDirectDownload, download.appName, object : AdConfig.IDialogCallBack {
            override fun onConfirm(status: Boolean) {
                // status is not checked, so any confirm starts the download.
                downloadApp(context, download)
            }

            override fun onCancel() {
            }

            override fun onDismiss() {
            }
        })
    }

    /** Downloads the APK through the SDK's downloader (its ad_download row is of type 0) and installs it when done. */
    private fun downloadApp(context: Context, download: AdOwnDownloadApp) {
        // With no link there is nothing to download.
        val link = download.link ?: return
        OkDownloadUtil.startDownload(context, link, 0, object : IDownloadProgressListener {
            override fun updateState(downloadState: IDownloadProgressListener.DownloadState, out: String) {
                // Only the COMPLETED state installs, using the file path given in out. Other
                // states and progress are ignored.
                if (downloadState == IDownloadProgressListener.DownloadState.COMPLETED) {
                    DownloadUtil.install(context, out)
                }
            }

            override fun setProgress(progress: Int) {
            }
        })
    }

    /**
     * Builds what the host needs for a web page or mini program. adID is sent as text and the
     * provider is always OWN.
     */
    private fun callbackInfo(ownData: AdOwnData, url: String?, title: String?, landscape: Boolean, showTitle: Boolean) =
        OwnCallbackInfo().apply {
            this.url = url
            this.title = title
            this.adID = ownData.adID.toString()
            this.placementId = mPlacementId
            this.provider = com.ralbetec.jalnoren.ad.core.AdProviderType.OWN
            this.isLandscape = landscape
            this.isShowTitle = showTitle
            this.ownH5ShowTime = this@SOMNativeViewRender.ownH5ShowTime
        }

    /**
     * Empty JSON gives null without a log; a parse error is logged and also gives null.
     */
    private fun <T> parse(json: String?, token: com.google.gson.reflect.TypeToken<T>): T? =
        if (TextUtils.isEmpty(json)) null else try {
            JsonUtil.fromJson<T>(json, token.type)
        } catch (e: Exception) {
            LogUtil.e({ "SOMNativeViewRender parse" }, e)
            null
        }

    /**
     * An empty link does nothing.
     */
    private fun view(context: Context, link: String?) {
        if (TextUtils.isEmpty(link)) {
            return
        }
        try {
            // NEW_TASK lets the start work from a non-activity context. A failure such as no
            // activity for the link is logged, not thrown.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            LogUtil.e({ "SOMNativeViewRender open $link" }, e)
        }
    }
}
