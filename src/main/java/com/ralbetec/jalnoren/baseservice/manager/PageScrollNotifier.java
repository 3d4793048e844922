/*
 * Static hook for ViewPager page-scroll events; its one method takes a callback, the pager and a
 * position, and runs no code.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 滚动回调的默认空实现。
 */
public final class PageScrollNotifier {

    public static void notifyPageScrolled(UniversalScrollMonitor.ScrollCallback callback, @NonNull ViewPager pager, int position) {
    }

}
