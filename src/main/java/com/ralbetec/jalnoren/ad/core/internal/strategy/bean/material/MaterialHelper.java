package com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.Random;

/**
 * Material collection (config "MaterialCollect"): when on, this share (rate, 0..1) of the shown native
 * ads is described for the stats.
 */
public class MaterialHelper {
    private static volatile boolean enable;
    private static volatile double rate;
    private static final Random RANDOM = new Random();

    public static void setEnable(boolean isEnable) {
        enable = isEnable;
    }

    public static void setRate(double collectRate) {
        rate = collectRate;
    }

    /** The material of the shown ad, or null when collection is off, not sampled, or the ad has no content. */
    public static MaterialInfoBean getMaterialInfoBean(BAdInfo adInfo) {
        if (!enable || !(rate > 0) || adInfo == null || RANDOM.nextDouble() >= rate) {
            return null;
        }
        AdNativeBean nativeBean = adInfo.getAdNativeBean();
        AdNativeContentBean content = nativeBean == null ? null : nativeBean.getContent();
        if (content == null) {
            return null;
        }
        MaterialInfoBean bean = new MaterialInfoBean();
        AdPlacement.AdUnit adUnit = adInfo.getAdUnit();
        if (adUnit != null) {
            bean.placementId = adUnit.getPlacementId();
            bean.unitId = adUnit.getUnitId();
            bean.adVertiserID = adUnit.getAdProviderType() == null ? 0 : adUnit.getAdProviderType().getIndex();
        }
        bean.materialId = content.getMaterialId();
        bean.title = content.getTitle();
        bean.description = content.getDescription();
        bean.icon = content.getIcon();
        bean.images = content.getImgList();
        bean.materialUrl = content.getMaterialUrl();
        bean.btnText = content.getBtnText();
        bean.showTime = System.currentTimeMillis() / 1000;
        return bean;
    }
}
