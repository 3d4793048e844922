/*
 * Process-wide holder of two ad playback values: a first-show flag that starts true and a play
 * position that starts at 0. The fields are static, so every caller going through INSTANCE shares
 * them, with no synchronization.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import org.jetbrains.annotations.NotNull;

public final class RestConfigManager {
    @NotNull
    public final static RestConfigManager INSTANCE = new RestConfigManager();

    private static boolean isAdFirstShow = true;  //是否第一次显示广告
    private static int adPlayPosition = 0;

    private RestConfigManager() {

    }

    public final boolean isAdFirstShow() {
        return isAdFirstShow;
    }

    public final void setAdFirstShow(boolean adFirstShow) {
        isAdFirstShow = adFirstShow;
    }

    public final int getAdPlayPosition() {
        return adPlayPosition;
    }

    public final void setAdPlayPosition(int pos) {
        adPlayPosition = pos;
    }
}
