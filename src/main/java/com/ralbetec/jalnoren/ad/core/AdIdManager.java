package com.ralbetec.jalnoren.ad.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Test ("demo") ids that replace the app's own ids when AdConfig.isUseDemoIdForApp is on. Only the ad
 * networks that publish test ids have them; every other id is kept.
 */
public class AdIdManager {
    private static final Map<AdProviderType, String> DEMO_APP_IDS = new HashMap<>();
    private static final Map<String, String> DEMO_UNIT_IDS = new HashMap<>();

    static {
        DEMO_APP_IDS.put(AdProviderType.ADMOB, "ca-app-pub-3940256099942544~3347511713");
        DEMO_UNIT_IDS.put(key(AdProviderType.ADMOB, AdParam.Banner.class), "ca-app-pub-3940256099942544/6300978111");
        DEMO_UNIT_IDS.put(key(AdProviderType.ADMOB, AdParam.Interstitial.class), "ca-app-pub-3940256099942544/1033173712");
        DEMO_UNIT_IDS.put(key(AdProviderType.ADMOB, AdParam.RewardVideo.class), "ca-app-pub-3940256099942544/5224354917");
        DEMO_UNIT_IDS.put(key(AdProviderType.ADMOB, AdParam.Native.class), "ca-app-pub-3940256099942544/2247696110");
    }

    private static String key(AdProviderType type, Class<?> paramClass) {
        return type.name() + "_" + paramClass.getSimpleName();
    }

    public static String getAppId(String appId, AdProviderType type) {
        String demo = DEMO_APP_IDS.get(type);
        return TextUtils.isEmpty(demo) ? appId : demo;
    }

    public static String getAppKey(String appKey, AdProviderType type) {
        return getAppId(appKey, type);
    }

    /**
     * The demo app id and unit id for a unit, or null when its network has none for this format. Hybrid
     * units (hybridType 1: a native ad shown as another format) take the native test unit.
     */
    public static String[] enableUseDemoId(String appId, String unitId, int hybridType, AdParam.Base param, AdProviderType type) {
        if (type == null || param == null) {
            return null;
        }
        Class<?> paramClass = hybridType == AdParam.Base.HYBRID_TYPE_NATIVE ? AdParam.Native.class : param.getClass();
        String demoUnit = null;
        for (Class<?> c = paramClass; c != null && demoUnit == null; c = c.getSuperclass()) {
            demoUnit = DEMO_UNIT_IDS.get(key(type, c));
        }
        if (demoUnit == null) {
            return null;
        }
        return new String[]{getAppId(appId, type), demoUnit};
    }
}
