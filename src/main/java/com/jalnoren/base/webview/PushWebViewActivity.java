/*
 * A full-screen activity that shows a CommonWebView for a URL passed in its launch intent, with
 * extras for orientation and for whether request headers are sent. start builds that intent from
 * the application context, so it adds the new-task flag. onCreate loads the URL. The activity then
 * listens for login changes, which reload the page or jump to a saved post-login URL, and for
 * script strings posted on the WEBVIEW_LOAD_JS bus. It passes pause, resume, back and destroy on
 * to the web view.
 */
package com.jalnoren.base.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.overseas.account.base.callback.AccountCallback;
import com.ralbetec.jalnoren.utils.RxBus;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 用于打开网页的 webView 页面
 */
public class PushWebViewActivity extends BaseAppActivity {

    private Subscription loadJsSubscription;
    CommonWebView webView;
    String url;
    /**
     * Kept after onCreate so a post-login redirect loads with the same header setting as the first
     * page.
     */
    public boolean addHeader = false;
    public static final String EXTRA_URL = "URL_KEY";
    public static final String EXTRA_ADD_HEADER = "ADD_HEADER_KEY";
    public static final String EXTRA_LANDSCAPE = "LANDSCAPE_KEY";

    private AccountCallback accountCallback;
    private boolean landscape = false;

    /**
     * 启动webView
     */
    public static void start(String url, boolean landscape, boolean addHeader) {
        // Uses the application context, which is why the new-task flag is added.
        Intent intent = new Intent(AppContextHolder.getAppContext(), PushWebViewActivity.class);
        intent.putExtra(PushWebViewActivity.EXTRA_URL, url);
        intent.putExtra(PushWebViewActivity.EXTRA_LANDSCAPE, landscape);
        intent.putExtra(PushWebViewActivity.EXTRA_ADD_HEADER, addHeader);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    @Override
    protected View initContentView() {
        // Closing from the page finishes this activity, and each size change hides the navigation
        // again through the inherited hideNavigation.
        webView = new CommonWebView(this) {
            @Override
            protected void onCloseRequested() {
                finish();
            }

            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                hideNavigation();
            }
        };
        return webView;
    }

    /**
     * 方向
     */
    @Override
    protected void applyOrientation() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // When the extra is absent it defaults to the opposite of App's portrait flag; an
            // intent with no extras at all leaves landscape false.
            landscape = intent.getBooleanExtra(EXTRA_LANDSCAPE, !App.get().isPortrait);
        }
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // The back press first walks the page history and closes the activity only when there is
        // none.
        if (webView != null && webView.goBack()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any stored post-login target, so a target saved before this page opened is not
        // followed after a later login.
        SharedPrefsHelper.remove("LOGIN_GOTOURL");
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            url = intent.getExtras().getString(EXTRA_URL);
            addHeader = intent.getExtras().getBoolean(EXTRA_ADD_HEADER, false);
            // The view comes from initContentView; if there is none, the URL is not loaded.
            if (webView != null) {
                webView.setAddHeaderFlag(addHeader);
                webView.loadUrl(url);
            }
        }
        registerAccountCallback();
        registerLoadJsObservable();
        LogUtil.e("PushWebView:", "onCreate");
    }

    private void registerAccountCallback() {
        accountCallback = new AccountCallback() {
            @Override
            public void onLoginStateChange(boolean isLogin) {
                // Acts only on a login that AccountManager also reports: with no saved target the
                // current page reloads, otherwise the target loads once and is then removed.
                if (isLogin && AccountManager.getData().isLogin()) {
                    String loginGotoUrl = SharedPrefsHelper.getString("LOGIN_GOTOURL", "");
                    if (TextUtils.isEmpty(loginGotoUrl)) {
                        webView.reloadWebView();
                    } else {
                        if (webView != null) {
                            webView.setAddHeaderFlag(addHeader);
                            webView.loadUrl(loginGotoUrl);
                            SharedPrefsHelper.remove("LOGIN_GOTOURL");
                        }
                    }
                }
            }

            @Override
            public void onChangeUserData() {

            }

            @Override
            public void onChangeInAppOrder() {

            }
        };
        AccountManager.addAccountCallback(accountCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the page, then drops the bus subscription and the account callback so neither
        // keeps calling into this finished activity.
        if (webView != null) {
            webView.destroyWebView();
        }
        unregisterLoadJsObservable();
        if (accountCallback != null) {
            AccountManager.removeAccountCallback(accountCallback);
            accountCallback = null;
        }
    }

    /**
     * 注册 WEBVIEW_LOAD_JS 回调
     */
    private void registerLoadJsObservable() {
        if (loadJsSubscription == null) {
            loadJsSubscription = RxBus.get().autoUnRegister("WEBVIEW_LOAD_JS", String.class).subscribe(new Action1<String>() {
                @Override
                public void call(String loadJsStr) {
                    if (webView != null) {
                        // Each posted string goes through loadUrl: javascript: strings run in the
                        // current page, other URLs navigate, and an empty string reloads the
                        // current URL.
                        webView.loadUrl(loadJsStr);
                    }
                }
            });
        }
    }

    /**
     * 解注册 WEBVIEW_LOAD_JS 回调
     */
    private void unregisterLoadJsObservable() {
        if (loadJsSubscription != null) {
            loadJsSubscription.unsubscribe();
            loadJsSubscription = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Passing pause and resume on keeps the parent-verify subscription active only while
            // this activity is in the foreground.
            webView.onPauseWebView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResumeWebView();
        }
    }

}
