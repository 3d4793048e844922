package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.Map;

/**
 * Told the placement configs (by placement id) once they are loaded, or why not.
 */
public interface BAdConfigsListener {
    void success(Map<Integer, BPlacementConfig> placementConfigMap, Map<Integer, AdPlacement> placementMap);

    void onFail(AdError adError);

    /** The configs saved from the server have been updated (hosts that do not follow it need not implement it). */
    default void onSpUpdated() {
    }
}
