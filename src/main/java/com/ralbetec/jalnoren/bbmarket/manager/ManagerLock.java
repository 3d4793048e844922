/*
 * Eagerly created holder of SDK-wide runtime state; isLenovoPad is volatile, so a write from one
 * thread is seen by readers on others.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

/**
 * <des>SDK内共享的锁对象和运行时状态</des>
 */
public final class ManagerLock {
    private static final ManagerLock instance = new ManagerLock();

    /**
     * 联想市场是否为平板版（isMarketAvailable 检测时写入）
     */
    public volatile boolean isLenovoPad;

    public static ManagerLock getInstance() {
        return instance;
    }
}
