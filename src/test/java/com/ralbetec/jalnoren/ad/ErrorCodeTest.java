/*
 * Checks how ErrorCode.getErrorCode builds AdError values. With code 312, both sub-codes give
 * render errors, but only 50006 also counts as a show timeout. The two-argument cap error keeps
 * its code.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import org.junit.Test;

/** Rules of the SDK's errors: render failures are flagged, 50006 is a show timeout, cap texts take their detail. */
public class ErrorCodeTest {

    @Test
    public void renderErrorsAreFlaggedAndTheTimeoutCodeMarksAShowTimeout() {
        AdError timeout = ErrorCode.getErrorCode("312", "50006", "");
        assertTrue(timeout.isRenderError());
        assertTrue(timeout.isShowTimeout());

        AdError render = ErrorCode.getErrorCode("312", "50004", "");
        assertTrue(render.isRenderError());
        assertFalse(render.isShowTimeout());

        AdError cap = ErrorCode.getErrorCode("303", "placement show day cap error");
        assertFalse(cap.isRenderError());
        assertEquals("303", cap.getCode());
        // The description is the fixed cap text, a comma, then the detail passed in.
        assertEquals("Not satisfy the Cap configuration,placement show day cap error", cap.getDesc());
    }
}
