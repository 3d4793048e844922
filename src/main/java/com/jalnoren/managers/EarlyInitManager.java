package com.jalnoren.managers;

import com.jalnoren.helper.UmpRegionHelper;

/**
 * Runs before the SDKs start: decides the consent region, which the consent module reads when it
 * starts.
 */
public class EarlyInitManager {
    private static final EarlyInitManager INSTANCE = new EarlyInitManager();

    public static EarlyInitManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        UmpRegionHelper.init();
    }
}
