/*
 * Adapts platform WebView callbacks to an IWebViewClient, passing the owning DefaultWebView
 * instead of the raw view argument. Page start, page finish and load error events go to the
 * listener directly. URL loading decisions are routed through HookAdHapProtocolAspect, which may
 * run shouldOverrideUrlLoadingBody by way of ShouldOverrideUrlLoadingClosure. SSL errors show a
 * continue/cancel dialog. An accepted error is remembered in acceptedSslError, together with the
 * view's handler-proceed flag, so the same error later proceeds without asking again.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbetec.jalnoren.ad.core.hook.HookAdHapProtocolAspect;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.module.webview.IWebViewClient;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.StringUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DefaultWebViewClient extends WebViewClient {

    /**
     * Built once in the static initializer, so it is always set before shouldOverrideUrlLoading
     * reads it.
     */
    private static JoinPoint.StaticPart shouldOverrideUrlLoadingPart;
    final IWebViewClient iWebViewClient;
    final WebViewManager.DefaultWebView webView;
    /**
     * Key from describeSslError for the last error the user chose to continue past. It stays null
     * until then, so the first SSL error on this client always shows the dialog, because
     * equals(null) is false.
     */
    private String acceptedSslError;

    static {
        initJoinPoints();
    }

    DefaultWebViewClient(WebViewManager.DefaultWebView webView, IWebViewClient iWebViewClient) {
        this.webView = webView;
        this.iWebViewClient = iWebViewClient;
    }

    // Describes the shouldOverrideUrlLoading join point handed to HookAdHapProtocolAspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("WebViewManager.java", DefaultWebViewClient.class);
        // This static metadata is attached to every JoinPoint made in shouldOverrideUrlLoading, so
        // the aspect can inspect the intercepted call.
        shouldOverrideUrlLoadingPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "shouldOverrideUrlLoading",
                        "com.ralbetec.jalnoren.baseservice.manager.WebViewManager$DefaultWebView$2",
                        "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 410);
    }

    // Default handling, run by the aspect when it proceeds.
    static final boolean shouldOverrideUrlLoadingBody(DefaultWebViewClient client, WebView view, String url,
            JoinPoint joinPoint) {
        // Runs the platform default first, but only the listener's answer is returned. False lets
        // the WebView load the URL itself; true means the load is taken over.
        client.callSuperShouldOverrideUrlLoading(view, url);
        return client.iWebViewClient.shouldOverrideUrlLoading(client.webView, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        iWebViewClient.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        iWebViewClient.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Loading empty HTML replaces the WebView's built-in error page before the listener hears
        // of the failure.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        iWebViewClient.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

        //解决WebView点击超链接弹出提示框，重复弹出问题
        final String errorKey = describeSslError(error);
        // Both checks are needed. The view flag says the user continued once, and the key match
        // limits the skip to the same host and certificate. A different certificate on the same
        // host still gets the dialog.
        if (webView.isHandlerProceed() && errorKey.equals(acceptedSslError)) {
            handler.proceed();
            return;
        }
        StringBuilder messageBuilder = new StringBuilder();

        // 通用提示
        messageBuilder.append(StringUtil.getString(R.string.webview_ssl_error_dialog_content));
        messageBuilder.append("\n\n");

        // 错误类型
        if (error.hasError(SslError.SSL_UNTRUSTED)) {
            messageBuilder
                    .append(" - ")
                    .append(StringUtil.getString(R.string.webview_ssl_error_dialog_type_untrusted))
                    .append("\n");
        }
        if (error.hasError(SslError.SSL_IDMISMATCH)) {
            messageBuilder
                    .append(" - ")
                    .append(StringUtil.getString(R.string.webview_ssl_error_dialog_type_idmismatch))
                    .append("\n");
        }
        if (error.hasError(SslError.SSL_EXPIRED)) {
            messageBuilder
                    .append(" - ")
                    .append(StringUtil.getString(R.string.webview_ssl_error_dialog_type_expired))
                    .append("\n");
        }
        if (error.hasError(SslError.SSL_NOTYETVALID)) {
            messageBuilder
                    .append(" - ")
                    .append(StringUtil.getString(R.string.webview_ssl_error_dialog_type_notyetvalid))
                    .append("\n");
        }

        if (error.hasError(SslError.SSL_DATE_INVALID)) {
            messageBuilder
                    .append(" - ")
                    .append(StringUtil.getString(R.string.webview_ssl_error_dialog_type_date_invalid))
                    .append("\n");
        }
        if (error.hasError(SslError.SSL_INVALID)) {
            messageBuilder
                    .append(" - ")
                    .append(StringUtil.getString(R.string.webview_ssl_error_dialog_type_invalid))
                    .append("\n");
        }

        // The handler stays pending until the user picks a button. Continue proceeds and records
        // the key; cancel aborts the load and posts CLOSE_WEBVIEW so a subscriber can close the
        // page.
        ApkUtil.showContinueCancelDialog(
                AppContextHolder.getCurrentActivity(),
                android.R.drawable.ic_dialog_info,
                StringUtil.getString(R.string.webview_ssl_error_dialog_title),
                messageBuilder.toString(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.proceed();
                        // Recorded so the next error with the same host and certificate takes the
                        // early return above.
                        acceptedSslError = errorKey;
                        webView.setHandlerProceed(true);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.cancel();
                        // 取消操作将退出 WebView
                        RxBus.get().post("CLOSE_WEBVIEW", true);
                    }
                }
        );
        // The listener is notified as soon as the dialog is shown, before the user answers. The
        // early-return path above skips this call.
        iWebViewClient.onReceivedSslError(webView);
    }

    // Passes the call through HookAdHapProtocolAspect, which decides whether the default handling runs.
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        try {
            // The closure holds this, view, url and the join point in that order, matching the
            // indexes ShouldOverrideUrlLoadingClosure.run reads.
            JoinPoint joinPoint = Factory.makeJP(shouldOverrideUrlLoadingPart, this, this, view, url);
            HookAdHapProtocolAspect aspect = HookAdHapProtocolAspect.aspectOf();
            Object[] args = {this, view, url, joinPoint};
            return aspect.aroundWebViewClientShouldOverrideUrlLoading(new ShouldOverrideUrlLoadingClosure(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, propagates unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Builds the identity used to recognise a repeated SSL error. It is the URL host, or the text
     * null when the error has no URL, joined by a bar to the certificate's string form.
     */
    private static String describeSslError(SslError error) {
        String url = error.getUrl();
        String host = url == null ? null : Uri.parse(url).getHost();
        return host + "|" + error.getCertificate();
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler accepts checked
        // throwables without a throws clause. The RuntimeException return type only lets callers
        // write throw rethrow(...); nothing is ever returned.
        throw (T) thrown;
    }

    private boolean callSuperShouldOverrideUrlLoading(WebView view, String url) {
        // Exposes the superclass default to the static body method, which cannot call super
        // itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
