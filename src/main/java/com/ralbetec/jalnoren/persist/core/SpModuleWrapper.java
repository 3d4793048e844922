/*
 * Adapts a ParcelablePreferences delegate to the PreferenceStore interface. Each method checks the
 * delegate for null first. With no delegate, writes do nothing and return false, reads return the
 * caller's default, and allKeys returns an empty array. With a delegate, writes forward the value
 * and return true without checking any result, while reads return the delegate's value.
 */
package com.ralbetec.jalnoren.persist.core;

import android.os.Parcelable;

import com.ralbetec.android.base.module.LegacyStore;
import com.ralbetec.android.base.module.PreferenceStore;
import com.ralbetec.jalnoren.base.interfaces.Committable;
import com.ralbetec.jalnoren.persist.core.sp.ParcelablePreferences;

import java.util.List;
import java.util.Set;

public final class SpModuleWrapper implements PreferenceStore {
    /**
     * Public and final but may be null, and every method checks it before use.
     */
    public final ParcelablePreferences delegate;

    public SpModuleWrapper(ParcelablePreferences parcelablePreferences) {
        this.delegate = parcelablePreferences;
    }

    @Override // com.ralbetec.android.base.module.PreferenceStore
    public final PreferenceStore edit(String str) {
        // The name is ignored and this same wrapper comes back, so edit("a") and edit("b") write
        // to one store.
        return this;
    }

    @Override
    public void putObject(String str, Object obj) {
        // Both putObject overloads hand the value to LegacyStore, with this wrapper as the target
        // store.
        LegacyStore.putLegacyDefault(this, str, obj);
    }

    @Override
    public void putObject(String str, Object obj, boolean z) {
        LegacyStore.putLegacy(this, str, obj, z);
    }

    @Override
    public final boolean contains(String str) {
        Committable store = this.delegate;
        if (store != null) {
            return store.contains(str);
        }
        return false;
    }

    /**
     * Stored as the long of the double's bits, so the value is kept whole. Returns true whenever a
     * delegate exists.
     */
    @Override
    public final boolean putDouble(String str, double d) {
        Committable store = this.delegate;
        if (store != null) {
            // Example: 1.5 is written as the long 0x3FF8000000000000, and getDouble turns those
            // bits back into exactly 1.5.
            store.putLong(str, Double.doubleToRawLongBits(d));
            return true;
        }
        return false;
    }

    @Override
    public final String[] allKeys() {
        Committable store = this.delegate;
        if (store != null) {
            // A null key list from the delegate becomes an empty array, so this method never
            // returns null.
            List<String> allKeys = store.allKeys();
            if (allKeys != null) {
                return allKeys.toArray(new String[0]);
            }
            return new String[0];
        }
        return new String[0];
    }

    @Override
    public final boolean putBoolean(String str, boolean z) {
        Committable store = this.delegate;
        if (store != null) {
            store.putBoolean(str, z);
            return true;
        }
        return false;
    }

    @Override
    public final boolean getBoolean(String str, boolean z) {
        Committable store = this.delegate;
        if (store != null) {
            return store.getBoolean(str, z);
        }
        return z;
    }

    @Override
    public final boolean putInt(String str, int i) {
        Committable store = this.delegate;
        if (store != null) {
            store.putInt(str, i);
            return true;
        }
        return false;
    }

    @Override
    public final boolean putLong(String str, long j) {
        Committable store = this.delegate;
        if (store != null) {
            store.putLong(str, j);
            return true;
        }
        return false;
    }

    @Override
    public final void clear() {
        Committable store = this.delegate;
        if (store != null) {
            // Empties the whole delegate through clearAll rather than removing a single key.
            store.clearAll();
        }
    }

    @Override
    public final Parcelable getParcelable(String str, Parcelable parcelable) {
        // Parcelable, byte-array and string-set calls use methods of the ParcelablePreferences
        // type, while the other calls need only its Committable view.
        ParcelablePreferences parcelablePreferences = this.delegate;
        if (parcelablePreferences != null) {
            return parcelablePreferences.getParcelable(str, parcelable);
        }
        return parcelable;
    }

    @Override
    public final void delete(String str) {
        Committable store = this.delegate;
        if (store != null) {
            store.remove(str);
        }
    }

    @Override
    public final float getFloat(String str, float f) {
        Committable store = this.delegate;
        if (store != null) {
            return store.getFloat(str, f);
        }
        return f;
    }

    /**
     * Read through getLong, matching putDouble. With no delegate, the double default is returned
     * unchanged.
     */
    @Override
    public final double getDouble(String str, double d) {
        Committable store = this.delegate;
        if (store != null) {
            // Checking contains first lets a missing key return the caller's d directly, without a
            // call to getLong.
            if (!store.contains(str)) {
                return d;
            }
            return Double.longBitsToDouble(store.getLong(str, Double.doubleToRawLongBits(d)));
        }
        return d;
    }

    @Override
    public final boolean putBytes(String str, byte[] bArr) {
        ParcelablePreferences parcelablePreferences = this.delegate;
        if (parcelablePreferences != null) {
            parcelablePreferences.putBytes(str, bArr);
            return true;
        }
        return false;
    }

    @Override
    public final boolean putString(String str, String str2) {
        Committable store = this.delegate;
        if (store != null) {
            store.putString(str, str2);
            return true;
        }
        return false;
    }

    @Override
    public final long get(String str, long j) {
        // This long overload shares the name get with the byte-array and String overloads, and the
        // type of the default picks which delegate getter runs.
        Committable store = this.delegate;
        if (store != null) {
            return store.getLong(str, j);
        }
        return j;
    }

    @Override
    public final int getInt(String str, int i) {
        Committable store = this.delegate;
        if (store != null) {
            return store.getInt(str, i);
        }
        return i;
    }

    @Override
    public final boolean putStringSet(String str, Set<String> set) {
        ParcelablePreferences parcelablePreferences = this.delegate;
        if (parcelablePreferences != null) {
            parcelablePreferences.putStringSet(str, set);
            return true;
        }
        return false;
    }

    @Override
    public final boolean putParcelable(String str, Parcelable parcelable) {
        ParcelablePreferences parcelablePreferences = this.delegate;
        if (parcelablePreferences != null) {
            parcelablePreferences.putParcelable(str, parcelable);
            return true;
        }
        return false;
    }

    @Override
    public final Set<String> getStringSet(String str, Set<String> set) {
        ParcelablePreferences parcelablePreferences = this.delegate;
        if (parcelablePreferences != null) {
            return parcelablePreferences.getStringSet(str, set);
        }
        return set;
    }

    @Override
    public final boolean set(String str, float f) {
        // The float setter is named set rather than putFloat; it writes through the delegate's
        // putFloat and pairs with getFloat.
        Committable store = this.delegate;
        if (store != null) {
            store.putFloat(str, f);
            return true;
        }
        return false;
    }

    @Override
    public final byte[] get(String str, byte[] bArr) {
        ParcelablePreferences parcelablePreferences = this.delegate;
        if (parcelablePreferences != null) {
            return parcelablePreferences.get(str, bArr);
        }
        return bArr;
    }

    @Override
    public final String get(String str, String str2) {
        Committable store = this.delegate;
        if (store != null) {
            return store.getString(str, str2);
        }
        return str2;
    }
}
