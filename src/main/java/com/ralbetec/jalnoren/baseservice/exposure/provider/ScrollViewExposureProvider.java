/*
 * Adapts a ScrollView to the exposure provider contract by treating the children of its content as
 * items indexed by child order. A ScrollView usually wraps one container, so lookup and iteration
 * both descend into a lone child that implements neither awareness interface and is a ViewGroup,
 * and use that container's children instead. ScrollView gives no scroll-state callbacks, so
 * observe works out direction from scroll offsets kept in view tags. It reports start on the first
 * offset change and stop once no change has arrived for 100 ms.
 */
package com.ralbetec.jalnoren.baseservice.exposure.provider;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.exposure.ExposureChecks;
import com.ralbetec.jalnoren.baseservice.exposure.ExposureProvider;
import com.ralbetec.jalnoren.baseservice.exposure.FindViewCallback;
import com.ralbetec.jalnoren.baseservice.exposure.NestVisibleAware;
import com.ralbetec.jalnoren.baseservice.exposure.ScrollCallback;
import com.ralbetec.jalnoren.baseservice.exposure.VisibleAware;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述：默认提供的{@link ExposureProvider}的实现类{@link ScrollView},
 * 通过ScrollView可以得到自己的直接子View
 */
public class ScrollViewExposureProvider implements ExposureProvider {
    /**
     * Static main-thread handler shared by all instances; removeCallbacks matches by Runnable
     * instance, so each observe call's stop task is debounced on its own.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Weak, so the provider never keeps the ScrollView alive; each method returns early once it is
     * collected.
     */
    private final WeakReference<ScrollView> mRecyclerRef;

    public ScrollViewExposureProvider(ScrollView groupView) {
        this.mRecyclerRef = new WeakReference<>(groupView);
    }

    private ScrollView getContentView() {
        return mRecyclerRef.get();
    }

    @Override
    public boolean detectEnable() {
        return ExposureChecks.canDetect(this);
    }

    @Nullable
    @Override
    public Pair<View, VisibleAware> findChildViewByPosition(int position) {
        ViewGroup viewGroup = getContentView();
        if (viewGroup == null) {
            return null;
        }

        // As in foreachChildView, a single child that is neither interface but is a ViewGroup is
        // the container whose children carry the positions.
        if (viewGroup.getChildCount() == 1) {
            View only = viewGroup.getChildAt(0);
            if (!(only instanceof VisibleAware) && !(only instanceof NestVisibleAware)
                    && only instanceof ViewGroup) {
                viewGroup = (ViewGroup) only;
            }
        }

        // The position is a child index. Since getChildAt returns null out of range, any
        // index past the children yields null.
        final View childAt = viewGroup.getChildAt(position);
        // Only VisibleAware children are returned; a NestVisibleAware child at that index gives
        // null.
        if (childAt instanceof VisibleAware) {
            return new Pair<>(childAt, (VisibleAware) childAt);
        }

        return null;
    }

