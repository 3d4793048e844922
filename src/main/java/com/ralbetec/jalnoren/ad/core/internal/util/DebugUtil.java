package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.BBAdPlatformHelper;

/**
 * Debug switches of the ad SDK, read at init from its preferences (set by the host's debug tools): an
 * AdMob test device id, a test GAID for own ads (prefix "bb-"), and demo ids for every network.
 */
public class DebugUtil {
    public static String admobTestId = "";
    public static String selftAdGaid = "";
    public static boolean enableDemoId;

    public static void init() {
        if (BBAdPlatformHelper.getContext() == null) {
            return;
        }
        admobTestId = SPUtil.getString(BBAdPlatformHelper.getContext(), "babybusadsdk", "debug_admob_test_id", "");
        selftAdGaid = SPUtil.getString(BBAdPlatformHelper.getContext(), "babybusadsdk", "debug_self_ad_gaid", "");
        enableDemoId = SPUtil.getBoolean(BBAdPlatformHelper.getContext(), "babybusadsdk", "debug_enable_demo_id", false);
    }
}
