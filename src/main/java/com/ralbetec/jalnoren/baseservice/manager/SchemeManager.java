/*
 * Turns incoming jalnoren scheme URIs into an open-url string that the router later opens. The
 * URI's host must equal the app package name and its path must hold a "push/" route. handlerScheme
 * checks and URL-decodes an intent's data and saves it through ClientRegistry. It then sends
 * deep-link paths to dealWithDeepLink and all others to dealWithDefault, which rewrites the URI to
 * the hwpush form and calls dealWithPush; both end in startApp when no main activity exists, or
 * else in hotStart, which hands the string to startSplashAct. The openUrl field holds the one
 * pending string, which openProtocolUrl opens and clears once the welcome scene is reached.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.activity.BaseSchemeActivity;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAdBaseHelper;
import com.ralbetec.jalnoren.network.ClientRegistry;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * scheme管理类，解析scheme
 */
public class SchemeManager {
    private static final String TAG = "SchemeManager";
    /**
     * Volatile so the double-checked locking in get never hands out a partly built instance.
     */
    private static volatile SchemeManager instance;
    private static final String INTENT_TRACK_ID = "TrackID";
    public static final String SCHEME_OPEN_URL = "SCHEME_OPEN_URL";

    private SchemeManager() {
    }

    private static final String PATH_DEEPLINK = "hwdeeplink";

    private static final String HOST = AppContextHolder.getPackageName();

    private static final String PATH_SUB = "/";

    private static final String HOST_WITH_SUB = HOST + PATH_SUB;

    private static final String SCHEME = "jalnoren:";

    private static final String URL = SCHEME + "//" + HOST + PATH_SUB;

    private static final String PATH_PUSH = "hwpush";

    private static final String PATH_DIRECT = "direct";

    private static final String ROUTE_START = "push/";

    private static final String ROUTE_MID = "/" + ROUTE_START;

    /**
     * The one pending open-url, set by startSplashAct or the promote-url handler and cleared by
     * openProtocolUrl or resetUrl.
     */
    private CharSequence openUrl;

    public static final String KEY_DEEPLINK = "J477E8767_8D0E_4A90_BC85_7A4D8E57CB76";
    public static final String KEY_DEFAULT = "W920B5E36_738F_17F1_8728_DABF3D65F6C1";

    /**
     * Set by onWelcomeScene; once true, startSplashAct opens a new url at once instead of leaving
     * it pending.
     */
    public boolean isWelcomeScene;

