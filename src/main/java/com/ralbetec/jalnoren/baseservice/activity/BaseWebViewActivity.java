/*
 * Hosts a web page in an activity and keeps a loading, error and success overlay in step with it.
 * onCreate reads the URL, inline HTML, title and flags from the intent extras, builds the web view
 * and the optional title, back, loading and error views, attaches the download, chrome and page
 * clients, then loads either the URL or the HTML. Page callbacks, a 10-second timeout runnable and
 * RxBus events all go through refreshStatusView, which guards each transition with the shared
 * status field. RxBus subscriptions, an account listener and a foreground listener are registered
 * in onCreate and released in onDestroy, and a static counter tracks how many instances are alive.
 */
package com.ralbetec.jalnoren.baseservice.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.bean.AppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.baseservice.bean.AsynchronousCallbackResultBean;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.impl.AppLaunchWarningDialogProxyManager;
import com.ralbetec.jalnoren.baseservice.logic.AndroidBug5497Workaround;
import com.ralbetec.jalnoren.baseservice.manager.GlobalForegroundStateManager;
import com.ralbetec.jalnoren.baseservice.manager.WebViewManager;
import com.ralbetec.jalnoren.baseservice.module.IBBDialogCallback;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseJsOperation;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseWebErrorLayout;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseWebLoadingLayout;
import com.ralbetec.jalnoren.baseservice.module.webview.IBaseWebView;
import com.ralbetec.jalnoren.baseservice.module.webview.IWebViewChromeClient;
import com.ralbetec.jalnoren.baseservice.module.webview.IWebViewClient;
import com.ralbetec.jalnoren.baseservice.plugins.account.IAccountStateListener;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAccountHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBase;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.utils.BBSpUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.utils.WebViewMediaPlayerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * <br> ClassName:   BaseWebViewActivity
 * <br> Description: 所有WebView ，尽量集成自此类以便后续的统一修改
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * Created in initView and set to null in onDestroy after destroy(), so callbacks that can
     * arrive later check it for null first.
     */
    protected IBaseWebView mIBaseWebView;
    public String mDefaultTitle;
    /**
     * Both default to the empty string when extras exist; loadUrl prefers mUrl and falls back to
     * mHtml only when mUrl is empty.
     */
    public String mUrl;
    public String mHtml;
    /**
     * Last title reported by the chrome client, handed back to page scripts through
     * JsOperation.getWebTitle; null until the first title arrives.
     */
    public String mWebViewTitle;
    /**
     * When true, every URL load goes through a WebData so that its header map is sent with the
     * request.
     */
    public boolean isAddHeader = false;
    private View mTitleView;
    private View mBackView;
    private BaseWebLoadingLayout mLoadingView;
    private BaseWebErrorLayout mErrorView;

    /**
     * Intent extra keys read in initData.
     */
    public static final String URL_KEY = "URL_KEY";
    public static final String HTML_KEY = "HTML_KEY";
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String ADD_HEADER_KEY = "ADD_HEADER_KEY";
    public static final String ACCOUNT_CHANGE_RELOAD_KEY = "ACCOUNT_CHANGE_RELOAD_KEY";

    public static final int REQUEST_CODE_4_PICK_IMAGE = 1001; //选择图片用到的RequestCode

    /**
     * If the state is still Loading after this delay, timeoutRunnable stops the page and switches
     * to Error.
     */
    private final long timeoutDelayMillis = 10 * 1000;

    /**
     * Waiting is only the starting value; no code path sets it again.
     */
    enum Status {
        Waiting,
        Error,
        Loading,
        Success
    }
    /**
     * Current overlay state; refreshStatusView drops repeats of it and, when asked to check,
     * refuses to leave Error or Success.
     */
    private Status status = Status.Waiting;

    private RelativeLayout rlTitle;
    private RelativeLayout rlContent;
    private RelativeLayout rootView;
    /**
     * Set on the first Success and never cleared; goBackAction walks web history only after it is
     * true.
     */
    private boolean isSucceed = false;

    /**
     * Each subscription is kept so its register method skips resubscribing while it is non-null
     * and its unregister method can unsubscribe it in onDestroy.
     */
    private Subscription mCheckHasSubObservable;
    private Subscription mParentVerifyObservable;
    private Subscription mOffLinePageObservable;
    private Subscription mLoadingPageObservable;
    private Subscription mCloseObservable;
    private Subscription mLoadJsObservable;

    private IAccountStateListener mIAccountListener;
    private boolean isAccountChangeReload = true;
    /**
     * Derived from mOpenedWebViewCount: initData adds one, onDestroy subtracts one with a floor of
     * zero. With two pages open and one destroyed, the count is 1, so the flag stays true.
     */
    public static boolean isInBaseWebViewActivity;
    private static int mOpenedWebViewCount;

    public BaseWebViewActivity() {
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    /**
     * The layout must contain the rlTitle, rlContent and root ids that initView looks up.
     */
    public View initContentView() {
        return View.inflate(this, R.layout.activity_base_webview, null);
    }

    /***
     * 创建加载界面 重写此方法可自定义加载界面
     */
    protected BaseWebLoadingLayout createLoadingLayout() {
        // The loading layout's close action finishes this activity.
        return BizBase.getInstance().createWebLoadingLayout(this, v -> finish());
    }

    /**
     * 创建错误界面 重写此方法可自定义错误界面
     */
    protected BaseWebErrorLayout createErrorLayout() {
        return BizBase.getInstance().createWebErrorLayout(this);
    }

    /**
     * 创建标题 重写此方法可自定义标题
     */
    public View createTitleLayout() {
        // The default null means no title view is added, and onNotchUpdate then skips the padding.
        return null;
    }

    /**
     * 创建返回图标 重写此方法可自定义返回图标
     */
    public View createBackLayout() {
        // The default null means no back view is added to the content area.
        return null;
    }

    /**
     * 设置走马灯的标题 重写此方法可自定义跑马灯的标题
     */
    public void setWebViewTitle(String ttile) {

    }

    @Override
    protected void onNotchUpdate(int top, int bottom, int left, int right) {
        super.onNotchUpdate(top, bottom, left, right);
        // Without a title view there is nothing to pad for the notch.
        if(mTitleView == null){
            return;
        }
        mTitleView.setPadding(top, bottom, left, 0);
    }

    /**
     * Runs in onCreate before initView and load. With no extras, mUrl and mHtml stay null and
     * isAccountChangeReload keeps its default true.
     */
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mUrl = intent.getExtras().getString(URL_KEY, "");
            mHtml = intent.getExtras().getString(HTML_KEY, "");
            mDefaultTitle = intent.getExtras().getString(TITLE_KEY, "");
            isAccountChangeReload = intent.getExtras().getBoolean(ACCOUNT_CHANGE_RELOAD_KEY, true);
            showLog("initData, mUrl=" + mUrl);
            showLog("initData, isAccountChangeReload:" + isAccountChangeReload);
            isAddHeader = intent.getExtras().getBoolean(BaseWebViewActivity.ADD_HEADER_KEY, false);
        }
        // Incremented whether or not extras were present, to pair with the decrement in onDestroy.
        mOpenedWebViewCount++;
        isInBaseWebViewActivity = true;
        /*收集隐私信息*/
        AppModuleManager.get().tryToCollectPrivacyData();
    }


    /**
     * Child order sets stacking: the web view fills rlContent first, so the back view and error
     * view added later draw above it; the loading view goes into root and so covers both the title
     * and the content.
     */
    protected void initView() {
        rlTitle = findViewById(R.id.rlTitle);
        rlContent = findViewById(R.id.rlContent);
        rootView = findViewById(R.id.root);
        mIBaseWebView = WebViewManager.getService().createBaseWebView(this, getBaseJsoOperation());
        rlContent.addView(mIBaseWebView.getWebView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleView = createTitleLayout();
        if (mTitleView != null) {
            rlTitle.addView(mTitleView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mBackView = createBackLayout();
        if (mBackView != null) {
            rlContent.addView(mBackView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mLoadingView = createLoadingLayout();
        if (mLoadingView != null) {
            rootView.addView(mLoadingView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mErrorView = createErrorLayout();
        if (mErrorView != null) {
            // Tapping the error view retries the load through clickErrorView.
            mErrorView.setOnClickListener(view -> clickErrorView());
            rlContent.addView(mErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * Must run after initView because each setup method returns early when the web view is null.
     */
    protected void initListener() {
        initWebViewDownloadListener();
        initWebViewChromeClient();
        initWebViewClient();
    }

    /**
     * 获取Js "交互类",
     * <p>
     * 注意: 重写此方法 请继承{@link JsOperation} ，放置js对象的丢失，导致BaseWebViewAcitivity 页面屏蔽的功能Js无法调用
     */
    protected BaseJsOperation getBaseJsoOperation() {
        // The returned object is handed to createBaseWebView in initView, so an override takes
        // effect only through that call.
        return new JsOperation(this);
    }

    protected void load() {
        // Offline with no inline HTML goes straight to Error. Offline with HTML still calls
        // loadUrl, which tries mUrl first if it is set.
        if (!NetUtil.isNetActive()) {//假如网络没链接，并且 没首页的html，显示错误界面
            if (TextUtils.isEmpty(mHtml)) {
                refreshStatusView(Status.Error);
                return;
            }
        }
        loadUrl();
    }

    /**
     * Chooses the source: a non-empty mUrl wins; otherwise non-empty mHtml is loaded; if both are
     * empty nothing happens.
     */
    private void loadUrl() {
        if (mIBaseWebView != null) {
            if (!TextUtils.isEmpty(mUrl)) {
                // Passing false skips the guard that blocks leaving Error, so a retry from the
                // error view can show the loading overlay again and restart the timeout.
                refreshStatusView(Status.Loading, false);
                String url = mUrl;
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                if (isAddHeader) {
                    // The URL and header map are read back from a WebData built from the URL.
                    WebData webData = new WebData(url, null);
                    mIBaseWebView.loadUrl(webData.getName(), webData.getHeaders());
                } else {
                    mIBaseWebView.loadUrl(url);
                }
            } else if (!TextUtils.isEmpty(mHtml)) {
                // Inline HTML is loaded with a null base URL, and this branch neither sets Loading
                // nor starts the timeout.
                mIBaseWebView.loadDataWithBaseURL(null, mHtml, "text/html", "utf-8", null);
            }
        }
    }


    protected void initWebViewChromeClient() {
        if (mIBaseWebView == null) {
            return;
        }
        mIBaseWebView.setBBWebChromeClient(new IWebViewChromeClient() {

            @Override
            public void onProgressChanged(IBaseWebView webView, int progress) {
            }

            @Override
            public void onReceivedTitle(IBaseWebView webView, String title) {
                // Kept for JsOperation.getWebTitle and passed on to the overridable
                // setWebViewTitle hook.
                mWebViewTitle = title;
                setWebViewTitle(title);
            }

            @Override
            public void openFileChooser() {

            }
        });
    }

    protected void initWebViewClient() {
        if (mIBaseWebView == null) {
            return;
        }
        mIBaseWebView.setBBWebViewClient(new IWebViewClient() {

            @Override
            public void onPageFinished(IBaseWebView view, String url) {
                showLog("onPageFinished");
                // Uses the checking form, so an Error already reached through a received error or
                // the timeout is not replaced by a later finish.
                refreshStatusView(Status.Success);
            }

            @Override
            public void onPageStarted(IBaseWebView view, String url, Bitmap favicon) {
                showLog("onPageStarted");
                // Also checking, so once Success or Error is reached, later page starts such as
                // in-page navigation or a reload do not bring back the overlay.
                refreshStatusView(Status.Loading);
            }

            @Override
            public void onReceivedError(IBaseWebView view, int errorCode,
                                        String description, String failingUrl) {
                // Any load error shows the error view unless Success was already reached.
                refreshStatusView(Status.Error);
            }

            @Override
            public void onReceivedSslError(IBaseWebView wView) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(IBaseWebView view, final String url) {
                // Any URL starting with "http" is left to the web view by returning false; every
                // other URL is handled here and the method returns true.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                }
                try {
                    // Otherwise allow the OS to handle things like tel, mailto, etc.
                    if (checkSchemeWhiteListed(BaseWebViewActivity.this, url)) {
                        String name;
                        boolean isMarket;
                        // The market prefix picks the dialog keyword and sets isMarket, which is
                        // passed to the dialog manager; the other whitelisted prefix takes the
                        // else branch.
                        if(url.startsWith(HwDomain.MARKET)){
                            name = "华为市场";
                            isMarket = true;
                        }else {
                            name = "华为视频";
                            isMarket = false;
                        }
                        AppLaunchWarningDialogInfo dialogInfo = new AppLaunchWarningDialogInfo();
                        dialogInfo.setPrefix("是否允许跳转至");
                        dialogInfo.setKeyword(name);
                        dialogInfo.setSuffix("继续操作？");
                        dialogInfo.setUseActivity(false);
                        AppLaunchWarningDialogProxyManager.get().showDialog(dialogInfo, new IBBDialogCallback() {
                            @Override
                            public void show() {

                            }

                            @Override
                            public void confirm() {
                                // Confirming calls openScheme, which starts the target app when
                                // one resolves and then finishes this activity.
                                openSchemeUrl(BaseWebViewActivity.this, url);
                            }

                            @Override
                            public void cancel() {
                                // Declining closes this page as well.
                                finish();
                            }

                            @Override
                            public void dismiss() {

                            }

                        }, isMarket);
                    } else {
                        // If no app can handle the scheme, startActivity throws and the catch
                        // below swallows it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        BaseWebViewActivity.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // True is returned on both paths, so the web view never tries to load a
                    // non-http URL itself.
                    return true;
                }


                return true;
            }

        });
    }


    protected void initWebViewDownloadListener() {
        if (mIBaseWebView == null) {
            return;
        }
        // A download is handed to the system as a view intent and the page closes right after
        // starting it.
        mIBaseWebView.setBBDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        goBackAction();
    }

    protected void goBackAction() {
        if (mIBaseWebView == null) {
            return;
        }
        // Before any page has finished loading, back closes the activity even if the web view has
        // history; after destroy the null check makes back do nothing.
        if (mIBaseWebView.webViewCanGoBack() && isSucceed) {
            mIBaseWebView.webViewGoBack();
        } else {
            finish();
        }
    }


    //处理错误界面重试
    private void clickErrorView() {
        // When offline, a toast is shown and the error view stays in place.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(getString(R.string.setting_net));
            return;
        }
        // Calls loadUrl rather than load, and loadUrl forces Loading without the status check, so
        // the page can leave Error.
        loadUrl();
    }

    /*
     * 重写此方法可自定义加载界面的加载过程
     */
    public void showLoadingPage() {
        // Unchecked, so the overlay can come back after Success or Error.
        refreshStatusView(Status.Loading, false);
    }

    /*
     * 重写此方法可自定义加载界面的加载完成
     */
    public void hideLoadingPage() {
        // Hides the overlay without changing status, and cancels the pending timeout so a stale
        // timer cannot flip the page to Error afterwards.
        if (mLoadingView != null) {
            mLoadingView.hideLoading();
        }
        // Removal runs on the UI thread, as does the posting of the timer in refreshStatusView.
        HandlerUtil.runOnUiThread(() -> rlContent.removeCallbacks(timeoutRunnable));
    }

    /*
     * 重写此方法可自定义加载错误界面（目前用于离线错误界面）
     */
    protected void showOffLinePage() {
        // Unchecked, so an offline event can replace Success with the error view.
        refreshStatusView(Status.Error, false);
    }

    /*
     * 重写此方法可自定义隐藏错误界面
     */
    protected void hideErrorLayout() {
        if (mErrorView != null) {
            mErrorView.hideLayout();
        }
    }

    /**
     * Checked form used by page callbacks and the timeout: once Error or Success is reached, they
     * cannot change the state.
     */
    protected void refreshStatusView(Status status) {
        refreshStatusView(status, true);
    }

    /**
     * With checkStatus true: Loading then Success is applied; a later Loading from onPageStarted
     * is rejected because the current state is Success. showLoadingPage passes false, so the same
     * Loading is applied. A null status or a repeat of the current one is always dropped.
     */
    protected void refreshStatusView(Status status, boolean checkStatus) {
        if (status == null) {
            return;
        }
        if (status == this.status) {
            return;
        }
        if (checkStatus){
            if (this.status == Status.Error || this.status == Status.Success) {
                return;
            }
        }
        // The field is updated before the view work is posted, so calls that follow at once
        // already see the new state.
        this.status = status;
        // The title bar is shown at once; the Error branch then hides it again on the UI thread.
        rlTitle.setVisibility(View.VISIBLE);//加载、错误、成功时恢复标题栏显示
        HandlerUtil.runOnUiThread(() -> {

            switch (status) {
                case Loading:
                    if (mErrorView != null) {
                        mErrorView.hideLayout();
                    }
                    if (mLoadingView != null) {
                        mLoadingView.showLoading();
                    }
                    // Removing before posting keeps at most one timer pending, so each Loading
                    // restarts the full 10-second window.
                    rlContent.removeCallbacks(timeoutRunnable);
                    rlContent.postDelayed(timeoutRunnable, timeoutDelayMillis);
                    break;
                case Error:
                    rlContent.removeCallbacks(timeoutRunnable);
                    if (mLoadingView != null) {
                        mLoadingView.hideLoading();
                    }
                    if (mErrorView != null) {
                        // The error view's back action finishes the activity.
                        mErrorView.setBackOnClickListener(view -> finish());
                        mErrorView.showNoNet();
                    }
                    rlTitle.setVisibility(View.GONE);
                    break;
                case Success:
                    // From here on, goBackAction may walk the web history.
                    isSucceed = true;
                    rlContent.removeCallbacks(timeoutRunnable);
                    // Overlays are hidden 800 ms later, while status already reads Success.
                    HandlerUtil.postTaskDelay(() -> {
                        if (mLoadingView != null) {
                            mLoadingView.hideLoading();
                        }
                        if (mErrorView != null) {
                            mErrorView.hideLayout();
                        }
                    }, 800);
                    break;
            }
        });
    }

    /**
     * Stops the page and requests Error through the checked form, so it has no effect if Success
     * or Error came first.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIBaseWebView != null) {
                mIBaseWebView.stopLoading();
            }
            refreshStatusView(Status.Error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view must exist before initView looks up its ids, initData
        // must fill mUrl and mHtml before load, and initView must create the web view before
        // initListener attaches clients.
        setContentView(initContentView());
        initData();
        initView();
        initListener();
        load();
        registerParentVerifyObservable();
        registerOffLinePageObservable();
        registerLoadingPageObservable();
        registerCheckHasSubObservable();
        registerCloseWebViewObservable();
        registerLoadJsObservable();
        initAccountLoginListener(this);
        addGlobalForegroundChangeListener();

        // Adds the test button only when its shared-preference switch is on.
        addTestBtn();

        //修复AndroidBug5497问题
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The floor of zero keeps the count from going negative.
        mOpenedWebViewCount = Math.max(0, mOpenedWebViewCount - 1);
        isInBaseWebViewActivity = mOpenedWebViewCount > 0;
        if(rlContent!=null){
            rlContent.removeCallbacks(timeoutRunnable);
        }
        // The web view is detached from rlContent before destroy, and the reference is nulled so
        // later bus events, account callbacks or back presses see null and skip.
        if (rlContent != null && mIBaseWebView != null && mIBaseWebView.getWebView() != null) {
            rlContent.removeAllViews();
            mIBaseWebView.destroy();
            mIBaseWebView = null;
        }
        unregisterParentVerifyObservable();
        unregisterCheckHasSubObservable();
        unregisterOffLinePageObservable();
        unregisterLoadingPageObservable();
        unregisterCloseWebViewObservable();
        unregisterLoadJsObservable();
        // Removed only when the account module is enabled, mirroring the add in
        // initAccountLoginListener.
        if (mIAccountListener != null && BizAccountHelper.getInstance().isModuleEnable()) {
            BizAccountHelper.getInstance().removeAccountListener(mIAccountListener);
            mIAccountListener = null;
        }
        removeGlobalForegroundChangeListener();
        WebViewMediaPlayerUtil.get().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebViewMediaPlayerUtil.get().onPause();
    }

    private void initAccountLoginListener(Context context) {
        // Clears any pending target URL stored under this activity's toString key before
        // listening, so an earlier entry is not used.
        WebViewManager.removeGoToUrlData(context.toString());
        mIAccountListener = new IAccountStateListener() {
            @Override
            public void loginStateChange(boolean loginStatus, boolean loginStatusChange) {
                showLog("loginStateChange, isLogin:" + loginStatus + "    isLoginStatusChange:" + loginStatusChange);
                // Acts only when the state actually changed. On login, a pending URL stored under
                // this activity's key is loaded, with headers when isAddHeader is set, and then
                // cleared; with no pending URL the page reloads if reloading is allowed. On logout
                // the page reloads if allowed.
                if (loginStatusChange) { //登录成功时重新鉴权并加载URL
                    if (loginStatus) {
                        String url = WebViewManager.getGoToUrlData(context.toString());
                        showLog("loginStateChange: url: " + url);
                        if(TextUtils.isEmpty(url)){
                            if(isAccountChangeReload && mIBaseWebView!=null){
                                showLog("loginStateChange, 重新加载网页");
                                mIBaseWebView.reload();
                            }else{
                                showLog("loginStateChange, isAccountChangeReload:"+isAccountChangeReload);
                                showLog("loginStateChange, mIBaseWebView != null:"+(mIBaseWebView != null));
                            }
                        }else if (mIBaseWebView != null) {
                            showLog("loginStateChange, isAddHeader： "+isAddHeader);
                            if (isAddHeader) {
                                WebData webData = new WebData(url, null);
                                mIBaseWebView.loadUrl(webData.getName(), webData.getHeaders());
                            } else {
                                mIBaseWebView.loadUrl(url);
                            }
                            // Cleared after use, so the next login reloads instead of opening the
                            // same URL again.
                            WebViewManager.removeGoToUrlData(context.toString());
                        }
                    } else {
                        if (isAccountChangeReload && mIBaseWebView != null) {
                            mIBaseWebView.reload();
                        }
                    }
                }
            }
        };
        // When the account module is disabled the listener is built but never registered.
        if (BizAccountHelper.getInstance().isModuleEnable()) {
            BizAccountHelper.getInstance().addAccountListener(mIAccountListener);
        }
    }

    /**
     * 注册事件，Js调用并通知原生处理
     */
    private void registerParentVerifyObservable() {
        if (mParentVerifyObservable == null) {
            // The JSON payload becomes a javascript: call with the result as one single-quoted
            // argument: callMethodName "onVerify" and result "ok" give
            // "javascript:onVerify('ok')". An unparsable payload makes Gson throw inside the
            // subscriber. The load is posted through HandlerUtil.post.
            mParentVerifyObservable = RxBus.get().autoUnRegister("WEBVIEW_PARENT_VERIFY", String.class).subscribe(value -> {
                showLog("registerParentVerifyObservable");
                if (mIBaseWebView != null) {
                    showLog(value);
                    Gson gson = new Gson();
                    AsynchronousCallbackResultBean result = gson.fromJson(value, AsynchronousCallbackResultBean.class);
                    if (result != null && !TextUtils.isEmpty(result.getCallMethodName())) {
                        String loadUrl = "javascript:" + result.getCallMethodName() + "('" + result.getResult() + "')";
                        HandlerUtil.post(() -> mIBaseWebView.loadUrl(loadUrl));
                    } else {
                        showLog("registerParentVerifyObservable getCallMethodName error");
                    }
                }
            });
        }
    }

    /**
     * 注销事件
     */
    private void unregisterParentVerifyObservable() {
        if (mParentVerifyObservable != null) {
            mParentVerifyObservable.unsubscribe();
            mParentVerifyObservable = null;
        }
    }

    private void unregisterCheckHasSubObservable() {
        if (mCheckHasSubObservable != null) {
            mCheckHasSubObservable.unsubscribe();
            mCheckHasSubObservable = null;
        }
    }

    /**
     * 注册事件，Js是否订阅某个事件的状态
     */
    private void registerCheckHasSubObservable() {
        if (mCheckHasSubObservable == null) {
            // Same payload shape as the parent-verify event, but the script is loaded directly in
            // the subscriber instead of being posted.
            mCheckHasSubObservable = RxBus.get().autoUnRegister("WEBVIEW_CHECK_HAS_SUB", String.class).subscribe(value -> {
                showLog("registerCheckHasSubObservable");
                if (mIBaseWebView != null) {
                    showLog(value);
                    Gson gson = new Gson();
                    AsynchronousCallbackResultBean result = gson.fromJson(value, AsynchronousCallbackResultBean.class);
                    if (result != null && !TextUtils.isEmpty(result.getCallMethodName())) {
                        String loadUrl = "javascript:" + result.getCallMethodName() + "('" + result.getResult() + "')";
                        mIBaseWebView.loadUrl(loadUrl);
                    } else {
                        showLog("registerCheckHasSubObservable getCallMethodName error");
                    }
                }
            });
        }
    }

    private void unregisterOffLinePageObservable() {
        if (mOffLinePageObservable != null) {
            mOffLinePageObservable.unsubscribe();
            mOffLinePageObservable = null;
        }
    }

    /**
     * 注册事件，离线错误处理
     */
    private void registerOffLinePageObservable() {
        if (mOffLinePageObservable == null) {
            // Only a true value shows the offline page; false is ignored.
            mOffLinePageObservable = RxBus.get().autoUnRegister("WEBVIEW_SHOW_OFFLINE", boolean.class).subscribe(value -> {
                if (value) {
                    showOffLinePage();
                }
            });
        }
    }

    private void unregisterLoadingPageObservable() {
        if (mLoadingPageObservable != null) {
            mLoadingPageObservable.unsubscribe();
            mLoadingPageObservable = null;
        }
    }

    /**
     * 注册事件，加载中事件逻辑处理
     */
    private void registerLoadingPageObservable() {
        if (mLoadingPageObservable == null) {
            // True shows the loading overlay and false hides it, each through its overridable
            // hook.
            mLoadingPageObservable = RxBus.get().autoUnRegister("WEBVIEW_LOADING_LOGIC", boolean.class).subscribe(value -> {
                if (value) {
                    showLoadingPage();
                } else {
                    hideLoadingPage();
                }
            });
        }
    }

    /**
     * 注销关闭WebView的事件
     */
    private void unregisterCloseWebViewObservable() {
        if (mCloseObservable != null) {
            mCloseObservable.unsubscribe();
            mCloseObservable = null;
        }
    }

    /**
     * 在WebView页面进行某些交互后通知主页面关闭webView
     */
    private void registerCloseWebViewObservable() {
        if (mCloseObservable == null) {
            // Any value closes the page; the payload itself is not read.
            mCloseObservable = RxBus.get().autoUnRegister("CLOSE_WEBVIEW", Boolean.class)
                    .subscribe(value -> finish());
        }
    }

    /**
     * 注册事件，收到的JS交给WebView加载
     */
    private void registerLoadJsObservable() {
        showLog("registerLoadJsObservable");
        if (mLoadJsObservable == null) {
            // The payload is passed to loadUrl unchanged, so it must already be a complete
            // "javascript:" string or URL.
            mLoadJsObservable = RxBus.get().autoUnRegister("WEBVIEW_LOAD_JS", String.class).subscribe(value -> {
                showLog("registerLoadJsObservable subscribe");
                if (mIBaseWebView != null) {
                    showLog(value);
                    mIBaseWebView.loadUrl(value);
                }
            });
        }
    }

    private void unregisterLoadJsObservable() {
        if (mLoadJsObservable != null) {
            showLog("unregisterLoadJsObservable");
            mLoadJsObservable.unsubscribe();
            mLoadJsObservable = null;
        }
    }

    /**
     * 定义交互类,WebView 通过Js与此类交互
     */
    public class JsOperation extends BaseJsOperation {

        public JsOperation(Context context) {
            super(context);
        }

        @Override
        protected String getWebTitle() {
            // Exposes the title last reported by the chrome client.
            return mWebViewTitle;
        }

        @Override
        public boolean closePageImpl() {
            // Finishes the activity and reports success to the caller.
            finish();
            return true;
        }

        @Override
        public void goBackImpl() {
            // goBackAction touches the web view, so it runs on the UI thread.
            HandlerUtil.runOnUiThread(BaseWebViewActivity.this::goBackAction);
        }

        @Override
        public void onRouteRequestCreate(BBRouteRequest bbRouteRequest) {
            BaseWebViewActivity.this.onRouteRequestCreate(bbRouteRequest);
        }

        @Override
        public void updateInstallState(String pn, String action) {

        }

        /**
         * 立即使用
         */
        @JavascriptInterface
        public void immediateUseCoupon(){
            // Annotated so page scripts can call it; the work is delegated to the overridable hook
            // on the activity.
            BaseWebViewActivity.this.immediateUseCoupon();
        }

        /**
         * 兑换码兑换成功
         */
        @JavascriptInterface
        public void redeemCodeSuccess(){
            BaseWebViewActivity.this.redeemCodeSuccess();
        }
    }

    /**
     * 页面重新激活、恢复时，重写此方法可以获取激活、唤醒参数
     */
    protected void onRouteRequestCreate(BBRouteRequest routeRequest){

    }

    /**
     * 用户兑换码兑换成功
     */
    public void redeemCodeSuccess(){


    }

    /**
     * 用户调起支付点击立即使用
     */
    public void immediateUseCoupon(){


    }

    /**
     * Scheme prefixes matched by isSchemeInWhiteList; the market prefix also decides the dialog
     * keyword.
     */
    interface HwDomain{
        /**华为应用市场域名*/
        String MARKET = "hiapp://";
        /**华为视频域名*/
        String MOVIE = "himovie://";
    }

    /**
     * Filled once by the static initializer below and only read afterwards.
     */
    private static List<String> whiteSchemeList = new ArrayList<>();

    static {
        whiteSchemeList.add(HwDomain.MARKET);
        whiteSchemeList.add(HwDomain.MOVIE);
    }

    /**
     * Static helpers that delegate to private instance members of the given activity.
     */
    static boolean checkSchemeWhiteListed(BaseWebViewActivity activity, String url) {
        return activity.isSchemeInWhiteList(url);
    }

    private boolean isSchemeInWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Prefix match; the first hit returns true, and a null or empty URL returns false before
        // the loop.
        for (String item : whiteSchemeList) {
            if (url.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    static void openSchemeUrl(BaseWebViewActivity activity, String url) {
        activity.openScheme(url);
    }

    static void logActivityMessage(BaseWebViewActivity activity, String message) {
        activity.showLog(message);
    }

    static boolean isAccountChangeReloadEnabled(BaseWebViewActivity activity){
        return activity.isAccountChangeReload;
    }

    private void openScheme(String url){
        try {
            PackageManager packageManager = getPackageManager();
            // Parses the URL as an intent URI and adds NEW_TASK; the intent starts only if some
            // activity resolves it, but the page finishes either way. A parse failure is caught
            // before finish, so the page stays open.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLog(String msg){
        // Every message in this class goes under one log tag.
        LogUtil.d("webView_tag", msg);
    }
    /**
     * 监听所有WebView的锁屏 以及 Home状态
     */
    private void addGlobalForegroundChangeListener() {
        // Registered under this activity's toString key, the same key removeListener uses, with
        // the web view as it is at the end of onCreate.
        GlobalForegroundStateManager.getInstance().addListener(this.toString(), mIBaseWebView);
    }

    /**
     * 移除监听所有WebView的锁屏 以及 Home状态
     */
    private void removeGlobalForegroundChangeListener() {
        GlobalForegroundStateManager.getInstance().removeListener(this.toString());
    }

    /**
     * 添加测试按钮，由SP开关"SP_WEBVIEW_ADD_TEST_ROUTE_BUTTON"控制
     */
    private void addTestBtn(){
        // The switch defaults to false, so without it no test overlay is added.
        if(!BBSpUtil.INSTANCE.getBoolean("SP_WEBVIEW_ADD_TEST_ROUTE_BUTTON", false)){
            return;
        }
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // A full-screen layer is added above the existing content to hold a 200 by 200 pixel
        // button in its centre.
        addContentView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button openAppBtn = new Button(this);
        RelativeLayout.LayoutParams btnLayoutParam = new RelativeLayout.LayoutParams(200, 200);
        btnLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        openAppBtn.setLayoutParams(btnLayoutParam);
        openAppBtn.setText("点击");
        openAppBtn.setOnClickListener(v -> {
            if(mIBaseWebView!= null){
                // Loads a fixed test page into the current web view, if one still exists.
                mIBaseWebView.loadUrl("https://h5-test.example/combineVip/#/test");
            }
        });
        relativeLayout.addView(openAppBtn);
    }
}
