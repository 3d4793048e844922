/*
 * Lazily creates one MMKV store with the ID "bbmarket" in multi-process mode and hands the same
 * instance to every caller.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import com.tencent.mmkv.MMKV;

/**
 * <des>市场SDK的键值存储（MMKV，独立的存储ID）</des>
 */
public final class MmkvHelper {
    private static volatile MMKV mmkv;

    public static MMKV getMmkv() {
        // Double-checked locking: the volatile field lets the unlocked read skip the lock once the
        // store exists, and the second check stops two threads from both creating it.
        if (mmkv == null) {
            synchronized (MmkvHelper.class) {
                if (mmkv == null) {
                    // MMKV must be initialized with a context before any store is opened, so this
                    // call comes first.
                    MMKV.initialize(BBMCoreUtil.getContext());
                    mmkv = MMKV.mmkvWithID("bbmarket", MMKV.MULTI_PROCESS_MODE);
                }
            }
        }
        return mmkv;
    }

    public static MMKV getInstance() {
        return getMmkv();
    }
}
