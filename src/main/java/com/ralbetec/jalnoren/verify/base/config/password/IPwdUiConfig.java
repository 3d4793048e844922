package com.ralbetec.jalnoren.verify.base.config.password;

/**
 * UI configuration of the password dialog.
 */
public interface IPwdUiConfig {
}
