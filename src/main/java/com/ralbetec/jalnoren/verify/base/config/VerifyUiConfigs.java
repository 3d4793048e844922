package com.ralbetec.jalnoren.verify.base.config;

/**
 * 内部使用的工具类，用于屏蔽回调给用户的方法
 *
 */
public final class VerifyUiConfigs {

    /**
     * 获取 layoutId
     *
     * @param uiConfig  ui config
     * @param landScape is landscape
     * @param autoFix   auto fix
     * @return int
     */
    public static int resolveLayoutId(IVerifyUiConfig uiConfig, boolean landScape, boolean autoFix) {
        // autoFix does not change the result; only landScape reaches the config. uiConfig must be
        // non-null.
        return uiConfig.getVerifyLayoutId(landScape);
    }

    public static int defaultLayoutId(IVerifyUiConfig uiConfig, boolean landScape) {
        // Always 0, whatever the arguments.
        return 0;
    }


}
