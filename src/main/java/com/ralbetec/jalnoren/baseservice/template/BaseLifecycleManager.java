/*
 * Keeps a copy-on-write list of listeners of type T and calls them through a Callback.
 * forEachListener calls every listener, on the caller's thread or through runOnThread, and does
 * nothing until AppModuleManager reports agreement. someListener stops at the first listener that
 * returns true and has no agreement check. Iteration runs over a snapshot, so listeners may add or
 * remove during a callback without a ConcurrentModificationException.
 */
package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.interfaces.ListenerRegistry;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于管理监听的基类
 *
 * @param <T> 监听类型
 */
public class BaseLifecycleManager<T> implements ListenerRegistry<T> {
    List<T> listenerList = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(T listener) {
        // Null is ignored; duplicates are kept, so a listener added twice is called twice.
        if (listener == null) {
            return;
        }
        try {
            listenerList.add(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeListener(T listener) {
        // Removes only the first matching entry; removing an absent listener does nothing.
        listenerList.remove(listener);
    }

    /**
     * Subclasses return true to move forEachListener onto runOnThread.
     */
    protected boolean callbackOnNewThread() {
        return false;
    }

    protected void runOnThread(Runnable runnable) {
        ThreadManager.run(runnable);
    }

    protected void forEachListener(Callback<T> callback) {
        if (!AppModuleManager.get().isAgreement()) {
            return;
        }
        // On the new-thread path the agreement check runs on the caller's thread, and the list may
        // change before the task runs.
        if (!callbackOnNewThread()) {
            forEachListener(listenerList, callback);
        } else {
            runOnThread(new Runnable() {
                @Override
                public void run() {
                    if (listenerList != null && listenerList.size() > 0) {
                        forEachListener(listenerList, callback);
                    }
                }
            });
        }
    }

    protected void forEachListener(List<T> listenerList, Callback<T> callback) {
        for (T listener : listenerList) {
            if (callback != null) {
                try {
                    // In release builds a failing listener is printed and the loop goes on; in
                    // debug builds the throwable propagates and later listeners are skipped. The
                    // boolean result is ignored here.
                    callback.onResult(listener);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    if (AppContextHolder.isDebug()) {
                        throw throwable;
                    }
                }
            }
        }
    }

    protected boolean someListener(Callback<T> callback) {
        return someListener(listenerList, callback);
    }

    protected boolean someListener(List<T> listenerList, Callback<T> callback) {
        if (listenerList == null || listenerList.size() == 0) {
            return false;
        }
        for (T listener : listenerList) {
            if (callback != null) {
                try {
                    // The first true stops the loop, so later listeners are not called.
                    if (callback.onResult(listener)) {
                        return true;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    if (AppContextHolder.isDebug()) {
                        throw throwable;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The return value matters only to someListener.
     */
    public interface Callback<T> {
        boolean onResult(T listener);
    }
}
