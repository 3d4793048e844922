package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad object (BNative, BInterstitial...) that last requested each placement, for the events that
 * reach a placement by its id.
 */
public class AdPlacementRequestObjectManager {
    private static final AdPlacementRequestObjectManager INSTANCE = new AdPlacementRequestObjectManager();
    private final ConcurrentHashMap<String, BBaseAd> objects = new ConcurrentHashMap<>();

    public static AdPlacementRequestObjectManager getInstance() {
        return INSTANCE;
    }

    public void addAdPlacementObject(String key, BBaseAd ad) {
        if (key != null && ad != null) {
            objects.put(key, ad);
        }
    }

    public BBaseAd getAdPlacementObject(String key) {
        return key == null ? null : objects.get(key);
    }
}
