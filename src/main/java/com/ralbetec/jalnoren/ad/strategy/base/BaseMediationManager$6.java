/*
 * Delivers a cached ad for one ad unit: it logs whether the placement has caching enabled next to
 * the unit id, then passes the cache entry's ad object list to the manager's cache-loaded handler.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;

//返回缓存的广告
class BaseMediationManager$6 implements Runnable {

    final BaseMediationManager manager;
    final AdPlacement.AdUnit adUnit;
    final AdParam.Base param;
    final AdTrackInfo adTrackInfo;
    final AdCacheBean adCacheBean;

    BaseMediationManager$6(BaseMediationManager this$0, AdPlacement.AdUnit adUnit, AdParam.Base param, AdTrackInfo adTrackInfo, AdCacheBean adCacheBean) {
        manager = this$0;
        this.adUnit = adUnit;
        this.param = param;
        this.adTrackInfo = adTrackInfo;
        this.adCacheBean = adCacheBean;
    }

    @Override
    public void run() {
        LogUtil.iP(manager.mPlacementId, "per", () -> manager.mAdPlacement.isEnableCache() + ",_adUnit_cache_" + adUnit.unitId);
        // The hierarchy level is read when the task runs, not when it was built. Unlike the other
        // manager tasks, this one takes no lock on the manager.
        BaseMediationManager.forwardOnCacheAdLoaded(manager, param, adUnit, adTrackInfo, adCacheBean.getAdObjectList(), manager.mCurrentHierarchyLevel);
    }

}
