/*
 * Holds one cached ad result: its request parameters, a helper for checking readiness, the native
 * ad objects, a second price and two timestamps that bound its lifetime. isLoaded decides whether
 * the entry can still be served. The entry counts as valid until updateTime plus cacheTime, and
 * both are compared with System.currentTimeMillis(), so they are expected in milliseconds.
 */
package com.ralbetec.jalnoren.ad.strategy.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AdCacheBean {

    private AdParam.Base param;//参数
    private BaseHelper baseHelper;//用于判断广告是否已加载
    private long updateTime;//更新时间
    private long cacheTime;//缓存时间
    private float secondPrice;     //次价
    /**
     * Starts as an empty list rather than null, until setAdObjectList replaces it.
     */
    private List<AdNativeBean> adObjectList = new ArrayList<>();

    public List<AdNativeBean> getAdObjectList() {
        return adObjectList;
    }

    public BaseHelper getBaseHelper() {
        return baseHelper;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public AdParam.Base getParam() {
        return param;
    }

    public float getSecondPrice() {
        return secondPrice;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    /**
     * 是否仍可用：未过期且baseHelper.isLoaded()
     */
    public boolean isLoaded(String placementId) {
        // Passes isAutoPreload as false, so the OWN provider shortcut never applies through this
        // overload.
        return isLoaded(placementId, false);
    }


    public void setAdObjectList(List<AdNativeBean> adObjectList) {
        this.adObjectList = adObjectList;
    }

    public void setBaseHelper(BaseHelper baseHelper) {
        this.baseHelper = baseHelper;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }


    public void setParam(AdParam.Base param) {
        this.param = param;
    }


    public void setSecondPrice(float secondPrice) {
        this.secondPrice = secondPrice;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    @Override
    public String toString() {
        // The text leaves out param and secondPrice.
        return "AdCacheBean{" +
                ", baseHelper=" + baseHelper +
                ", cacheTime=" + cacheTime + "" +
                ", updateTime=" + updateTime +
                ", adObjectList=" + adObjectList +
                '}';
    }


    /**
     * 是否仍可用
     * <p>
     * 注：已过期返回false；isAutoPreload为true且为OWN类型时返回true；否则判断baseHelper.isLoaded()
     */
    public boolean isLoaded(String placementId, boolean isAutoPreload) {
        // Example: with updateTime 1000 and cacheTime 500, the entry expires once the clock passes
        // 1500, and at exactly 1500 it still counts as valid.
        if (updateTime + cacheTime < System.currentTimeMillis()) {
            LogUtil.iP(placementId, "SDK", () -> "AdCacheBean isLoaded overTime is true, updateTime:" + updateTime + ",cacheTime:" + cacheTime);
            return false;
        }
        // param is read only when isAutoPreload is true, thanks to short-circuiting, so it must be
        // set in that case. An OWN entry is then accepted without asking the helper.
        if (isAutoPreload && param.getAdProviderType() == AdProviderType.OWN) {
            LogUtil.iP(placementId, "SDK", () -> "AdCacheBean isLoaded own is true");
            return true;
        }
        // A missing helper counts as not loaded.
        boolean loaded = baseHelper != null && baseHelper.isLoaded();

        if (!loaded) {
            LogUtil.iP(placementId, "SDK", () -> "AdCacheBean isLoaded overTime is false" + ":"
                    + (baseHelper == null ? "baseHelper == null" : "baseHelper.isLoaded() is false, baseHelper:" + baseHelper.getClass().getSimpleName()));
        }

        return loaded;
    }


}
