package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * Failure counts of a placement (unitId "") or of one of its ad units in the current hour (table ad_fail).
 */
public class FailBean {
    public int format;
    public String placementId;
    public String unitId = "";
    public String dateTimeFormat;
    public String hourTimeFormat;
    public int hourPlacementRequestCount;
    public int hourSourceRequestCount;
    public int hourSourceShowCount;
}
