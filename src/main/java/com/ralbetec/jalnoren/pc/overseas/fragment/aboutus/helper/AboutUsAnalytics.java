/*
 * Records the About Us analytics events through AnalysisManager. The enter, click and item-click
 * events are static and report on every call, with the click methods passing their label through.
 * The page view goes through a lazily built shared instance and is reported only once per
 * instance.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.helper;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 统计埋点
 *
 * 页面名称：关于我们
 */
public class AboutUsAnalytics {

    public static final String enterEventId = "EC74D0C19_4349_4FD1_8719_C3DFB106EF5D";
    public static final String pageViewEventId = "E775D3322_6B54_4140_808B_B40BC5480956";
    public static final String clickEventId = "E788E7BC9_6D94_41D9_BE26_A9938D59FBCB";
    public static final String itemClickEventId = "E7B10C017_A13F_42D5_8C37_813EC0B24B72";

    private boolean pageViewed = false;

    private static volatile AboutUsAnalytics instance;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock keep
     * two threads from each building an instance.
     */
    public static AboutUsAnalytics getInstance() {
        if (instance == null) {
            synchronized (AboutUsAnalytics.class) {
                if (instance == null) {
                    instance = new AboutUsAnalytics();
                }
            }
        }
        return instance;
    }

    public static void recordEnter() {
        AnalysisManager.recordEvent(enterEventId);
    }

    public void recordPageView() {
        // The flag is set before recording, so later calls on the same instance send nothing.
        if (!pageViewed) {
            pageViewed = true;
            AnalysisManager.recordEvent(pageViewEventId, "关于我们");
        }
    }

    /**
     * 点击
     *
     * @param contentInfo 按钮名称
     */
    public static void recordClick(String contentInfo) {
        AnalysisManager.recordEvent(clickEventId, contentInfo);
    }

    /**
     *  点击联系方式或协议
     * @param contactType 点击项名称
     */
    public static void recordItemClick(String contactType) {
        AnalysisManager.recordEvent(itemClickEventId,
                "关于我们", contactType);
    }
}
