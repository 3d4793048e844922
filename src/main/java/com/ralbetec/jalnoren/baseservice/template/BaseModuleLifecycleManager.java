/*
 * Keeps lifecycle listeners that are BBAppModule instances in two lists, split by each module's
 * callbackOnUIThread() answer, and leaves every other listener to the parent manager. Both the
 * broadcast and the first-handler query return early while AppModuleManager reports no agreement.
 * In a broadcast, UI-thread modules run inline on the main thread or are posted through
 * HandlerUtil. The other modules are queued on AppCallbackThreadManager, and the parent's own
 * listeners are called last on the calling thread. Module callbacks may therefore still be pending
 * when the broadcast returns.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Looper;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.core.AppCallbackThreadManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：生命周期
 */
public class BaseModuleLifecycleManager<T> extends BaseLifecycleManager<T> {

    List<T> moduleList = new ArrayList<>();
    List<T> moduleList_UIThread = new ArrayList<>();

    @Override
    public void addListener(T listener) {
        if (null != listener) {
            try {
                if (listener instanceof BBAppModule) {
                    // A module already in either list is ignored, so registering it twice never
                    // produces two callbacks.
                    if (moduleList.contains(listener) || moduleList_UIThread.contains(listener)) {
                        return;
                    }
                    BBAppModule baseAppModule = (BBAppModule) listener;
                    // The list is chosen once, at registration; if the module's
                    // callbackOnUIThread() answer changes later, the module does not move.
                    List<T> list = baseAppModule.callbackOnUIThread() ? moduleList_UIThread : moduleList;
                    list.add(listener);
                } else {
                    super.addListener(listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 默认所有的Module生命周期都在新线程处理。
    @Override
    protected boolean callbackOnNewThread() {
        // A subclass that returns false gets a fully synchronous broadcast on the calling thread,
        // with the UI-thread list first.
        return true;
    }

    @Override
    protected void forEachListener(final BaseLifecycleManager.Callback<T> callback) {

        if (!AppModuleManager.get().isAgreement()) {
            return;
        }

        if (!callbackOnNewThread()){
            // 回调需要在UI线程执行的Listener
            forEachListener(moduleList_UIThread,callback);
            // 回调其他的Listener
            forEachListener(moduleList,callback);
        } else {
            // A caller already on the main thread runs the UI-thread modules inline and in order;
            // any other caller posts them through HandlerUtil, so they run later.
            boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
            // 回调需要在UI线程执行的Listener
            if (null != moduleList_UIThread && moduleList_UIThread.size() > 0) {
                if (!isMainThread) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            forEachListener(moduleList_UIThread, callback);
                        }
                    });
                } else {
                    forEachListener(moduleList_UIThread, callback);
                }
            }
            // 回调其他的Listener
            runOnThread(new Runnable() {
                @Override
                public void run() {
                    // The emptiness check happens when the queued task runs, not when it is
                    // queued.
                    if (null != moduleList && moduleList.size() > 0) {
                        forEachListener(moduleList, callback);
                    }
                }
            });
        }

        // Parent listeners are called right away on this thread, so they can run before the queued
        // module callbacks.
        super.forEachListener(callback);
    }

    @Override
    protected void runOnThread(Runnable runnable) {
        AppCallbackThreadManager.getInstance().post(runnable);
    }

    @Override
    protected boolean someListener(BaseLifecycleManager.Callback<T> callback) {

        if (!AppModuleManager.get().isAgreement()) {
            return false;
        }

        // Stops at the first stage that reports handling: UI-thread modules, then the other
        // modules, then parent listeners. All stages run on the calling thread, whatever
        // callbackOnNewThread() returns.
        boolean handle = someListener(moduleList_UIThread, callback);

        if (!handle) {
            handle = someListener(moduleList, callback);
        }

        if (!handle) {
            handle = super.someListener(callback);
        }

        return handle;
    }
}
