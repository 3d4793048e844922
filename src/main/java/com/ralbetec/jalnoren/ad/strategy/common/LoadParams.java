/*
 * Bundles what an ad load needs: context, placement, typed ad parameters, listener and preload
 * flag, and on construction may switch the placement's ad units to demo IDs when the platform
 * config asks for it. The context is held only softly and can be swapped or dropped through
 * updateContext and release, while updateParamForC2S overwrites the held parameters in place from
 * another parameter object.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.Collections;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 描述：加载广告参数
 */

public class LoadParams<K extends AdParam.Base>{

    /**
     * A soft reference lets the garbage collector reclaim the Context under memory pressure, so
     * getContext can return null even before release is called.
     */
    private SoftReference<Context> contextRef;
    private AdPlacement adPlacement;
    private K param;
    private LoadListener listener;
    /**
     * 是否是预加载
     */
    private boolean preload;

    public LoadParams(Context context, AdPlacement adPlacement, K param, LoadListener listener, boolean preload) {
        this.contextRef = new SoftReference<>(context);
        this.adPlacement = adPlacement;
        this.param = param;
        this.listener = listener;
        this.preload = preload;
        // Runs last so that adPlacement and param are already assigned when each unit is switched.
        enableDemoId();
    }

    private void enableDemoId() {
        try {
            // Any exception in the check or the per-unit switch is caught and printed, so
            // construction never fails here, though units handled before the failing one stay
            // switched.
            if (BBAdPlatform.getInstance().getAdConfig().isUseDemoIdForApp() && adPlacement != null
                    && adPlacement.getAdUnitList() != null && !adPlacement.getAdUnitList().isEmpty()) {
                for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
                    adUnit.enableUseDemoId(param);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdPlacement getAdPlacement() {
        return adPlacement;
    }

    public Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }

    public K getParam() {
        return param;
    }

    public LoadListener getListener() {
        return listener;
    }

    public boolean isPreload() {
        return preload;
    }

    /**
     * After release, contextRef is null and getContext returns null until updateContext supplies a
     * new context.
     */
    public void release() {
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    public void updateContext(Context context) {
        if (context == null) {
            return;
        }

        // A null context returns early and keeps the old reference; otherwise the old one is
        // cleared before the new soft reference replaces it.
        release();

        contextRef = new SoftReference<>(context);
    }

    /**
     * Copies fields onto the existing param object rather than replacing it, so anyone holding
     * that object from getParam sees the update; a null argument changes nothing, but a null held
     * param throws at the first setter.
     */
    public void updateParamForC2S(K adParam){
        if (adParam == null) {
            return;
        }
        param.setAdProviderType(adParam.getAdProviderType());
        param.setAppId(adParam.getAppId());
        param.setAdUnitId(adParam.getAdUnitId());
        param.setTriggerType(adParam.getTriggerType());
        param.setPlacementId(adParam.getPlacementId());
        param.setAppKey(adParam.getAppKey());
        param.setHybridType(adParam.getHybridType());
        param.setOwnData(adParam.getOwnData());
        AdBusinessUtils.copyParamForReferenceType(param, adParam);
        // The destination list is reset to a new empty synchronized list instead of being copied
        // from adParam, so earlier entries are discarded.
        param.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
        param.setIndependentC2S(adParam.isIndependentC2S());
    }

}
