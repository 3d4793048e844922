/*
 * Interceptor chain that remembers the ChainEvent of its current run in handler; createEvent sets
 * it and notifyResult clears it. While a run is held, a normal dispatch returns false and starts
 * nothing. proceedWithCallback with progress true ends the held run and starts a new one. The
 * remaining methods forward pause, resume, data or cancel calls to the held run, and do nothing
 * when no run is held.
 */
package com.ralbetec.jalnoren.base.chainevent;

import java.util.Map;

/**
 * 描述：事件拦截连处理器
 */

public class ChainEventInterceptor extends InterceptorChain {

    /**
     * Null when no run is held; every forwarding method checks it first.
     */
    private ChainEvent handler;

    public ChainEventInterceptor(String desc) {
        this(desc, null);
    }

    public ChainEventInterceptor(String desc, ChainEventCallback listener) {
        super(desc, listener);
    }

    public boolean proceedWithCallback(Map<String, Object> target, boolean progress, ChainEventCallback callback) {
        if (handler == null) {
            return super.dispatchWithListener(target, callback);
        }

        // Example: with a run held, proceed(map, false) returns false, while proceed(map, true)
        // calls end on the old run, forgets it, then dispatches map as a new run.
        if (progress) {
            handler.end();
            handler = null;
            return super.dispatchWithListener(target, callback);
        }
        return false;
    }

    @Override
    protected void notifyResult(boolean data, boolean flag, ChainEvent chainEvent) {
        super.notifyResult(data, flag, chainEvent);
        // Dropping the handler here lets the next dispatch start a fresh run instead of returning
        // false.
        handler = null;
    }

    public boolean dispatchData(String param) {
        if (handler != null) {
            return handler.dispatch(param);
        }
        return false;
    }

    @Override
    protected ChainEvent createEvent(Map<String, Object> params, ChainEventCallback callback) {
        handler = super.createEvent(params, callback);
        return handler;
    }

    public void lock() {
        if (handler != null) {
            handler.pause();
        }
    }

    public void release() {
        if (handler != null) {
            handler.resume();
        }
    }

    public boolean dispatchWithoutData() {
        return dispatchData(null);
    }

    public boolean proceedWithoutData() {
        // Goes through the overridden dispatch, so it also returns false while a run is held.
        return dispatch(null);
    }

    public boolean proceed(Map<String, Object> target, boolean force) {
        return proceedWithCallback(target, force, null);
    }

    public boolean proceedDefault(Map<String, Object> target) {
        return proceed(target, false);
    }

    public boolean proceedAlternate(Map<String, Object> target, boolean colour) {
        return proceed(target, colour);
    }

    public void cancelEvent(String desc) {
        if (handler != null) {
            handler.setDispatchWhenResume(desc);
        }
    }

    public void updateData(String data) {
        if (handler != null) {
            handler.interruptSilently(data);
        }
    }

    @Override
    public boolean dispatch(Map<String, Object> params) {
        return proceed(params, false);
    }

    public boolean isPending() {
        // Read once: the chain's thread clears the handler when a run ends.
        ChainEvent current = handler;
        return current != null && !current.isFinished();
    }

    @Override
    public boolean dispatchWithListener(Map<String, Object> target, ChainEventCallback callback) {
        return proceedWithCallback(target, false, callback);
    }
}
