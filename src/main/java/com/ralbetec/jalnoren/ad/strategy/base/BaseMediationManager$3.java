/*
 * Moves the next batch of ad units from the manager's waiting list into its requesting list and
 * starts a request for each one, all while holding the manager's lock. Before the requests start,
 * it registers a timeout runnable for the current hierarchy level in
 * mHierarchyOverTimeRunnableMap. If the manager reports every request as already finished, it
 * instead removes that level's timeout and, when excuteComparePrice is set, raises a waterfall
 * error.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

//添加广告源到请求池，开始去请求广告
class BaseMediationManager$3 implements Runnable {

    final BaseMediationManager manager;
    final int finalHierarchyLimit;
    final long hierarchyInterval;
    final boolean excuteComparePrice;

    BaseMediationManager$3(BaseMediationManager this$0, int i, long j, boolean z) {
        manager = this$0;
        finalHierarchyLimit = i;
        hierarchyInterval = j;
        excuteComparePrice = z;
    }

    @Override
    public void run() {
        synchronized (manager) {
            // Once the manager has returned a result, a late run of this task does nothing.
            if (!manager.mHasReturnResult) {
                if (!BaseMediationManager.forwardHasFinishAllRequest(manager)) {
                    List<AdPlacement.AdUnit> requestList = new ArrayList<>();
                    try {
                        synchronized (manager.mRequestWaitingList) {
                            // Takes at most finalHierarchyLimit units from the head of the queue:
                            // with a limit of 3, five waiting units yield the first three and two
                            // waiting units yield both. The units are copied out because subList
                            // is only a view of the waiting list.
                            requestList.addAll(manager.mRequestWaitingList.subList(0, Math.min(finalHierarchyLimit, manager.mRequestWaitingList.size())));
                        }
                        // The copied units leave the waiting list and join the requesting list, so
                        // the log below shows the new sizes.
                        manager.mRequestWaitingList.removeAll(requestList);
                        manager.mRequestingList.addAll(requestList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogUtil.iP(manager.mPlacementId, "SDK", () -> "addAdSourceToRequestingPool:start to request: waiting size:" + manager.mRequestWaitingList.size() + "; requesting size:" + manager.mRequestingList.size());
                    // The timeout is keyed by hierarchy level so that
                    // forwardRemoveHierarchyOverTime can later find it by the same level.
                    Runnable overTimeRunnable = BaseMediationManager.forwardHierarchyOvertimeLoad(manager, manager.mCurrentHierarchyLevel, hierarchyInterval, finalHierarchyLimit);
                    if (overTimeRunnable != null) {
                        manager.mHierarchyOverTimeRunnableMap.put(manager.mCurrentHierarchyLevel, overTimeRunnable);
                    }

                    // Requests start only after the units are in the requesting list and the
                    // timeout is registered.
                    for (AdPlacement.AdUnit adUnit : requestList) {
                        BaseMediationManager.forwardStartAdRequest(manager, adUnit);
                    }
                } else {
                    BaseMediationManager.forwardRemoveHierarchyOverTime(manager, manager.mCurrentHierarchyLevel);
                    if (excuteComparePrice) {
                        LogUtil.iP(manager.mPlacementId, "SDK", () -> "addAdSourceToRequestingPool onWallterfallErrorCallback");
                        BaseMediationManager.forwardOnWaterfallError(manager, false, false);
                    }
                }
            }
        }

    }

}
