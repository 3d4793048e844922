/*
 * Wraps a web view built by WebViewManager in a RelativeLayout, and stacks the web view, an
 * optional error view and an optional loading view in that order, so the later views cover the
 * page. The constructor builds everything through initWebView. That step wires page, chrome and
 * download callbacks, which toggle the overlays, record the page title and route navigations.
 * loadUrl keeps the last non-script URL in currentUrl, so a tap on the error view can load it
 * again. Subclasses supply onCloseRequested and may override the view factories and the cookie
 * policy. The host calls onResumeWebView/onPauseWebView to add and drop the parent-verify bus
 * subscription, and destroyWebView to release the page.
 */
package com.jalnoren.base.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.bean.AsynchronousCallbackResultBean;
import com.jalnoren.plugins.pao.PaoWebViewHelper;
import com.jalnoren.utils.DebugLog;
import com.jalnoren.utils.UIUtil2;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.manager.WebViewManager;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseJsOperation;
import com.ralbetec.jalnoren.baseservice.module.webview.IBaseWebView;
import com.ralbetec.jalnoren.baseservice.module.webview.IWebViewChromeClient;
import com.ralbetec.jalnoren.baseservice.module.webview.IWebViewClient;
import com.ralbetec.jalnoren.baseservice.module.webview.IWebViewDownloadListener;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 针对各种业务需求进行封装的 WebView ,其中含有 Js api 调用
 */

public abstract class CommonWebView extends RelativeLayout {

    /**
     * Hosts checked by isVideoPlayUri; the switch compares them exactly, so letter case matters.
     */
    private static final String HIKIDS_HOST = "hikids.tv";
    private static final String HIKID_HOST = "hikid.tv";
    private static final String MAGICKID_HOST = "magickid.tv";
    /**
     * Extra request headers, sent only while addHeaderFlag is true; calling addHeader again with
     * the same key replaces its value.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * Request code used when openFileChooser starts the picker, so the picked file comes back to
     * the hosting activity under this code.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1001;
    /**
     * Null when the manager creates no web view, and again after destroyWebView; the methods that
     * use it check for null first.
     */
    private IBaseWebView webView;
    private View errorView;
    private View loadingView;
    /**
     * 网页标题
     */
    private String pageTitle;
    /**
     * 家长验证的回调
     */
    private Subscription parentVerifySubscription;
    /**
     * 当前url
     */
    private String currentUrl;
    /**
     * 是否添加请求头
     */
    private boolean addHeaderFlag;
    /**
     * Fixed at construction; when true, video-play links on the listed hosts open in a Custom Tab
     * instead of inside the page.
     */
    private final boolean customTabsEnabled;

    /**
     * 关闭请求
     * 具体实现由外部决定
     */
    protected abstract void onCloseRequested();

    /**
     * Passes null attributes and turns Custom Tabs off.
     */
    public CommonWebView(Context context) {
        this(context, null, false);
    }

    /**
     * customTabsEnabled must not be null, because it is unboxed into the final boolean field.
     */
    public CommonWebView(Context context, AttributeSet attrs, Boolean customTabsEnabled) {
        super(context, attrs);
        this.customTabsEnabled = customTabsEnabled;
        // Runs from the constructor, so overridden hooks such as getJsOperation, getErrorView,
        // getLoadingView, shouldAcceptThirdPartyCookies and getDefaultVideoPoster execute before
        // any subclass field initialisers.
        initWebView();
    }

