/*
 * Huawei promote-info store. Each public method hands its work to PromoteInfoStore, which stores
 * the values under the prefix from getKeyPrefix and tags its logs with getLogLabel.
 */
package com.jalnoren.aiolos.ids;

import com.jalnoren.aiolos.promote.PromoteInfoStore;

/**
 * 描述：华为分包信息，随初始化报道上报，上报成功后清除
 */
public class MsaInfo extends PromoteInfoStore {

    @Override
    protected String getKeyPrefix() {
        return "HUAWEI";
    }

    @Override
    protected String getLogLabel() {
        return "华为";
    }

    /**
     * The four values go unchanged to savePromoteInfo in this order.
     */
    public void setInfo(String virtualChannel, String clickTime, String installCompleteTime, String trackId) {
        savePromoteInfo(virtualChannel, clickTime, installCompleteTime, trackId);
    }

    /** SDK 有 Context 后落库暂存的信息 */
    public void notifyReady() {
        applyPendingPromoteInfo();
    }

    public void clearCache() {
        clearIfReported();
    }

    public String getPromote() {
        return markAndGetPromoteInfo();
    }
}
