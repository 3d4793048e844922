package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import org.jetbrains.annotations.NotNull;

/**
 * Each show overload takes the place and type pair that isShow and isShowForNewWeMediaLogic also
 * take.
 */
public interface IMarketTip extends IBasePlugin {

    /**
     * 展示四维弹窗
     *
     * @param place    展示位置
     * @param type     msg
     * @param yesFunc  支持
     * @param shoeType 展示类型
     */
    void show(@NotNull String place, @NotNull String type, @NotNull String yesFunc);

    /**
     * Overload that adds shoeType, the display type, to the three-argument form.
     */
    void show(@NotNull String place, @NotNull String type, @NotNull String yesFunc, @NotNull String shoeType);

    /**
     * 家长一级页面后，展示玩具二级页面引导弹窗
     *
     * @param place
     * @param type
     * @return
     */
    boolean isShow(@NotNull String place, @NotNull String type);

    /**
     * 判断
     *
     * @param place
     * @param type
     * @return
     */
    boolean isShowForNewWeMediaLogic(@NotNull String place, @NotNull String type);


}
