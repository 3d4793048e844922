/*
 * Checks under Robolectric that the app name string resource resolves from the built resources to
 * the product's expected name.
 */
package com.jalnoren;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appNameComesFromBuiltResources() {
        assertEquals("Jalnoren", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
