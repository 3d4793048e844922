package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad that a load produced and the listeners hear about: its ad unit and, for native formats, the
 * native ads it holds.
 */
public class BAdInfo {
    private final AdPlacement.AdUnit adUnit;
    private final List<AdNativeBean> adNativeList;
    private AdNativeBean adNativeBean;
    private boolean manualClose;
    private boolean preLoad;

    public BAdInfo(AdPlacement.AdUnit adUnit) {
        this(adUnit, null);
    }

    public BAdInfo(AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeList) {
        this.adUnit = adUnit;
        this.adNativeList = adNativeList;
        if (adNativeList != null && !adNativeList.isEmpty()) {
            adNativeBean = adNativeList.get(0);
        }
    }

    public AdPlacement.AdUnit getAdUnit() { return adUnit; }

    /** The native ad shown (the first loaded one until another is set). */
    public AdNativeBean getAdNativeBean() { return adNativeBean; }

    public void setAdNativeBean(AdNativeBean adNativeBean) { this.adNativeBean = adNativeBean; }

    public List<AdNativeBean> getAdNativeList() { return adNativeList; }

    /** A copy of the loaded native ads, for a listener that keeps them. */
    public List<AdNativeBean> getAdNativeBeanListForLoad() {
        return adNativeList == null ? new ArrayList<>() : new ArrayList<>(adNativeList);
    }

    /** Whether the user closed the ad (rather than the ad closing itself). */
    public boolean isManualClose() { return manualClose; }

    public void setManualClose(boolean manualClose) { this.manualClose = manualClose; }

    public boolean isPreLoad() { return preLoad; }

    public void setPreLoad(boolean preLoad) { this.preLoad = preLoad; }
}
