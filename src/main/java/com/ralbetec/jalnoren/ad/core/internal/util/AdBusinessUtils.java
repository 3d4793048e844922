package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdBusinessUtils {
    private static final String[] NOT_COPIED = {"DestParamList", "ParentParam"};

    /**
     * Links a derived param to the param it was made from: it takes the source's shared settings (views,
     * sizes, skip views, element limit, WeMedia place), and becomes one of the source's targets, so the
     * host's later settings on the source reach it too.
     */
    public static void copyParamForReferenceType(AdParam.Base source, AdParam.Base dest) {
        if (source == null || dest == null || source == dest) {
            return;
        }
        dest.setBaseNativeViewMap(source.getBaseNativeViewMap());
        dest.setDefaultBaseNativeView(source.getDefaultBaseNativeView());
        dest.setWidthMap(source.getWidthMap());
        dest.setHeightMap(source.getHeightMap());
        dest.setBaseSkipViewMap(source.getBaseSkipViewMap());
        dest.setBaseSkipView(source.getBaseSkipView());
        dest.setTemplateIdList(source.getTemplateIdList());
        dest.setNativeElementLimit(source.getNativeElementLimit());
        dest.setWeMediaAdParam(source.getWeMediaAdParam());
        dest.setParentParam(source);
        List<AdParam.Base> targets = source.getDestParamList();
        if (targets != null) {
            synchronized (targets) {
                boolean present = false;
                for (AdParam.Base target : targets) {
                    if (target == dest) {
                        present = true;
                        break;
                    }
                }
                if (!present) {
                    targets.add(dest);
                }
            }
        }
    }

    /** The native param a hybrid helper loads with: the format's param as a native one. */
    public static AdParam.Native convertBaseToNative(AdParam.Base param) {
        AdParam.Native nativeParam = new AdParam.Native();
        convert(param, nativeParam);
        return nativeParam;
    }

    /** The template (express) param a native-express helper loads with. */
    public static AdParam.NativeExpress convertBaseToNativeExpress(AdParam.Base param) {
        AdParam.NativeExpress expressParam = new AdParam.NativeExpress();
        convert(param, expressParam);
        return expressParam;
    }

    private static void convert(AdParam.Base param, AdParam.Base target) {
        if (param == null) {
            return;
        }
        BeanPropertiesUtil.copyPropertiesExclude(param, target, NOT_COPIED);
        target.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
        copyParamForReferenceType(param, target);
    }

    /**
     * Whether a unit asks its price client-side (C2S): its network supports it, for a normal (not
     * hybrid) unit.
     */
    public static boolean isPriceC2SMode(Class<?> paramClass, AdProviderType adProviderType, int hybridType) {
        return AdProviderType.supportPriceC2SMode(adProviderType) && hybridType == AdParam.Base.HYBRID_TYPE_ORGIN;
    }

    /** The param of one ad unit of a placement: a copy of the placement's param with the unit's ids. */
    public static AdParam.Base getParamFromAdUnit(String placementId, AdParam.Base originalParam, AdPlacement.AdUnit adUnit) {
        if (originalParam == null || adUnit == null) {
            return null;
        }
        try {
            AdParam.Base newParam = (AdParam.Base) originalParam.clone();
            newParam.setAdProviderType(adUnit.getAdProviderType());
            newParam.setAppId(adUnit.getAppId());
            newParam.setAdUnitId(adUnit.getUnitId());
            newParam.setTriggerType(adUnit.getTriggerType());
            newParam.setPlacementId(placementId);
            newParam.setAppKey(adUnit.getAppKey());
            newParam.setHybridType(adUnit.getHybridType());
            newParam.setOwnData(JsonUtil.toJson(adUnit));
            newParam.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
            copyParamForReferenceType(originalParam, newParam);
            if (adUnit.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING && newParam.isPriceC2SMode()) {
                newParam.setIndependentC2S(true);
            }
            return newParam;
        } catch (Exception e) {
            LogUtil.eP(placementId, () -> "getParamFromAdUnit:" + e.getMessage());
            return null;
        }
    }
}
