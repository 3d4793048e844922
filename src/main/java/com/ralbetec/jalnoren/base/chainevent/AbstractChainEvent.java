/*
 * Base for an interceptor that can hold a chain run open. When the chain calls
 * onInterceptChainEvent, the interceptor records the chain weakly and asks the subclass's
 * intercept whether to hold the run. While the run is held, cancel, complete or suspend releases
 * it and calls back into the chain with this interceptor's desc. Each of them clears the flag
 * first, so a second release call does nothing; onInterceptCompleted also drops the flag.
 */
package com.ralbetec.jalnoren.base.chainevent;

import java.lang.ref.WeakReference;

/**
 * 描述：事件拦截抽象
 */

public abstract class AbstractChainEvent extends ChainInterceptor {

    boolean intercepted = false;
    /**
     * Weak, so a held interceptor does not keep the chain alive; once the chain is collected, the
     * release methods only clear the flag.
     */
    WeakReference<ChainEvent> handlerRef;

    public AbstractChainEvent(String desc, int priority) {
        super(desc, priority);
    }

    public AbstractChainEvent(String desc) {
        super(desc);
    }


    protected abstract boolean intercept(boolean completed, ChainEvent chain);

    public ChainEvent getChainHandler() {
        return handlerRef != null ? handlerRef.get() : null;
    }

    public void cancel() {
        if (intercepted) {
            intercepted = false;
            ChainEvent handler = handlerRef != null ? handlerRef.get() : null;
            if (handler != null) {
                handler.setDispatchWhenResume(getDesc());
            }
        }
    }

    public void complete(boolean success) {
        if (intercepted) {
            intercepted = false;
            ChainEvent handler = handlerRef != null ? handlerRef.get() : null;
            if (handler != null) {
                handler.interruptWithResult(getDesc(), success);
            }
        }
    }

    @Override
    protected boolean onInterceptChainEvent(boolean completed, ChainEvent chain) {
        // The flag is set before intercept runs, so a subclass that calls complete, cancel or
        // suspend from inside intercept finds a held state. The return value of intercept then
        // overwrites the flag.
        intercepted = true;
        handlerRef = new WeakReference<>(chain);
        intercepted = intercept(completed, chain);
        if (!intercepted) {
            handlerRef = null;
        }
        return intercepted;
    }

    @Override
    protected void onInterceptCompleted() {
        super.onInterceptCompleted();
        intercepted = false;
    }

    public void suspend() {
        if (intercepted) {
            intercepted = false;
            ChainEvent handler = handlerRef != null ? handlerRef.get() : null;
            if (handler != null) {
                handler.dispatchTo(getDesc());
            }
        }
    }
}
