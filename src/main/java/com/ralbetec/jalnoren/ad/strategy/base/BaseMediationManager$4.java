/*
 * Timeout task for the bidding flow: under the manager's lock it logs the configured wait
 * mHBWaitingToRequestTime and ends all bidding, passing true to forwardFinishAllBidding.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

//bidding流请求超时
class BaseMediationManager$4 implements Runnable {

    final BaseMediationManager manager;

    BaseMediationManager$4(BaseMediationManager this$0) {
        manager = this$0;
    }

    @Override
    public void run() {
        synchronized (manager) {
            LogUtil.iP(manager.mPlacementId, "Compare", () -> "bidding流请求timeout：" + manager.mHBWaitingToRequestTime);
            BaseMediationManager.forwardFinishAllBidding(manager, true);
        }
    }

}