    /**
     * 设置是否添加请求头
     *
     * @param flag 添加请求头标志
     */
    public void setAddHeaderFlag(boolean flag) {
        // Read only on the next non-script loadUrl; javascript: URLs never carry headers.
        addHeaderFlag = flag;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * @return 返回键是否被WebView消费掉
     */
    public boolean goBack() {
        if (webView == null) {
            return false;
        }
        // When there is history, it steps back and returns true, so the caller should not handle
        // the back press itself; the error view is hidden so a failed load's overlay does not
        // cover the earlier page.
        if (webView.webViewCanGoBack()) {
            webView.webViewGoBack();
            hideErrorView();
            return true;
        }
        return false;
    }

    /**
     * 加载Url
     */
    public void loadUrl(String url) {
        if (webView != null) {
            // An empty argument falls back to the remembered URL; this is how loadCurrentUrl
            // reloads by passing null.
            if (TextUtils.isEmpty(url)) {
                url = currentUrl;
            }
            // When both are empty nothing loads; only debug builds show a toast.
            if (TextUtils.isEmpty(url)) {
                if (AppContextHolder.isDebug()) {
                    ToastUtil.showToastShort("Url地址为空");
                }
            } else if (url.startsWith("javascript:")) {
                webView.loadUrl(url);
            } else {
                // Stored before the scheme is added, so a reload repeats the same prefixing.
                currentUrl = url;
                if (!TextUtils.isEmpty(url)) {
                    hideErrorView();
                    showLoadingView();
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    if (addHeaderFlag) {
                        // The header map goes along with the URL only in this branch; WebData
                        // supplies both arguments for the load.
                        WebData webData = new WebData(url, headers);
                        webView.loadUrl(webData.getName(), webData.getHeaders());
                    } else {
                        webView.loadUrl(url);
                    }

                }
            }
        }
    }

    private void initWebView() {
        // The manager builds the web view with the JS bridge from getJsOperation; if it returns
        // null, the overlays are still added but every setup step returns early.
        webView = WebViewManager.getService().createBaseWebView(getContext(), getJsOperation());
        if (webView != null) {
            View webViewView = webView.getWebView();
            webViewView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added first, so the error and loading views added later are drawn above the page.
            addView(webViewView);
            // Cookie and helper setup only happens when the underlying view is a platform WebView.
            if (webViewView instanceof WebView) {
                if (shouldAcceptThirdPartyCookies()) {
                    //需要保留Cookie的
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptThirdPartyCookies((WebView) webViewView, true);
                    PaoWebViewHelper.configWebView((WebView) webViewView);
                }
                isCustomTabsEnabled();
            }
        }

        // Both factory hooks are called only here, once per instance.
        errorView = getErrorView();
        if (errorView != null) {
            addView(errorView);
        }
        loadingView = getLoadingView();
        if (loadingView != null) {
            addView(loadingView);
        }
        // Clients are installed after the overlay fields are set, so the callbacks that toggle
        // them see the final views.
        setupClients();
        setErrorViewClickListener();
    }

    /**
     * 错误界面，点击之后重新加载网页
     */
    private void setErrorViewClickListener() {
        if (errorView == null) {
            return;
        }
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCurrentUrl();
            }
        });
    }

    /**
     * 重新加载当前链接
     */
    private void loadCurrentUrl() {
        // When offline it shows a toast and leaves the error view up; otherwise it reloads
        // currentUrl, and loadUrl hides the error view.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(getContext().getString(R.string.setting_net));
            return;
        }
        loadUrl(null);
    }

    public boolean isCustomTabsEnabled() {
        return customTabsEnabled;
    }

    /**
     * No loading overlay by default; a subclass may return one, which is placed above the error
     * view.
     */
    protected View getLoadingView() {
        return null;
    }

    /**
     * 返回与网页交互的 Js 操作对象
     */
    protected BaseJsOperation getJsOperation() {
        // The returned bridge links page scripts to this view's title, overlays, close request and
        // back navigation.
        return new WebJsOperation(getContext());
    }

    /**
     * 在构造时调用，返回错误界面
     */
    protected View getErrorView() {
        View errorView = null;
        try {
            // Inflated with no parent, so the full-size layout params are set by hand; any failure
            // returns null, and the error-view helpers then do nothing.
            errorView = LayoutInflater.from(getContext()).inflate(R.layout
                    .layout_default_webview_error, null);
            errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
            errorView = null;
        }
        return errorView;
    }

    /**
     * 浏览器的一些回调设置放在这
     */
    private void setupClients() {
        setupWebViewClient();
        setupChromeClient();
        setupDownloadListener();
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showErrorView() {
        // Hides the loading view first, so a failed load never shows both overlays.
        hideLoadingView();
        if (errorView == null) {
            return;
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        if (errorView == null) {
            return;
        }
        errorView.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        // Loading is not shown while the error view is visible; the callers loadUrl and goBack
        // hide the error view before this.
        if (errorView != null) {
            if (errorView.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void destroyWebView() {
        if (webView != null && webView.getWebView() != null) {
            // Also removes the overlays; afterwards loads, back and reload are no-ops because
            // webView is null.
            removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Pairs with onPauseWebView, so the parent-verify subscription exists only between resume and
     * pause.
     */
    public void onResumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
        // 注册家长验证的回调
        registerParentVerify();
    }

    public void onPauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
        // 解注册家长验证的回调
        unregisterParentVerify();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 解注册家长验证的回调
     */
    private void unregisterParentVerify() {
        if (parentVerifySubscription != null) {
            parentVerifySubscription.unsubscribe();
            parentVerifySubscription = null;
        }
    }

    /**
     * 注册家长验证的回调
     */
    private void registerParentVerify() {
        // The null check makes a repeated resume subscribe only once; unregisterParentVerify
        // clears the field so the next resume subscribes again.
        if (parentVerifySubscription == null) {
            parentVerifySubscription = RxBus.get().autoUnRegister("WEBVIEW_PARENT_VERIFY",
                    String.class).subscribe(this::onParentVerifyResult);
        }
    }

    /**
     * Runs when a JSON result arrives on the "WEBVIEW_PARENT_VERIFY" bus event while subscribed.
     */
    private void onParentVerifyResult(String jsonStr) {
        DebugLog.webViewLog("registerParentVerifyObservable");
        if (webView != null) {
            DebugLog.webViewLog(jsonStr);
            AsynchronousCallbackResultBean resultBean = new Gson().fromJson(jsonStr,
                    AsynchronousCallbackResultBean.class);
            if (resultBean != null && !TextUtils.isEmpty(resultBean.getCallMethodName())) {
                // The result is turned into a string and then JSON-encoded, so it reaches the page
                // as a quoted string literal, e.g. callMethodName "onVerify" with result true
                // gives javascript:onVerify("true").
                String result = new Gson().toJson(String.valueOf(resultBean.getResult()));
                String url = "javascript:" + resultBean.getCallMethodName() + "(" + result + ")";
                webView.loadUrl(url);
            } else {
                DebugLog.webViewLog("registerParentVerifyObservable getCallMethodName error");
            }
        }
    }

    /**
     * @return default video poster
     */
    public Bitmap getDefaultVideoPoster() {
        // Default is no poster; a subclass may return one, and setupChromeClient reads it once
        // during construction.
        return null;
    }

    class WebJsOperation extends BaseJsOperation {

        WebJsOperation(Context context) {
            super(context);
        }

        @Override
        protected String getWebTitle() {
            // The title from the last onReceivedTitle, or null before any title arrives.
            return pageTitle;
        }

        @Override
        public boolean closePageImpl() {
            // Leaves closing to the subclass and always reports the request as handled.
            onCloseRequested();
            return true;
        }

        @Override
        public void startLoadingImpl() {
            showLoadingView();
        }

        @Override
        public void stopLoadingImpl() {
            hideLoadingView();
        }

        @Override
        public void updateInstallState(String packageName, String url) {

        }

        @Override
        public void goBackImpl() {
            // Posted to the UI thread because WebView history calls must run there; the boolean
            // from goBack is dropped.
            UIUtil2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            });

        }
    }

    public boolean shouldAcceptThirdPartyCookies() {
        // When an override returns true, initWebView enables third-party cookies and the helper
        // config, and shouldOverrideUrlLoading switches to host-based routing.
        return false;
    }

    private void setupChromeClient() {
        if (webView == null) {
            return;
        }
        webView.setDefaultVideoPoster(getDefaultVideoPoster());
        webView.setBBWebChromeClient(new IWebViewChromeClient() {
            @Override
            public void onReceivedTitle(IBaseWebView view, String Title) {
                pageTitle = Title;
            }

            @Override
            public void onProgressChanged(IBaseWebView view, int newProgress) {
            }

            @Override
            public void openFileChooser() {
                Intent intentVideo = BBFileUtil.choosePicture();
                // Requires the view to have been created with an Activity context, since the
                // context is cast here.
                Activity activity = (Activity) getContext();
                activity.startActivityForResult(intentVideo, FILE_CHOOSER_REQUEST_CODE);
            }
        });
    }

    private void setupWebViewClient() {
        if (webView == null) {
            return;
        }
        webView.setBBWebViewClient(new IWebViewClient() {
            @Override
            public void onPageFinished(IBaseWebView view, String url) {
                // Page start shows the loading view, finish hides it, and any received error shows
                // the error view.
                hideLoadingView();
            }

            @Override
            public void onPageStarted(IBaseWebView view, String url, Bitmap favicon) {
                showLoadingView();
            }

            @Override
            public void onReceivedError(IBaseWebView view, int errorCode, String description, String failingUrl) {
                showErrorView();
            }

            @Override
            public void onReceivedSslError(IBaseWebView view) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(IBaseWebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                final Uri uri = Uri.parse(url);
                if (uri == null) {
                    return false;
                }
                // Simple routing, used when the cookie policy is off or the view is not a platform
                // WebView: http/https stay in the page, and other schemes go to an ACTION_VIEW
                // intent and count as handled even when no app opens them.
                if (!shouldAcceptThirdPartyCookies() || !(view.getWebView() instanceof WebView)) {
                    if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                        return false;
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            App.get().getCurrentActivity().startActivity(intent);
                        } catch (Exception e) {
                            DebugLog.error("not http or https");
                        }
                        return true;
                    }
                }
                WebView webView = (WebView) view.getWebView();
                if (url.startsWith("http") || url.startsWith("https")) {

                    String hostOld;
                    String hostNew;
                    try {
                        hostOld = new URL(webView.getUrl()).getHost();
                    } catch (MalformedURLException e) {
                        return false;
                    }
                    hostNew = uri.getHost();
                    // Checked before the host comparison, so video-play links leave the page even
                    // on the same host; if the launch throws, routing falls through to the host
                    // check.
                    if (customTabsEnabled && isVideoPlayUri(uri)) {
                        try {
                            new CustomTabsIntent.Builder().build().launchUrl(App.get().getCurrentActivity(), uri);
                            return true;
                        } catch (Exception e) {
                            DebugLog.error("not http or https");
                            e.printStackTrace();

                        }

                    }
                    if (hostOld.equals(hostNew)) {
                        //和当前url相同则不拦截
                        return false;
                    }

                    // With no current activity, or when the tab fails to open, it returns false
                    // and the page loads the link itself.
                    if (App.get().getCurrentActivity() != null) {
                        try {
                            new CustomTabsIntent.Builder().build().launchUrl(App.get().getCurrentActivity(), uri);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    try {
                        // Non-web schemes are handed to another app and always count as handled.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        App.get().getCurrentActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.d("TAG", "Failed to load URL with scheme:" + uri.getScheme());
                    }
                    return true;
                }

                return false;
            }
        });
    }

    private boolean isVideoPlayUri(Uri uri) {
        //大小写敏感
        if (uri == null || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        // The host must match exactly, but the path is matched case-insensitively, e.g. path
        // "/VideoPlay/12" on a listed host matches.
        switch (uri.getHost()) {
            case HIKID_HOST:
            case MAGICKID_HOST:
            case HIKIDS_HOST:
                String path = uri.getPath();
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                return path.toLowerCase().contains("videoplay");
            default:
                return false;
        }
    }


    private void setupDownloadListener() {
        if (webView == null) {
            return;
        }
        // The download URL is handed to the system as a VIEW intent; the new-task flag lets it
        // start from a context that is not an Activity, and a missing handler is only logged.
        webView.setBBDownloadListener(new IWebViewDownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                // 得到下载的链接
                Uri uri = Uri.parse(url);
                // 交给系统打开该链接
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // 以新任务启动
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.d("TAG", "Failed to open download URL with scheme:" + uri.getScheme());
                }
            }
        });
    }

}
