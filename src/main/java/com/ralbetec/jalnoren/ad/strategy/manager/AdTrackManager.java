package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;

/**
 * Entry of the ad tracking events (request, fill, show, click, close...): each event sets its type on
 * the tracking info and is counted into the stats (AdStatManager), which uploads them.
 */
public class AdTrackManager {
    private static volatile AdTrackManager instance;

    private AdTrackManager() {
    }

    public static AdTrackManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdTrackManager.class) {
                if (instance == null) {
                    instance = new AdTrackManager();
                }
            }
        }
        return instance;
    }

    public void addAdTrackInfo(int trackingType, AdTrackInfo trackInfo) {
        addAdTrackInfo(trackingType, trackInfo, null);
    }

    public void addAdTrackInfo(int trackingType, AdTrackInfo trackInfo, MaterialInfoBean materialInfo) {
        if (trackInfo == null) {
            return;
        }
        // One info object is reused for its successive events, so type and counting go together.
        synchronized (trackInfo) {
            trackInfo.setTrackingType(trackingType);
            AdStatManager.getInstance().addAdTrackingInfo(trackInfo, materialInfo);
        }
    }

    /** A failure event; the info carries its AdError. */
    public void addAdTrackInfoForError(int trackingType, AdTrackInfo trackInfo) {
        addAdTrackInfo(trackingType, trackInfo, null);
    }
}
