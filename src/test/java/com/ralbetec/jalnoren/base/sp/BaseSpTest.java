/*
 * Writes string, boolean and int values to the default store from DefaultSpUtil and reads each
 * back. It then checks that allKeys, remove and contains agree, and that a removed key yields the
 * caller's default.
 */
package com.ralbetec.jalnoren.base.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.interfaces.CommitCapable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Key-value storage through the BaseSp facade; without a persist module it falls back to SharedPreferences. */
@RunWith(RobolectricTestRunner.class)
public class BaseSpTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesRoundTripAndRemove() {
        CommitCapable sp = DefaultSpUtil.getDefaultSp();
        sp.putString("name", "kiki");
        sp.putBoolean("shown", true);
        sp.putInt("count", 3);

        assertEquals("kiki", sp.getString("name", ""));
        assertTrue(sp.getBoolean("shown", false));
        assertEquals(3, sp.getInt("count", 0));
        // allKeys must list a key that was just written.
        assertTrue(sp.allKeys().contains("count"));
        sp.remove("count");
        assertFalse(sp.contains("count"));
        // After removal the caller's default of 7 comes back instead of the stored 3.
        assertEquals(7, sp.getInt("count", 7));
    }
}
