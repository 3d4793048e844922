/*
 * Configures a WebView for showing agreement pages and attaches two clients that report its
 * progress back to the caller. setupWebView applies fixed settings, taking only the wide-viewport
 * flag from the AgreementBean2. It then installs TitleChromeClient to copy page titles into an
 * optional TextView, and SslAwareWebViewClient to route link clicks and page start, finish and
 * error events to the optional listeners. The web client keeps per-instance state: a flag marking
 * that the current load failed, which suppresses the finish callback, and the host-and-certificate
 * key of the last SSL error the user chose to continue past.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.jalnoren.plugin.agreement.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean2
import org.aspectj.lang.JoinPoint

/**
 * WebView帮助类
 */
object WebViewHelper {

    /**
     * Call this before loading any URL, since the clients installed at the end decide how
     * navigation and errors are handled. Every listener is optional; a null one simply drops that
     * event.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(
        context: Context,
        info: AgreementBean2,
        webView: WebView,
        titleView: TextView? = null,
        pageStartListener: (() -> Unit)? = null,
        pageFinishListener: (() -> Unit)? = null,
        errorListener: ((String) -> Unit)? = null,
        assetUrlListener: ((String) -> Unit)? = null
    ) {
        with(webView.settings) {
            // 支持缩放
            setSupportZoom(true)
            builtInZoomControls = false

            // 是否使用wide viewport（一个设置了viewport的meta标签页）
            useWideViewPort = info.useWideViewPort

            // 是否设置默认缩放
            setLoadWithOverviewMode(true)

            // 支持JS交互
            javaScriptEnabled = true

            // 是否加载图片
            blockNetworkImage = false

            // 允许本地存储
            domStorageEnabled = true

            // 是否允许file协议
            allowFileAccess = false

            // 当设置文件系统内的资源时，是否允许访问文件系统
            allowFileAccessFromFileURLs = false

            // 当设置文件系统内的资源时，是否允许访问网络
            allowUniversalAccessFromFileURLs = false

            // 文字比例
            textZoom = 100

            // 禁止保存用户密码
            @Suppress("DEPRECATION") savePassword = false

            // ua
            userAgentString += "/Kernell1100"
        }

        // 移除相关js漏洞
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")

        webView.webChromeClient = TitleChromeClient(info, titleView)

        // 给WebView加上自己的WebViewClient，使应用可以处理各种通知和请求
        webView.webViewClient = SslAwareWebViewClient(
            context,
            info,
            pageStartListener,
            pageFinishListener,
            errorListener,
            assetUrlListener
        )
    }

    /**
     * 用于更新标题的 WebChromeClient
     */
    class TitleChromeClient(
        private val info: AgreementBean2,
        private val titleView: TextView?
    ) : WebChromeClient() {

        /**
         * 更新标题
         */
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // A title equal to the current URL is skipped, so the TextView keeps its previous text
            // instead of showing the address; a null titleView ignores titles altogether.
            if (!TextUtils.equals(view.url, title)) {
                titleView?.text = title
            }
        }
    }

    /**
     * 覆盖的 WebViewClient，支持页面处理和 SSL 错误对话框处理
     */
    class SslAwareWebViewClient(
        private val context: Context,
        private val info: AgreementBean2,
        private val pageStartListener: (() -> Unit)? = null,
        private val pageFinishListener: (() -> Unit)? = null,
        private val errorListener: ((String) -> Unit)? = null,
        private val assetUrlListener: ((String) -> Unit)? = null
    ) : WebViewClient() {

        companion object {
            /** The body ShouldOverrideUrlClosure runs: the client's own URL handling (no weaving here). */
            @JvmStatic
            fun shouldOverrideUrlLoadingAroundBody(
                client: SslAwareWebViewClient, view: WebView, request: WebResourceRequest, joinPoint: JoinPoint?
            ): Boolean = client.shouldOverrideUrlLoading(view, request)
        }

        /**
         * Set only when the user taps continue in the SSL dialog; together with
         * acceptedSslErrorKey, it lets a repeat error skip the dialog.
         */
        private var sslProceeded: Boolean = false

        private var acceptedSslErrorKey: String? = null

        /**
         * 生成SSL错误对应的主机与证书标识
         */
        private fun sslErrorKey(error: SslError?): String? {
            // Null when the error has no URL or no certificate; a null key never matches, so such
            // errors always show the dialog.
            val url = error?.url ?: return null
            val certificate = error.certificate ?: return null
            // From API 29 the key uses the certificate's encoded bytes rendered as a list of
            // numbers; on older releases, or when those bytes are unavailable, it falls back to
            // the certificate's toString text.
            val certificateId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                certificate.x509Certificate?.encoded?.contentToString()
            } else {
                null
            }
            // The key has the form host|certificate id, so a different page on the same host with
            // the same certificate matches, while a new certificate for that host does not.
            return "${Uri.parse(url).host}|${certificateId ?: certificate.toString()}"
        }

        /**
         * Reset at each page start and set by onReceivedError, so a load that reported any error
         * does not fire pageFinishListener.
         */
        private var pageErrored: Boolean = false

        /**
         * 页面处理
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pageErrored = false
            pageStartListener?.invoke()
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return if (handleUrlLoading(info, request)) {
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }

        private fun handleUrlLoading(agreementInfo: AgreementBean2, request: WebResourceRequest): Boolean {
            // 如果是重定向的请求，就返回false，走原生加载逻辑
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect) {
                return false
            }

            val url = request.url.toString()
            // 如果是本地assets文件
            if (url.startsWith("file:///android_asset/")) {
                // Asset URLs are always consumed, even with no listener, so the WebView never
                // navigates to them on its own.
                assetUrlListener?.invoke(url)
                return true
            }

            // 如果设置为跳转系统浏览器
            if (agreementInfo.jumpLinkBySystemBrowser) {
                try {
                    // Without an Activity behind the context, the link is not opened externally
                    // and the WebView loads it itself.
                    val activity = AgreementHelper2.findActivity(context) ?: return false
                    AgreementHelper2.openUrl(activity, url, -1)
                    return true
                } catch (e: Throwable) {
                    // If opening externally throws, the error is logged and control falls through
                    // to return false, so the page loads inside the WebView.
                    e.printStackTrace()
                }
            }

            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (!pageErrored) {
                pageFinishListener?.invoke()
            }
        }

        /**
         * 处理WebView加载出错时的页面逻辑
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            pageErrored = true
            errorListener?.invoke(request.url.toString())
        }

        /**
         * 获取string资源
         *
         * @param resId 资源ID
         *
         * @return Id获取到的字符串
         */
        private fun getResourceString(@StringRes resId: Int): String {
            return context.getString(resId)
        }

        /**
         * 处理SSL Error对话框
         */
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            val errorKey = sslErrorKey(error)
            // Only the most recently accepted key is remembered, so accepting an error on a second
            // host replaces the first, and a later error from the first host shows the dialog
            // again.
            if (sslProceeded && errorKey != null && errorKey == acceptedSslErrorKey) {
                handler?.proceed()
                return
            }
            val message = StringBuilder().apply {
                append(getResourceString(R.string.webview_ssl_error_dialog_content))
                append("\n\n")

                // Each flag set on the error adds its own bullet line, so an error that is both
                // untrusted and expired lists two reasons; with a null error, only the general
                // text appears.
                if (error?.hasError(SslError.SSL_UNTRUSTED) == true) {
                    append(" - ")
                    append(getResourceString(R.string.webview_ssl_error_dialog_type_untrusted))
                    append("\n")
                }
                if (error?.hasError(SslError.SSL_IDMISMATCH) == true) {
                    append(" - ")
                    append(getResourceString(R.string.webview_ssl_error_dialog_type_idmismatch))
                    append("\n")
                }
                if (error?.hasError(SslError.SSL_EXPIRED) == true) {
                    append(" - ")
                    append(getResourceString(R.string.webview_ssl_error_dialog_type_expired))
                    append("\n")
                }
                if (error?.hasError(SslError.SSL_NOTYETVALID) == true) {
                    append(" - ")
                    append(getResourceString(R.string.webview_ssl_error_dialog_type_notyetvalid))
                    append("\n")
                }
                if (error?.hasError(SslError.SSL_DATE_INVALID) == true) {
                    append(" - ")
                    append(getResourceString(R.string.webview_ssl_error_dialog_type_date_invalid))
                    append("\n")
                }
                if (error?.hasError(SslError.SSL_INVALID) == true) {
                    append(" - ")
                    append(getResourceString(R.string.webview_ssl_error_dialog_type_invalid))
                    append("\n")
                }
            }

            AlertDialog.Builder(context).apply {
                setCancelable(true)
                // Dismissing the dialog without a button cancels the load but, unlike the cancel
                // button, leaves the Activity open.
                setOnCancelListener { handler?.cancel() }
                setIcon(android.R.drawable.ic_dialog_info)
                setTitle(getResourceString(R.string.webview_ssl_error_dialog_title))
                setMessage(message.toString())
                setInverseBackgroundForced(true)
                setPositiveButton(getResourceString(R.string.webview_ssl_error_dialog_continue)) { dialog, _ ->
                    dialog?.dismiss()
                    handler?.proceed()
                    sslProceeded = true
                    acceptedSslErrorKey = errorKey
                }
                setNegativeButton(getResourceString(R.string.webview_ssl_error_dialog_cancel)) { dialog, _ ->
                    dialog.dismiss()
                    // Cancel stops the load and then finishes the Activity found from the context,
                    // if there is one.
                    handler?.cancel()

                    // 关闭当前页面
                    AgreementHelper2.findActivity(context)?.finish()
                }
                create().show()
            }
        }
    }
}
