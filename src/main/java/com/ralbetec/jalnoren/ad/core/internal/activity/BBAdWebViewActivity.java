/*
 * Full-screen activity hosting one WebView that loads a URL from its launch Intent and exposes the
 * Intent's params string to page scripts through the AndroidService JavaScript bridge. openWeb
 * builds that Intent, and showPermissionPage picks one of two agreement pages by the platform
 * debug flag before delegating to it. onCreate creates the WebView, reads the extras, applies
 * settings and the client via initWebView, then loads the URL. SSL errors show a dialog listing
 * the error kinds; an accepted host is remembered so later errors from it proceed silently.
 */
package com.ralbetec.jalnoren.ad.core.internal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

public class BBAdWebViewActivity extends Activity {
    WebView mWebView;
    /**
     * Raw params extra, handed to page scripts unchanged by getExtras; it is null when the Intent
     * carries none.
     */
    String params;
    // Set once the user chose to continue despite an SSL error
    boolean mHandlerProceed;
    // Host for which the user chose to continue
    private String mProceedHost;
    String url;

    /**
     * Strings are resolved through the platform's context rather than this activity's own.
     */
    private String getStrResource(int resId) {
        return BBAdPlatform.getInstance().getContext().getString(resId);
    }

    @JavascriptInterface
    public String getExtras() {
        return params;
    }

    private void initWebClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                try {
                    final String errorHost = getErrorHost(error);
                    // The dialog is skipped only when the user already chose Continue for this
                    // exact host. An error from another host, or from a URL without a host, asks
                    // again.
                    if (mHandlerProceed && errorHost != null && errorHost.equals(mProceedHost)) {
                        handler.proceed();
                        return;
                    }

                    // The message is the generic text followed by one bulleted line per flag set
                    // on the error. For example, an expired certificate on a mismatched host adds
                    // two lines.
                    final StringBuilder builder = new StringBuilder();
                    builder.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_content)).append("\n\n");
                    if (error.hasError(SslError.SSL_UNTRUSTED)) {
                        builder.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_untrusted)).append("\n");
                    }
                    if (error.hasError(SslError.SSL_IDMISMATCH)) {
                        builder.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_idmismatch)).append("\n");
                    }
                    if (error.hasError(SslError.SSL_EXPIRED)) {
                        builder.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_expired)).append("\n");
                    }
                    if (error.hasError(SslError.SSL_NOTYETVALID)) {
                        builder.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_notyetvalid)).append("\n");
                    }
                    if (error.hasError(SslError.SSL_DATE_INVALID)) {
                        builder.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_date_invalid)).append("\n");
                    }
                    if (error.hasError(SslError.SSL_INVALID)) {
                        builder.append(" - ").append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_invalid)).append("\n");
                    }
                    // The handler stays pending until one of the listeners below calls proceed or
                    // cancel.
                    ThreadHelper.postUiThread(() -> {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(BBAdWebViewActivity.this);
                        builder1.setCancelable(true);
                        builder1.setIcon(android.R.drawable.ic_dialog_info);
                        builder1.setTitle(getStrResource(R.string.ad_core_webview_ssl_error_dialog_title));
                        builder1.setMessage(builder.toString());
                        builder1.setInverseBackgroundForced(true);

                        // Continue records the host, so the check above proceeds automatically for
                        // it for the rest of this activity instance.
                        builder1.setPositiveButton(getStrResource(R.string.ad_core_webview_ssl_error_dialog_continue), (dialog, which) -> {
                            mHandlerProceed = true;
                            mProceedHost = errorHost;
                            handler.proceed();
                        });
                        // Cancel and a back-key dismissal both clear the remembered host, reject
                        // the load and close the activity.
                        builder1.setNegativeButton(getStrResource(R.string.ad_core_webview_ssl_error_dialog_cancel), (dialog, which) -> {
                            mHandlerProceed = false;
                            mProceedHost = null;
                            handler.cancel();
                            finish();
                        });

                        builder1.setOnCancelListener(dialog -> {
                            mHandlerProceed = false;
                            mProceedHost = null;
                            handler.cancel();
                            finish();
                        });

                        AlertDialog dialog = builder1.create();
                        dialog.show();
                    });
                } catch (Exception e) {
                    // If building the message fails, the activity closes without calling proceed
                    // or cancel on the handler.
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs beginning with "http" stay in this WebView by returning false. Any other
                // scheme is handed to the system, and true stops the WebView from loading it
                // itself.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
    }

    /**
     * Returns the host of the failing URL, which is compared with mProceedHost. It is null when
     * the error or its URL is missing.
     */
    private static String getErrorHost(SslError error) {
        if (error == null || error.getUrl() == null) {
            return null;
        }
        return Uri.parse(error.getUrl()).getHost();
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // File access is disabled for the page and for file URLs, while JavaScript and DOM storage
        // are enabled for loaded content.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSavePassword(false);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);//允许画布保存localstorage

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);

        //Font Setting
        webSettings.setTextZoom(100);

        String ua = webSettings.getUserAgentString();

        // The suffix from getWebViewUserAgent is appended, so the default agent is kept and
        // extended.
        webSettings.setUserAgentString(ua + getWebViewUserAgent());
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // These names are removed in case the platform WebView registered them, leaving
        // AndroidService as the only bridge this code adds.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.addJavascriptInterface(this, "AndroidService");

        initWebClient();
    }

    /**
     * Builds " " + packageName + "Leo/" + versionCode. For package com.example.app at versionCode
     * 7 it returns " com.example.appLeo/7". If the package lookup throws, it returns an empty
     * string and the agent is unchanged.
     */
    public String getWebViewUserAgent() {
        StringBuilder agent = new StringBuilder();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            agent.append(" ");
            agent.append(packageInfo.packageName);
            agent.append("Leo");
            agent.append("/");
            agent.append(packageInfo.versionCode);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return agent.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before content is set, so this runs ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        mWebView = new WebView(this);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mWebView.setLayoutParams(layoutParams);

        setContentView(mWebView);

        final Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            params = intent.getStringExtra("params");
        }

        // Settings and the bridge are applied before loadUrl so the first page already has them.
        initWebView();

        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Detaches the view and removes the bridge before destroy(). Nulling the field makes any
        // later pass skip this block.
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeJavascriptInterface("AndroidService");
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * NEW_TASK lets a non-activity context, such as an application context, start this activity. A
     * failure to start is only printed.
     */
    public static void openWeb(Context context, String url, String params) {
        try {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("params", params);
            intent.setClass(context, BBAdWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showPermissionPage(Context context, String params) {
        String permissionUrl;
        // Debug configurations open one agreement page and release configurations another. params
        // is forwarded unchanged so getExtras can return it.
        if (BBAdPlatform.getInstance().getAdConfig().isDebug()) {
            permissionUrl = "https://agreement.example/OssFileCache/resources/agreement_template/PA202212160001.html";
        } else {
            permissionUrl = "https://agreement.example/OssFileCache/resources/agreement_template/PA202308130001.html";
        }

        openWeb(context, permissionUrl, params);
    }
}
