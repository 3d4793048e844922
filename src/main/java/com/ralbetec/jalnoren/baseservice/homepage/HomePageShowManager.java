/*
 * Coordinates the home-page display chain from static state. setHomePage registers the home
 * activity's class name and a listener. onHomePageShow asks that listener for parameters, adds the
 * activity's intent extras under EXTRAS_KEY, and runs them through the shared ChainDataListener.
 * The final result callback tells the lifecycle manager and then lets the listener show the page.
 * Only reset() restores isFirst and forceStart, and nothing runs while no listener is set.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.chainevent.ChainDataListener;
import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.base.chainevent.ChainEventCallback;
import com.ralbetec.jalnoren.base.chainevent.ChainEventUtils;
import com.ralbetec.jalnoren.base.chainevent.ChainInterceptor;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页显示管理类
 */
public final class HomePageShowManager {
    public static final String TAG = "首页弹窗链";
    public static final String EXTRAS_KEY = "home_bundle";
    /**
     * Cleared only after a completed show. If showHomePage returns false, it stays true, so the
     * next show is still treated as the first.
     */
    private static boolean isFirst = true;
    private static String homePageName;
    private static OnHomePageShowListener homePageShowListener;
    private static final ChainDataListener chainEventManager = new ChainDataListener(TAG);
    /**
     * True only for the first proceedWithCallback call after startup or after reset().
     */
    private static boolean forceStart = true;

    /**
     * @return 首页显示链，如果业务有需要添加其它拦截器，可通过此链添加拦截器
     */
    public static ChainDataListener getChainEventManager() {
        return chainEventManager;
    }

    /**
     * 添加拦截器
     *
     * @param interceptor 拦截器
     */
    public static void addInterceptor(ChainInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        chainEventManager.addInterceptor(interceptor);
    }

    /**
     * 移除拦截器
     *
     * @param interceptor 拦截器
     */
    public static void removeInterceptor(ChainInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        chainEventManager.removeInterceptor(interceptor);
    }

    /**
     * 判断是否是首次启动
     */
    private static boolean isFirstToShow() {
        return isFirst;
    }

    /**
     * Compares full class names, so it is false for subclasses and false before setHomePage gives
     * a name.
     */
    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        return TextUtils.equals(homePageName, activity.getClass().getName());
    }

    public static void onHomePageShow(Activity activity) {
        if (homePageShowListener != null) {
            Map<String, Object> params = homePageShowListener.getHomePageShowParams(isFirstToShow());
            if (activity != null) {
                // The listener may return null; a new map is made only when extras must be added.
                // A returned map is changed in place.
                if (params == null) params = new HashMap<>();
                params.put(EXTRAS_KEY, activity.getIntent().getExtras());
            }

            // isStart reports whether the chain actually started; if it did not, the manager is
            // released below.
            boolean isStart = chainEventManager.proceedWithCallback(params, forceStart, new ChainEventCallback() {
                @Override
                public void onChain(boolean isFirst, Map data, boolean forceStart, ChainEvent chainEvent) {
                    ChainEventUtils.startChain(this, isFirst, data, forceStart, chainEvent);
                }

                @Override
                public void onResult(boolean isIntercept, boolean isFirst, ChainEvent chainEvent) {
                    LogUtil.printBorder().log("AppHelper", "开始展示首页");
                    // Called before isFirst is cleared, so on the first show the lifecycle manager
                    // receives true.
                    BBHomePageLifecycleManager.getInstance().onHomePageShow(isFirstToShow());
                    if (homePageShowListener != null) {
                        Bundle bundle = null;
                        try {
                            bundle = (Bundle) chainEvent.getObject((EXTRAS_KEY));
                        } catch (Exception e) {
                        }
                        // A false result returns early, skipping the isFirst update.
                        if (!homePageShowListener.showHomePage(isFirstToShow(), bundle)) {
                            return;
                        }
                    }
                    HomePageShowManager.isFirst = false;
                }
            });

            // Cleared right after the first attempt, so later calls do not force the chain even if
            // that attempt did not start it.
            forceStart = false;

            if (!isStart) {
                chainEventManager.release();
            }
        }
    }

    /**
     * 重置首次标识
     */
    public static void reset() {
        // Also makes the chain treat its next dispatch as the first one.
        isFirst = true;
        forceStart = true;
        chainEventManager.setFirstDispatch(true);
    }

    /**
     * 设置首页和首页展示监听器
     */
    public static void setHomePage(String homePageName, OnHomePageShowListener listener) {
        HomePageShowManager.homePageName = homePageName;
        homePageShowListener = listener;
    }

}
