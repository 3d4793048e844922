/*
 * Eager singleton that collects PreLoadCallback instances and runs them all in registration order
 * when preLoad is called. Callbacks stay registered, so each preLoad call runs every one again.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Description</b>：预加载管理者<br>
 */
public class PreLoadManager {
    private static PreLoadManager INSTANCE = new PreLoadManager();

    public static PreLoadManager getInstance() {
        return INSTANCE;
    }

    List<PreLoadCallback> preLoadCallbackList = new ArrayList<>();

    /**
     * 添加预加载回调
     */
    public void addPreLoadCallback(PreLoadCallback preLoadCallback) {
        if (preLoadCallback == null) {
            return;
        }
        if (preLoadCallbackList == null) {
            preLoadCallbackList = new ArrayList<>();
        }
        // Duplicates are detected with equals, so the same callback added twice runs only once per
        // preLoad.
        if (preLoadCallbackList.contains(preLoadCallback)) {
            return;
        }
        preLoadCallbackList.add(preLoadCallback);
    }

    /**
     * 进行预加载操作
     */
    public void preLoad() {
        if (preLoadCallbackList == null || preLoadCallbackList.size() == 0) {
            return;
        }
        //预加载进行中...
        for (PreLoadCallback preLoadCallback : preLoadCallbackList) {
            if (preLoadCallback == null) {
                continue;
            }
            try {
                preLoadCallback.onPreLoad();
            } catch (Exception e) {
                // In debug builds the exception is rethrown, ending the loop so later callbacks do
                // not run; otherwise it is printed and the loop continues with the next callback.
                if (AppContextHolder.isDebug()) {
                    throw e;
                } else {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface PreLoadCallback {
        /**
         * 进行预加载
         */
        void onPreLoad();
    }

}