    public static SchemeManager get() {
        if (instance == null) {
            synchronized (SchemeManager.class) {
                if (instance == null) {
                    instance = new SchemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only when a live BaseSchemeActivity exists and targetName is its class name; setFlags then
     * replaces any flags the intent already had, otherwise the intent comes back unchanged.
     */
    public static Intent addFlagFromPush(Intent intent, String targetName) {
        Activity activity = AppContextHolder.getActivityByName(getChemActivityName());
        if (activity != null && TextUtils.equals(targetName, activity.getClass().getName())) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    /**
     * Opens any url already pending before raising the flag, so a url stored earlier is not lost
     * and later ones open straight away.
     */
    public void onWelcomeScene() {
        openProtocolUrl();
        isWelcomeScene = true;
    }

    public void resetUrl() {
        this.openUrl = null;
    }

    public static String getChemActivityName() {
        return BaseSchemeActivity.class.getName();
    }

    /**
     * True while a url is pending, that is until openProtocolUrl or resetUrl clears it.
     */
    public boolean hasPush() {
        return !TextUtils.isEmpty(openUrl);
    }

    /**
     * Set when the path contains "/direct/push/"; nothing in this class sets it back to false.
     */
    public boolean isSplashNoAd = false;

    public void handlerScheme(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            Log.e(TAG, "SchemeManager: scheme =" + scheme + ",host = " + host + ",path = " + path);
            // URIs without a scheme or host, or whose host is not the package name, are ignored,
            // as are an empty path and a bare "/".
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || !HOST.equals(host)) return;
            if (TextUtils.isEmpty(path) || PATH_SUB.equals(path)) {
                return;
            }
            // Only paths holding "/push/" or starting with "push/" are handled; any other URI
            // passes through with no effect.
            if (path.contains(ROUTE_MID) || path.startsWith(ROUTE_START)) {
                String protocolUrl;
                try {
                    // The whole URI is decoded, not just the path; a malformed escape throws
                    // IllegalArgumentException and the raw string is kept instead.
                    protocolUrl = URLDecoder.decode(intent.getData().toString(), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    protocolUrl = intent.getData().toString();
                }
                ClientRegistry.getDefault().saveUrl(protocolUrl);
                // The decoded form replaces the intent's data, so the deal methods below read the
                // decoded URI.
                intent.setData(Uri.parse(protocolUrl));
                if (path.startsWith(PATH_SUB + PATH_DEEPLINK)) {
                    dealWithDeepLink(intent);
                } else {
                    if (path.contains(PATH_SUB + PATH_DIRECT + ROUTE_MID)) {
                        isSplashNoAd = true;
                    }
                    dealWithDefault(intent);
                }
            }
        }
    }

    public void dealWithDefault(Intent intent) {
        try {
            String dataString = intent.getData().toString();

            AiolosAnalysisManager.getInstance().recordEvent(KEY_DEFAULT, dataString);
            StringBuilder builder = new StringBuilder(dataString);
            // With no "push/" in the string the index is -1, substring throws, and the catch below
            // ends the call without routing anything.
            int index = builder.indexOf(ROUTE_START);
            intent.setData(Uri.parse(URL + PATH_PUSH + PATH_SUB + builder.substring(index)));
            Log.e(TAG, "dealWithDefault: " + intent.getData().toString());
            dealWithPush(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dealWithDeepLink(Intent intent) {
        String deepLink = intent.getData().toString().replace(PATH_DEEPLINK + PATH_SUB, "");
        try {
            AiolosAnalysisManager.getInstance().recordEvent(KEY_DEEPLINK, deepLink);
            // Nothing is routed without a current activity to start from; with no main activity
            // yet the app is launched cold, otherwise the running app is reused.
            if (AppContextHolder.getCurrentActivity() != null) {
                if (BBAppHelper.getMainActivity() == null) {
                    startApp(deepLink);
                } else {
                    hotStart(intent, deepLink);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startApp(String openUrl) {
        Intent launchIntent = AppContextHolder.getContext().getPackageManager().getLaunchIntentForPackage(AppContextHolder.getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.putExtra(SCHEME_OPEN_URL, openUrl.replace(HOST_WITH_SUB, ""));
        AppContextHolder.getCurrentActivity().startActivity(launchIntent);
    }

    /**
     * Same branching as dealWithDeepLink, but strips "hwpush/" and records no analysis event.
     */
    public void dealWithPush(Intent intent) {
        String push = intent.getData().toString().replace(PATH_PUSH + PATH_SUB, "");
        try {
            if (AppContextHolder.getCurrentActivity() != null) {
                if (BBAppHelper.getMainActivity() == null) {
                    startApp(push);
                } else {
                    hotStart(intent, push);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hot start: the same "p/"-stripped string goes into the intent extra, and startSplashAct
     * picks it up at once.
     */
    private void hotStart(Intent intent, String push) {
        //将Push的内容向路由进行传递
        intent.putExtra(SCHEME_OPEN_URL, push.replace(HOST_WITH_SUB, ""));
        startSplashAct(intent);
    }

    public void handlerSchemeFromAiolosPromoteUrl(String promoteUrl) {
        if(TextUtils.isEmpty(promoteUrl)){
            LogUtil.e(TAG, "TextUtils.isEmpty(promoteUrl)");
            return;
        }
        if (!TextUtils.isEmpty(openUrl)) {
            LogUtil.e(TAG, "已经存在openUrl1111:" + openUrl);
            return;
        }
        Uri uri = Uri.parse(promoteUrl);
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();

            LogUtil.e(TAG, "SchemeManager: scheme =" + scheme + ",host = " + host + ",path = " + path);
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || !HOST.equals(host)) return;
            if (TextUtils.isEmpty(path) || PATH_SUB.equals(path)) {
                return;
            }
            if (!(path.contains(ROUTE_MID) ||path.startsWith(ROUTE_START))) {
                LogUtil.e(TAG, "如果路由中没有 "+ROUTE_MID+" 或者 "+ROUTE_START);
                return;
            }
            try {
                String protocolUrl = URLDecoder.decode(promoteUrl, "UTF-8");
                ClientRegistry.getDefault().saveUrl(protocolUrl);
                StringBuilder builder = new StringBuilder(protocolUrl);
                int index = builder.indexOf(ROUTE_START);
                String url = URL + PATH_PUSH + PATH_SUB + builder.substring(index);
                LogUtil.e(TAG,"handlerSchemeFromAiolosPromoteUrl url: "+ url);
                String push = url.replace(PATH_PUSH + PATH_SUB, "");
                if (!TextUtils.isEmpty(openUrl)) {
                    LogUtil.e(TAG, "已经存在openUrl2222:" + openUrl);
                    return;
                }
                openUrl = push.replace(HOST_WITH_SUB, "");
                LogUtil.e(TAG, "handlerSchemeFromAiolosPromoteUrl openUrl: " + openUrl);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG,"push error:" + e);
            }
        }
    }

    /**
     * Moves the extra into openUrl; an intent without it sets openUrl to null. The extra is then
     * emptied so a later read of the same intent finds nothing. The url opens at once only after
     * the welcome scene; before that, onWelcomeScene opens it.
     */
    public void startSplashAct(Intent intent) {
        if (intent != null) {
            this.openUrl = intent.getStringExtra(SCHEME_OPEN_URL);
            BizAdBaseHelper.getInstance().setBusinessInfoFromIntent(intent);
            intent.putExtra(SCHEME_OPEN_URL, "");
            if(isWelcomeScene){
                openProtocolUrl();
            }
        }
    }

    /**
     * Opens the url through BBRoute and clears the field, so each url is opened at most once.
     */
    private void openProtocolUrl() {
        if(!TextUtils.isEmpty(this.openUrl)){
            BBRoute.openProtocol(4, openUrl.toString());
            this.openUrl = null;
        }
    }

    private String getHost() {
        return AppContextHolder.getPackageName();
    }
}
