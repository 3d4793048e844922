/*
 * Exercises the persist module's key-value stores under Robolectric. Each test first calls start,
 * which gives AppContextHolder the application and then brings up the MMKV engine, the provider
 * and the default avatar store, in that order. One test writes through GraftSharedPrefs and reads
 * back through PersistManager, showing that both reach the same named store. It also shows that a
 * SharedPreferences-type store lands in the platform preferences file of its name. The other two
 * tests write several value types into the avatars store and read them from another edit handle,
 * including deletion and doubles that need full precision.
 */
package com.ralbetec.jalnoren.persist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcelable;

import com.ralbetec.android.base.CoreModuleAccessor;
import com.ralbetec.android.base.module.PreferenceStore;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.PersistManager;
import com.ralbetec.jalnoren.graft.core.GraftSharedPrefs;
import com.ralbetec.jalnoren.persist.core.PersistApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Key-value storage backend: the persist module behind PersistManager, BaseSp and the avatar store. */
@RunWith(RobolectricTestRunner.class)
public class PersistApiTest {

    private static void start() {
        // The context is handed over before any storage engine is started.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PersistApi.initMmkv();
        PersistApi.registerProvider();
        PersistApi.initAvatarStoreDefault();
    }

    @Test
    public void storesKeepTheirValuesUnderTheirNames() {
        start();
        GraftSharedPrefs.getInstance().putLong("k", 42L);
        GraftSharedPrefs.setGraftType("jigsaw");
        // the same file, opened again through the persist module, holds what BaseSp wrote
        assertEquals(42L, PersistManager.createSharePreference(GraftSharedPrefs.getCommonSpName(), true, PersistManager.TYPE_MMKV, null, true).getLong("k", 0));
        assertEquals("jigsaw", PersistManager.createSharePreference(GraftSharedPrefs.getCommonSpName(), true, PersistManager.TYPE_MMKV, null, true).getString(GraftSharedPrefs.GRAFT_TYPE_KEY, ""));
        // a SharedPreferences-engine store is a file of its own
        PersistManager.createSharePreference("plain", false, PersistManager.TYPE_SP).putInt("n", 7);
        assertEquals(7, RuntimeEnvironment.getApplication().getSharedPreferences("plain", 0).getInt("n", 0));
    }

    @Test
    public void avatarStoreKeepsBytesSetsAndParcelables() {
        start();
        // The values are written through this handle and read only through the second edit below,
        // so every check passes through a handle that did not write the value.
        PreferenceStore store = CoreModuleAccessor.getPersistAvatarsModule().edit("avatars");
        Bundle bundle = new Bundle();
        bundle.putString("name", "kiki");
        // A Bundle is Parcelable, so it is read back as a Parcelable and cast.
        store.putParcelable("p", bundle);
        store.putBytes("b", new byte[]{1, 2, 3});
        store.putStringSet("s", Collections.singleton("x"));
        store.putDouble("d", 0.5);

        PreferenceStore again = CoreModuleAccessor.getPersistAvatarsModule().edit("avatars");
        Parcelable read = again.getParcelable("p", null);
        assertEquals("kiki", ((Bundle) read).getString("name"));
        assertArrayEquals(new byte[]{1, 2, 3}, again.get("b", (byte[]) null));
        assertEquals(Collections.singleton("x"), again.getStringSet("s", null));
        assertEquals(0.5, again.getDouble("d", 0), 0);
        again.delete("p");
        // After delete, the null default comes back, so the key is gone rather than holding an
        // empty value.
        assertNull(again.getParcelable("p", null));
    }

    @Test
    public void avatarStoreKeepsDoublesWhole() {
        start();
        PreferenceStore store = CoreModuleAccessor.getPersistAvatarsModule().edit("avatars");
        // 0.1 has no exact binary form and 1e300 is far beyond float range, so with delta 0 the
        // double must come back bit for bit.
        store.putDouble("tenth", 0.1);
        store.putDouble("big", 1e300);
        assertEquals(0.1, store.getDouble("tenth", 0), 0);
        assertEquals(1e300, store.getDouble("big", 0), 0);
    }
}
