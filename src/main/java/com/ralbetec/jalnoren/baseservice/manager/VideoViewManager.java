/*
 * Lazily created process-wide instance holding a flag that gates view removal, plus one deferred
 * close action that runs when the flag is next set to true.
 */
package com.ralbetec.jalnoren.baseservice.manager;

/**
 * description ：用于控制视图移除回调
 */
public class VideoViewManager {
    private static VideoViewManager instance;
    /**
     * Starts true, so removal is allowed until a caller clears it.
     */
    private boolean allowRemoveView = true;
    // 存储待执行的关闭回调
    private Runnable pendingCloseCallback;
    
    private VideoViewManager(){

    }

    public static VideoViewManager get() {
        if (instance == null) {
            instance = new VideoViewManager();
        }
        return instance;
    }

    public boolean allowRemoveView(){
        return allowRemoveView;
    }

    public void setAllowRemoveView(boolean allowRemoveView) {
        this.allowRemoveView = allowRemoveView;

        // 当 allowRemoveView 变为 true 时，执行 pendingCloseCallback
        if (allowRemoveView && pendingCloseCallback != null) {
            // The callback is copied and cleared before run(), so it fires once even if it calls
            // setAllowRemoveView(true) again.
            Runnable callback = pendingCloseCallback;
            pendingCloseCallback = null; // 清空回调
            callback.run();
        }
    }

    // 设置待执行的关闭回调
    public void setPendingCloseCallback(Runnable callback) {
        // Replaces any earlier callback, and does not run it here even when removal is already
        // allowed.
        this.pendingCloseCallback = callback;
    }
}
