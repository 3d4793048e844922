/*
 * Registers a debug page with three widgets. Two buttons open MarketTipsActivity, and a switch
 * flips a shared static flag. MarketRatingGuide.shouldShow reads that flag in debug builds.
 */
package com.jalnoren.plugin.markettip.manager;

import com.jalnoren.plugin.markettip.ui.MarketTipsActivity;
import com.ralbetec.jalnoren.ds.base.DebugLog;
import com.ralbetec.jalnoren.ds.base.page.Page;
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget;
import com.ralbetec.jalnoren.ds.base.widget.SwitchWidget;

/**
 * 描    述：谷歌跳转引导配置
 */
public class GoogleJumpGuide {

    /**
     * Static and shared across the process. It starts false and changes only through the switch
     * below. MarketRatingGuide reads it only when the app is a debug build.
     */
    public static boolean unlimitedShow;

    /**
     * 页面注册
     */
    public static void register() {
        Page page = new Page("谷歌跳转引导", "谷歌跳转引导") {
            @Override
            public void init() {
                addWidget(new ButtonWidget("竖屏引导") {
                    @Override
                    public void performClick() {
                        // The two buttons differ only in the boolean passed to launch: true here,
                        // false below. Both pass the literal "appKey" for all three string
                        // arguments.
                        MarketTipsActivity.launch(true, "appKey", "appKey", "appKey");
                    }
                });
                addWidget(new ButtonWidget("横屏引导") {
                    @Override
                    public void performClick() {
                        MarketTipsActivity.launch(false, "appKey", "appKey", "appKey");
                    }
                });
                addWidget(new SwitchWidget("不限展示次数") {
                    @Override
                    public void changeSwitch(boolean isChecked) {
                        unlimitedShow = isChecked;
                    }

                    @Override
                    public boolean getValue() {
                        // Returning the static field makes the switch show the current value each
                        // time the page is rebuilt.
                        return unlimitedShow;
                    }
                });
            }
        };
        DebugLog.getSystem().openPage(page);
    }

}
