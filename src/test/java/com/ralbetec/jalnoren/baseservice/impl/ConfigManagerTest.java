package com.ralbetec.jalnoren.baseservice.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ralbetec.jalnoren.baseservice.module.IConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Remote config with no config received: every call goes through the IPC aspect and its closure
 * to the config module the app's start registers (PracticalConfigImpl), which answers the
 * caller's default.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void withoutModuleAnswersTheDefaults() {
        IConfigManager config = ConfigManager.getInstance();
        assertEquals("fallback", config.getConfig("matrix_x", "fallback", String.class));
        assertEquals(7, config.getConfig("matrix_x", "cat", 7));
        assertFalse(config.isEffectiveTime("matrix_x", 100L));
        assertEquals(0L, config.getStartTime("matrix_x"));
        assertNull(config.getABValue("matrix_x"));
    }
}
