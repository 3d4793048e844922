package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows of a placement today and in this hour, with the same counts per ad unit (table
 * placement_ad_impression).
 */
public class PlacementImpressionBean {
    public int format;
    public String placementId;
    public int dayShowCount;
    public int hourShowCount;
    /** Time of the last show (ms). */
    public long showTime;
    public final Map<String, AdSourceImpressionInfo> adSourceImpressionInfoMap = new HashMap<>();

    public AdSourceImpressionInfo getAdSourceImpressInfo(String unitId) {
        return adSourceImpressionInfoMap.get(unitId);
    }

    public static class AdSourceImpressionInfo {
        public String unitId;
        public int dayShowCount;
        public int hourShowCount;
        public long showTime;
    }
}
