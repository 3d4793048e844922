package com.ralbetec.jalnoren.verify.base.config;

/**
 * UI configuration of one verify screen.
 */
public interface IVerifyUiConfig {
    int getVerifyLayoutId(boolean landScape);
}