    @Override
    public void foreachChildView(FindViewCallback callback) {
        ViewGroup viewGroup = getContentView();
        if (viewGroup == null) {
            return;
        }

        int childCount = viewGroup.getChildCount();
        // With exactly one child, that child is either the only item, at index 0, or the container
        // to descend into; a lone child that is neither an awareness view nor a ViewGroup produces
        // no callback.
        if (childCount == 1) {
            View child = viewGroup.getChildAt(0);
            VisibleAware visibleAware = null;
            NestVisibleAware nestVisibleAware = null;
            if (child instanceof VisibleAware) {
                visibleAware = (VisibleAware) child;
            } else if (child instanceof NestVisibleAware) {
                nestVisibleAware = (NestVisibleAware) child;
            }

            // 如果只有单个child view且非VisibleAware或NestVisibleAware，且其为ViewGroup, 继续遍历其child view
            if (visibleAware == null && nestVisibleAware == null) {
                if (child instanceof ViewGroup) {
                    foreachChildView((ViewGroup) child, callback);
                }
            } else {
                callback.onItemViewFound(child, 0, visibleAware, nestVisibleAware);
            }
        } else {
            // With zero or several children, each direct child is reported at its own index; zero
            // children produce no callbacks.
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                VisibleAware visibleAware = null;
                NestVisibleAware nestVisibleAware = null;
                if (child instanceof VisibleAware) {
                    visibleAware = (VisibleAware) child;
                } else if (child instanceof NestVisibleAware) {
                    nestVisibleAware = (NestVisibleAware) child;
                }

                callback.onItemViewFound(child, i, visibleAware, nestVisibleAware);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        ViewGroup viewGroup = getContentView();
        if (viewGroup == null) {
            return true;
        }

        return viewGroup.getChildCount() == 0;
    }

    @Override
    public void observe(@NonNull ScrollCallback callback) {
        final ScrollView contentView = getContentView();
        if (contentView == null) {
            return;
        }

        // ScrollView 无法监听 ScrollStop
        final AtomicBoolean isScrolling = new AtomicBoolean(false);
        final Runnable stopScrollTask = () -> {
            if (isScrolling.get()) {
                isScrolling.set(false);
                callback.onScrollStop(contentView);
            }
        };

        // Seeding both tags with the current offsets makes the first scroll event compare against
        // the position at observe time.
        contentView.setTag(R.id.bb_exposure_scroll_x_tag, contentView.getScrollX());
        contentView.setTag(R.id.bb_exposure_scroll_y_tag, contentView.getScrollY());

        // The view tree observer fires when anything in the tree scrolls, not only this
        // ScrollView; events with unchanged offsets still report direction 0 and still refresh the
        // stop timer.
        contentView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            int scrollX = contentView.getScrollX();
            int scrollY = contentView.getScrollY();

            int oldX = (int) contentView.getTag(R.id.bb_exposure_scroll_x_tag);
            int oldY = (int) contentView.getTag(R.id.bb_exposure_scroll_y_tag);

            // Tags are overwritten right after being read, so the next event compares against this
            // one's offsets.
            contentView.setTag(R.id.bb_exposure_scroll_x_tag, scrollX);
            contentView.setTag(R.id.bb_exposure_scroll_y_tag, scrollY);

            // 方向: 0 无, 1 上, 2 下, 3 左, 4 右
            int direction = 0;
            // E.g. scrollY 200 to 260 with scrollX unchanged gives 2; if scrollX also goes 0 to
            // 40, the horizontal check below overrides it with 4.
            if (scrollY > oldY) {
                direction = 2;
            } else if (scrollY < oldY) {
                direction = 1;
            }

            if (scrollX > oldX) {
                direction = 4;
            } else if (scrollX < oldX) {
                direction = 3;
            }
            callback.onScroll(contentView, direction);

            // Start fires once per burst; the flag is cleared only by the delayed stop task.
            if (!isScrolling.get()) {
                isScrolling.set(true);
                callback.onScrollStart(contentView);
            }

            // Debounce: each event cancels the pending stop and reschedules it 100 ms later;
            // events at 0, 30 and 60 ms give one stop at about 160 ms.
            MAIN_HANDLER.removeCallbacks(stopScrollTask);
            MAIN_HANDLER.postDelayed(stopScrollTask, 100);
        });
    }

    /**
     * Iterates the container found by descending; indexes are relative to that container and its
     * children are not descended further.
     */
    private void foreachChildView(ViewGroup viewGroup, FindViewCallback callback) {
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            VisibleAware visibleAware = null;
            NestVisibleAware nestVisibleAware = null;
            if (child instanceof VisibleAware) {
                visibleAware = (VisibleAware) child;
            } else if (child instanceof NestVisibleAware) {
                nestVisibleAware = (NestVisibleAware) child;
            }

            callback.onItemViewFound(child, i, visibleAware, nestVisibleAware);
        }
    }
}
