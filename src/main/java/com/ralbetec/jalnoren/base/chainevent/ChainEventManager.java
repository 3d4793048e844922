/*
 * Singleton registry, keyed by string, that pairs interceptor chains with the interceptors added
 * for them. Interceptors are kept per key in pendingEvents even before a chain is registered;
 * registerHandler then hands the whole saved list to the new chain. Later adds and removes go to
 * both the list and any live chain. Chains are held weakly, so a collected chain makes getHandler
 * return null and the calls that need it are skipped. Dispatch and data updates reach a chain only
 * when it is of the matching subtype.
 */
package com.ralbetec.jalnoren.base.chainevent;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：事件拦截管理者
 */

public class ChainEventManager {

    public static final String TAG = "ChainEventManager";

    private static ChainEventManager INSTANCE = new ChainEventManager();
    private Map<String, WeakReference<InterceptorChain>> handlers = new HashMap<>();
    /**
     * Each list is created as a CopyOnWriteArrayList in addEventListener and outlives removal of
     * its chain; only reset drops it.
     */
    private Map<String, List<ChainInterceptor>> pendingEvents = new HashMap<>();

    public static ChainEventManager getInstance() {
        return INSTANCE;
    }

    InterceptorChain getHandler(String key) {
        // Returns null both for an unknown key and for a chain that has already been collected.
        WeakReference weakRef = handlers.get(key);
        return weakRef == null ? null : (InterceptorChain) weakRef.get();
    }

    /**
     * 移除拦截器
     */
    public void removeEventListener(String key, ChainInterceptor event) {
        if (event == null) {
            return;
        }
        try {
            List events = pendingEvents.get(key);
            if (events != null) {
                events.remove(event);
            }

            InterceptorChain handler = getHandler(key);
            if (handler != null) {
                handler.removeInterceptor(event);
            }
        } catch (Exception e) {
            // Debug builds rethrow so the failure surfaces; other builds only print the stack
            // trace.
            if (AppContextHolder.isDebug()) throw e;
            e.printStackTrace();
        }
    }

    public void removeHandler(String key) {
        handlers.remove(key);
    }

    /**
     * Drops the saved interceptors, so a later registerHandler for this key hands over none, and
     * clears the live chain.
     */
    public void reset(String key) {
        pendingEvents.remove(key);
        InterceptorChain handler = getHandler(key);
        if (handler != null) {
            handler.clear();
        }
    }

    public void updateParam(String key, String param) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        InterceptorChain handler = getHandler(key);
        // Only chains that implement ChainDataListener take the update; other chains ignore it.
        if (handler != null && handler instanceof ChainDataListener) {
            ((ChainDataListener) handler).updateData(param);
        }
    }

    /**
     * 添加拦截器
     */
    public void addEventListener(String listener, ChainInterceptor event) {
        if (event == null) {
            return;
        }

        if (TextUtils.isEmpty(listener)) {
            return;
        }
        try {
            List<ChainInterceptor> eventList = pendingEvents.get(listener);
            if (eventList == null) {
                eventList = new CopyOnWriteArrayList();
                pendingEvents.put(listener, eventList);
            }

            // An interceptor is stored once per key, and the chain gets addInterceptor only when
            // it is first stored.
            if (eventList.contains(event)) {
                return;
            }
            eventList.add(event);

            InterceptorChain handler = getHandler(listener);
            if (handler != null) {
                handler.addInterceptor(event);
            }
        } catch (Exception e) {
            if (AppContextHolder.isDebug()) throw e;
            e.printStackTrace();
        }
    }

    /**
     * 执行拦截器
     */
    @Deprecated
    public final void dispatchEvent(String key) {
        dispatchEventWithData(key, null);
    }

    public void registerHandler(String key, InterceptorChain handler) {
        handlers.put(key, new WeakReference<>(handler));

        List<ChainInterceptor> savedEvents = pendingEvents.get(key);
        // Registering a key with no saved interceptors only records the chain.
        if (savedEvents == null || savedEvents.size() <= 0) {
            return;
        }

        try {
            InterceptorChain dispatchHandler = getHandler(key);
            if (dispatchHandler != null) {
                // Example: two interceptors added under a key before any chain exists are both
                // given to the chain when it registers.
                dispatchHandler.addInterceptors(savedEvents);
            }
        } catch (Exception e) {
            if (AppContextHolder.isDebug()) throw e;
            e.printStackTrace();
        }
    }

    public final void dispatchEventWithData(String key, String param) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        InterceptorChain handler = getHandler(key);
        // Chains that are not a ChainEventInterceptor are skipped, and the dispatch result is
        // discarded.
        if (handler != null && handler instanceof ChainEventInterceptor) {
            ((ChainEventInterceptor) handler).dispatchData(param);
        }
    }
}
