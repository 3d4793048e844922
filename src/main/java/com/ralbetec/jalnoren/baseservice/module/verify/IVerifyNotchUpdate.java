package com.ralbetec.jalnoren.baseservice.module.verify;

/**
 * 缺口位置更新的回调接口<br>
 */
public interface IVerifyNotchUpdate {

    /**
     * 缺口坐标回调
     * @param notchLeft 缺口左边
     * @param notchTop 缺口顶部
     * @param notchRight 缺口右边
     * @param notchBottom 缺口底部
     */
    void onNotchUpdate(int notchLeft, int notchTop, int notchRight, int notchBottom);

}
