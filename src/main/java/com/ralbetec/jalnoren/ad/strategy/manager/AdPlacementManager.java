/*
 * A process-wide registry keyed by placement id plus scene, holding three independent maps: the
 * load manager, the current ad param and the placement config. Each map is a ConcurrentHashMap, so
 * single puts, gets and removes may run from several threads without extra locking. Nothing ties
 * the three maps together: adding or removing in one leaves the other two untouched. Every lookup
 * builds a new BaseAdManagerKey, which works because keys compare by value.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What is live for each placement and scene: its load manager, its ad param and its placement config.
 */
public class AdPlacementManager {
    private static final AdPlacementManager INSTANCE = new AdPlacementManager();

    private final ConcurrentHashMap<BaseAdManagerKey, BaseAdLoadManager> adManagerMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<BaseAdManagerKey, AdParam.Base> adParamMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<BaseAdManagerKey, AdPlacement> adPlacementMap = new ConcurrentHashMap<>();

    public static AdPlacementManager getInstance() {
        return INSTANCE;
    }

    public void addAdManager(String placementId, String scene, BaseAdLoadManager manager) {
        // A null manager is ignored rather than stored, since ConcurrentHashMap rejects null
        // values; clearing an entry needs removeAdManager.
        if (manager != null) {
            adManagerMap.put(new BaseAdManagerKey(placementId, scene), manager);
        }
    }

    public BaseAdLoadManager getAdManager(String placementId, String scene) {
        return adManagerMap.get(new BaseAdManagerKey(placementId, scene));
    }

    public void removeAdManager(String placementId, String scene) {
        adManagerMap.remove(new BaseAdManagerKey(placementId, scene));
    }

    public void addAdParam(String placementId, String scene, AdParam.Base param) {
        if (param != null) {
            adParamMap.put(new BaseAdManagerKey(placementId, scene), param);
        }
    }

    public AdParam.Base getAdParam(String placementId, String scene) {
        return adParamMap.get(new BaseAdManagerKey(placementId, scene));
    }

    public void updateAdParam(String placementId, String scene, AdParam.Base param) {
        // Behaves exactly like addAdParam: a put replaces any earlier param for the key, and a
        // null param leaves the old one in place.
        addAdParam(placementId, scene, param);
    }

    public void removeAdParam(String placementId, String scene) {
        adParamMap.remove(new BaseAdManagerKey(placementId, scene));
    }

    public void addAdPlacement(String placementId, String scene, AdPlacement placement) {
        if (placement != null) {
            adPlacementMap.put(new BaseAdManagerKey(placementId, scene), placement);
        }
    }

    public AdPlacement getAdPlacement(String placementId, String scene) {
        return adPlacementMap.get(new BaseAdManagerKey(placementId, scene));
    }

    public void removeAdPlacement(String placementId, String scene) {
        adPlacementMap.remove(new BaseAdManagerKey(placementId, scene));
    }

    /**
     * Returns the live map itself, not a copy, so callers see and can change the registry
     * directly.
     */
    public ConcurrentHashMap<BaseAdManagerKey, AdPlacement> getAdPlacementMap() {
        return adPlacementMap;
    }

    /** A placement in one scene (a null scene is a scene of its own). */
    public static class BaseAdManagerKey {
        public final String placementId;
        public final String scene;

        public BaseAdManagerKey(String placementId, String scene) {
            this.placementId = placementId;
            this.scene = scene;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BaseAdManagerKey)) {
                return false;
            }
            BaseAdManagerKey key = (BaseAdManagerKey) o;
            // Objects.equals and Objects.hash accept nulls, so keys with null fields compare and
            // hash without exceptions; equals and hashCode must keep using the same two fields.
            return Objects.equals(placementId, key.placementId) && Objects.equals(scene, key.scene);
        }

        @Override
        public int hashCode() {
            return Objects.hash(placementId, scene);
        }

        @Override
        public String toString() {
            // For display only: ("p_1", "x") and ("p", "1_x") both print "p_1_x", and a null scene
            // prints "null", so this string is not a unique key.
            return placementId + "_" + scene;
        }
    }
}
