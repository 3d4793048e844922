package com.ralbetec.jalnoren.verify.base.config.number;

/**
 * UI configuration of the number verify screen.
 */
public interface INumberUiConfig {
}
