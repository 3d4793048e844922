/*
 * Keeps web views in step with the process foreground state. addListener wraps a web view in a
 * ForegroundStateManager.StateListener that calls onResume when the process comes to the
 * foreground and onPause when it leaves. It registers that listener and records it by tag. Each
 * tag holds at most one listener, so removeListener can find and unregister the one addListener
 * registered.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.manager.ForegroundStateManager;
import com.ralbetec.jalnoren.baseservice.module.webview.IBaseWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 全局APP的前后台监听事件分发处理
 */
public class GlobalForegroundStateManager {
    /**
     * Created lazily on the first valid addListener; removeListener returns early while it is null
     * or empty.
     */
    private Map<String, ForegroundStateManager.StateListener> mStringForegroundStateChangeListenerMap;
    private static GlobalForegroundStateManager instance;

    public static GlobalForegroundStateManager getInstance() {
        if (instance == null) {
            synchronized (GlobalForegroundStateManager.class) {
                if (instance == null) {
                    instance = new GlobalForegroundStateManager();
                }
            }
        }
        return instance;
    }

    public void addListener(String Tag, IBaseWebView iBaseWebView) {
        if (null == iBaseWebView) {
            return;
        }
        if (TextUtils.isEmpty(Tag)) {
            return;
        }
        if (null == mStringForegroundStateChangeListenerMap) {
            mStringForegroundStateChangeListenerMap = new HashMap<>();
        }
        // Only the process-level change is acted on; the app-level callback does nothing.
        ForegroundStateManager.StateListener stateListener = new ForegroundStateManager.StateListener() {
            @Override
            public void onAppForegroundStateChange(boolean isForeground) {

            }

            @Override
            public void onProcessForegroundStateChange(boolean isForeground) {
                if (isForeground) { //表示在前台
                    iBaseWebView.onResume();
                } else {
                    iBaseWebView.onPause();
                }
            }
        };
        // Re-adding an existing tag unregisters the listener it replaces, so the old web view
        // stops receiving pause and resume calls.
        ForegroundStateManager.StateListener oldListener = mStringForegroundStateChangeListenerMap.put(Tag, stateListener);
        if (null != oldListener) {
            ForegroundStateManager.getInstance().removeListener(oldListener);
        }
        ForegroundStateManager.getInstance().addListener(stateListener);
    }

    public void removeListener(String Tag) {
        if (TextUtils.isEmpty(Tag)) {
            return;
        }
        if (null == mStringForegroundStateChangeListenerMap || mStringForegroundStateChangeListenerMap.isEmpty()) {
            return;
        }
        // The tag's listener is unregistered before its mapping is dropped.
        ForegroundStateManager.StateListener stateListener = mStringForegroundStateChangeListenerMap.get(Tag);
        ForegroundStateManager.getInstance().removeListener(stateListener);
        mStringForegroundStateChangeListenerMap.remove(Tag);
    }

}
