/*
 * Lets a business step join the home-page display chain. On interception it keeps a weak reference
 * to the event, reads the launch extras Bundle the manager stored under EXTRAS_KEY, and asks the
 * subclass whether to hold the chain. dispatch() later passes the stored event on, using getDesc()
 * as the target.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import android.os.Bundle;

import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.base.chainevent.ChainInterceptor;

import java.lang.ref.WeakReference;

/**
 * 业务定义首页显示拦截器
 */
public abstract class HomePageShowInterceptor extends ChainInterceptor {
    /**
     * Holds the value the last onHomePageShow call returned.
     */
    boolean isIntercepting;
    /**
     * Weak, so the interceptor does not keep the event alive on its own.
     */
    WeakReference<ChainEvent> eventWeakReference;

    /**
     * Does nothing if no event has been intercepted yet or the event has been collected.
     */
    public void dispatch() {
        ChainEvent chainEvent =
                eventWeakReference != null ? eventWeakReference.get() : null;
        if (chainEvent != null) {
            chainEvent.dispatchTo(getDesc());
        }
    }

    @Override
    protected boolean onInterceptChainEvent(boolean isFirst, ChainEvent chainEvent) {
        eventWeakReference = new WeakReference<>(chainEvent);
        Bundle bundle = null;
        // A missing or non-Bundle EXTRAS_KEY value, or any exception, leaves bundle null.
        try {
            bundle = (Bundle) chainEvent.getObject(HomePageShowManager.EXTRAS_KEY);
        } catch (Exception e) {
        }
        isIntercepting = onHomePageShow(isFirst, bundle);
        return isIntercepting;
    }


    /**
     * 首页显示
     *
     * @param isFirst 是否为首次启动
     */
    protected abstract boolean onHomePageShow(boolean isFirst, Bundle bundle);

}
