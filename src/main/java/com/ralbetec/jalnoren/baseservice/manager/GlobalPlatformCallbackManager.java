/*
 * Singleton that forwards platform events to RxBus subscribers and to the game engine. Parent
 * verification results, loading and offline state, and media info are each posted under a fixed
 * RxBus tag, with verify results sent as JSON. The network type is pushed to the engine's
 * "CommonCallback" channel right away and, on request, again after each network change. That later
 * push uses a listener kept in the shared instance.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.NetworkStateManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.bean.AsynchronousCallbackResultBean;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyFailListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifySuccessListener;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVerifyHelper;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;

/**
 * <b>Description</b>：全局平台回调管理者<br>
 */
public class GlobalPlatformCallbackManager {

    private static final String TAG = "GlobalPlatformCallbackManager";
    /**
     * Created lazily by get(); because every caller shares it, mNetChangeListener is shared too,
     * which is what limits network-change registration to one listener.
     */
    private static GlobalPlatformCallbackManager INSTANCE;
    private NetworkStateManager.NetChangeListener mNetChangeListener;

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static GlobalPlatformCallbackManager get() {
        if (INSTANCE == null) {
            INSTANCE = new GlobalPlatformCallbackManager();
        }
        return INSTANCE;
    }

    /**
     * 发送异步回调结果
     *
     * @param callbackName 异步回调名字
     * @param isSuccess    结果是否成功
     */
    private void sendVerifyResult(String callbackName, boolean isSuccess) {
        // A null or empty name is logged and the outcome is dropped, so nothing is posted for this
        // verification.
        if (TextUtils.isEmpty(callbackName)) {
            LogUtil.e(TAG, "callbackName is null");
            return;
        }
        AsynchronousCallbackResultBean asynchronousCallbackResultBean = new AsynchronousCallbackResultBean();
        asynchronousCallbackResultBean.setCallMethodName(callbackName);
        asynchronousCallbackResultBean.setResult(isSuccess);
        // Subscribers to "WEBVIEW_PARENT_VERIFY" receive the bean serialized to a JSON string by
        // Gson, not the bean object.
        RxBus.get().post("WEBVIEW_PARENT_VERIFY", new Gson().toJson(asynchronousCallbackResultBean));
    }

    /**
     * 隐藏加载loading
     */
    public void hideLoading() {
        // Shares the "WEBVIEW_LOADING_LOGIC" tag with showLoading; subscribers tell the two apart
        // only by the boolean, false here.
        RxBus.get().post("WEBVIEW_LOADING_LOGIC", false);
    }

    /**
     * If the verify module is disabled this returns with no callback at all, so callbackName never
     * receives a result. Otherwise the verification is shown on the current activity, and which
     * listener fires decides whether true or false is sent back.
     */
    public void parentCheck(String title, String callbackName) {
        if (!BizVerifyHelper.getInstance().isModuleEnable()) {
            return;
        }
        IVerify.Builder builder = new IVerify.Builder()
                .setTitleKind(1)
                .setRequestVoice(BizVerifyHelper.getInstance().isBizVerifyRequestVoice())
                .setTitle(title)
                .setIsFromH5(true)
                .addSuccessListener(new IVerifySuccessListener() {
                    @Override
                    public void onVerifySuccess(boolean verified) {
                        // The verified argument is not read; reaching this listener alone produces
                        // a true result.
                        sendVerifyResult(callbackName, true);
                    }
                })
                .addFailListener(new IVerifyFailListener() {
                    @Override
                    public void onVerifyFail(boolean failed) {
                        // Likewise the failed argument is ignored and false is always sent.
                        sendVerifyResult(callbackName, false);
                    }
                });
        BizVerifyHelper.getInstance().showVerify(AppContextHolder.getCurrentActivity(), builder);
    }

    /**
     * 推送当前网络到游戏
     *
     * @param isNeedListenNetChanged 是否需要监听网络变化、变化后重新推送网络状态给游戏
     */
    public void postNetStateToGame(boolean isNeedListenNetChanged) {
        LogUtil.i("EngineManager", "postNetStateToGame：" + isNeedListenNetChanged);
        // This push happens on every call whatever the flag; the flag only governs pushes after
        // later network changes.
        EngineCallbackManager.gameCallback("CommonCallback", "NetState", NetUtil.getNetworkType());
        if (isNeedListenNetChanged && mNetChangeListener == null) {
            // Only the first call with true adds a listener, and it pushes the network
            // type again on every change.
            mNetChangeListener = new NetworkStateManager.NetChangeListener() {
                @Override
                public void onNetChange(Context context, Intent intent, int type) {
                    LogUtil.i("EngineManager", "onNetChange");
                    EngineCallbackManager.gameCallback("CommonCallback", "NetState", NetUtil.getNetworkType());
                }
            };
            NetworkStateManager.getInstance().addListener(mNetChangeListener);
        }
    }

    /**
     * 推送自媒体信息
     */
    public void postWeMediaInfo(String json) {
        // The json string is forwarded unchanged on "WEMEDIA_CALLBACK".
        RxBus.get().post("WEMEDIA_CALLBACK", json);
    }

    /**
     * 显示加载loading
     */
    public void showLoading() {
        RxBus.get().post("WEBVIEW_LOADING_LOGIC", true);
    }

    /**
     * 通知显示离线模式
     */
    public void showOffline() {
        // Only true is posted on "WEBVIEW_SHOW_OFFLINE"; this class has no call that posts false
        // on that tag.
        RxBus.get().post("WEBVIEW_SHOW_OFFLINE", true);
    }
}
