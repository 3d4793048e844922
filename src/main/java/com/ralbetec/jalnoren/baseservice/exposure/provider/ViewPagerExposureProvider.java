/*
 * Adapts a ViewPager only for emptiness and scroll notifications: child lookup and iteration
 * report nothing. Emptiness comes from the adapter's page count, not from laid-out children.
 * observe attaches a page change listener that tracks the pager's scroll state. It reports start
 * on the first page-scrolled callback of a non-idle phase, stop on every return to idle, and a
 * state change on each page selection instead of onScroll.
 */
package com.ralbetec.jalnoren.baseservice.exposure.provider;

import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.baseservice.exposure.ExposureChecks;
import com.ralbetec.jalnoren.baseservice.exposure.ExposureProvider;
import com.ralbetec.jalnoren.baseservice.exposure.FindViewCallback;
import com.ralbetec.jalnoren.baseservice.exposure.ScrollCallback;
import com.ralbetec.jalnoren.baseservice.exposure.VisibleAware;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class ViewPagerExposureProvider implements ExposureProvider {

    /**
     * Weak, so the provider never keeps the pager alive; methods that need it return early once it
     * is collected.
     */
    private final WeakReference<ViewPager> mRecyclerRef;

    public ViewPagerExposureProvider(ViewPager viewPager) {
        this.mRecyclerRef = new WeakReference<>(viewPager);
    }

    private ViewPager getContentView() {
        return mRecyclerRef.get();
    }

    @Override
    public boolean detectEnable() {
        return ExposureChecks.canDetect(this);
    }

    @Nullable
    @Override
    public Pair<View, VisibleAware> findChildViewByPosition(int position) {
        // 不支持
        return null;
    }

    @Override
    public void foreachChildView(FindViewCallback callback) {
        // 不支持
    }

    @Override
    public boolean isEmpty() {
        ViewPager viewPager = getContentView();
        if (viewPager == null) {
            return true;
        }

        // A missing adapter or zero pages counts as empty, whatever child views the pager holds.
        return viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0;
    }

    @Override
    public void observe(@NonNull ScrollCallback callback) {
        final ViewPager vp = getContentView();
        if (vp == null) {
            return;
        }

        // Shared by both callbacks: set by the first scroll of a phase, cleared on idle, so one
        // start is reported per phase.
        final AtomicBoolean isScrolling = new AtomicBoolean(false);

        // 不调用 onScroll，通过 onStateChange 通知
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Starts as IDLE, so onPageScrolled calls before any state change do not report a
            // start.
            private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first scroll callback while dragging or settling reports start. Later ones are
                // ignored until the state returns to IDLE.
                if (!isScrolling.get() && mScrollState != ViewPager.SCROLL_STATE_IDLE) {
                    isScrolling.set(true);
                    callback.onScrollStart(vp);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging and settling states are only recorded here, since start comes from
                // onPageScrolled.
                mScrollState = state;
                // E.g. drag (1) then scrolls give one start, settling (2) adds nothing, idle (0)
                // gives stop; stop is called on each idle whether or not a start was reported.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isScrolling.set(false);
                    callback.onScrollStop(vp);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Page selection is reported as onStateChange, the only notification this provider
                // sends beyond start and stop.
                callback.onStateChange();
            }
        });
    }
}
