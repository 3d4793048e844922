/*
 * Final utility class with two deprecated static put helpers over a PreferenceStore; one takes an
 * explicit commit flag.
 */
package com.ralbetec.android.base.module;

public final class LegacyStore {
    @Deprecated
    public static void putLegacy(PreferenceStore store, String key, Object value, boolean commit) {
    }

    @Deprecated
    public static void putLegacyDefault(PreferenceStore store, String key, Object value) {
    }
}
