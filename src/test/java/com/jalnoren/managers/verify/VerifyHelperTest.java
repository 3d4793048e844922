package com.jalnoren.managers.verify;

import static org.junit.Assert.assertEquals;

import com.jalnoren.plugin.googleverify.core.GoogleVerifyForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Verify selection: the app's parental checks go through the Google verify form its module registers. */
@RunWith(RobolectricTestRunner.class)
public class VerifyHelperTest {

    @Test
    public void parentalChecksUseTheGoogleVerifyForm() {
        assertEquals(GoogleVerifyForm.class, VerifyHelper.createForm().getClass());
        assertEquals("google", VerifyHelper.createBuilder().verifyLib);
    }
}
