/*
 * Caches one value produced by the subclass's fetch and reuses it until a time window on the
 * uptime clock has passed. Reads are lock-free while the value is fresh, while refills, refreshes
 * and manual sets run under the instance lock. A zero timestamp marks the value as never fetched
 * or invalidated.
 */
package com.ralbetec.jalnoren.base.template;

import android.os.SystemClock;

/**
 * <p>
 * 带过期时间的数据读取和缓存
 *
 */
public abstract class CachedData<T> {

    /**
     * 数据
     */
    private volatile T mValue;
    /**
     * 时效
     */
    private final long mExpireMillis;
    /**
     * 最后一次拉取的时间
     */
    private volatile long mLastFetchTime = 0;

    public CachedData(long aExpireMillis) {
        mExpireMillis = aExpireMillis;
    }

    /**
     * @return 获取新的数据，若未过期直接返回缓存数据，若过期重新拉取
     */
    public T get() {
        //缓存未过期，直接返回缓存数据
        if (!isExpired()) {
            return mValue;
        }
        //同步拉取数据
        synchronized (this) {
            //再次检查是否过期
            if (!isExpired()) {
                return mValue;
            }
            try {
                // If fetch throws, neither field changes, so the old value is returned and the
                // next get tries again.
                mValue = fetch();
                mLastFetchTime = SystemClock.uptimeMillis();
            } catch (Exception e) {
                //拉取出现异常，直接返回缓存数据，不刷新值
            }
        }
        return mValue;
    }

    /**
     * @return 直接获取缓存数据，无论是否过期
     */
    public T getCached() {
        return mValue;
    }

    /**
     * 主动使缓存数据过期，但不删除缓存数据
     */
    public void invalidate() {
        mLastFetchTime = 0;
    }

    /**
     * @return 缓存数据是否过期，若过期需要重新拉取
     */
    public boolean isExpired() {
        // Example: with a 5000 ms window, a fetch at uptime 10000 stays fresh through 15000
        // (difference 5000 is not greater) and expires at 15001.
        return mLastFetchTime == 0 || ((SystemClock.uptimeMillis() - mLastFetchTime) > mExpireMillis);
    }

    /**
     * 强制刷新数据，重新拉取数据
     */
    public T refresh() {
        synchronized (this) {
            try {
                mValue = fetch();
            } catch (Exception e) {
                //更新失败，使用旧的数据
            }
            // Unlike get, this advances the timestamp even when fetch fails, so the old value
            // counts as fresh for another full window.
            mLastFetchTime = SystemClock.uptimeMillis();
            return mValue;
        }
    }

    /**
     * 手动设置数据，并刷新缓存时间
     */
    public void set(T data) {
        synchronized (this) {
            mValue = data;
            mLastFetchTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * @return 实际拉取数据的实现
     */
    protected abstract T fetch();

}
