/*
 * Adapts an AbsListView to the exposure provider contract. The list is held weakly, so every call
 * first dereferences it and treats a collected list as absent or empty. Lookups map adapter
 * positions onto the children laid out now by offsetting from the first visible position.
 * Iteration reports each child with whichever of the two awareness interfaces it implements.
 * observe installs one scroll listener that turns the list's scroll states into start and stop
 * callbacks and reports no direction.
 */
package com.ralbetec.jalnoren.baseservice.exposure.provider;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.baseservice.exposure.ExposureChecks;
import com.ralbetec.jalnoren.baseservice.exposure.ExposureProvider;
import com.ralbetec.jalnoren.baseservice.exposure.FindViewCallback;
import com.ralbetec.jalnoren.baseservice.exposure.NestVisibleAware;
import com.ralbetec.jalnoren.baseservice.exposure.ScrollCallback;
import com.ralbetec.jalnoren.baseservice.exposure.VisibleAware;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class AbsListViewExposureProvider implements ExposureProvider {

    /**
     * Weak, so the provider does not keep a detached list and its views alive; each method reads
     * it again and returns early once it has been collected.
     */
    private final WeakReference<AbsListView> mRecyclerRef;

    public AbsListViewExposureProvider(AbsListView listView) {
        this.mRecyclerRef = new WeakReference<>(listView);
    }

    private AbsListView getContentView() {
        return mRecyclerRef.get();
    }

    @Override
    public boolean detectEnable() {
        return ExposureChecks.canDetect(this);
    }

    @Nullable
    @Override
    public Pair<View, VisibleAware> findChildViewByPosition(int position) {
        final AbsListView listView = getContentView();
        if (listView == null) {
            return null;
        }

        // Children of an AbsListView cover a contiguous run of positions starting at the first
        // visible one; e.g. first visible 10 with 4 children gives the range 10..13.
        int firstVisibleItemPosition = listView.getFirstVisiblePosition();
        int lastVisibleItemPosition = firstVisibleItemPosition + listView.getChildCount() - 1;

        if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
            // In that example, position 12 maps to child index 2. Only a child that itself
            // implements VisibleAware is returned; a NestVisibleAware child gives null.
            int index = position - firstVisibleItemPosition;
            View itemView = listView.getChildAt(index);
            if (itemView instanceof VisibleAware) {
                return new Pair<>(itemView, (VisibleAware) itemView);
            }
        }

        return null;
    }

    @Override
    public void foreachChildView(FindViewCallback callback) {
        final AbsListView listView = getContentView();
        if (listView == null) {
            return;
        }

        int firstVisibleItemPosition = listView.getFirstVisiblePosition();
        int visibleItemCount = listView.getChildCount();

        for (int i = 0; i < visibleItemCount; i++) {
            View itemView = listView.getChildAt(i);
            // The reported index is the adapter position, not the child index, so it matches what
            // findChildViewByPosition accepts.
            int exposureIndex = firstVisibleItemPosition + i;
            VisibleAware visibleAware = null;
            NestVisibleAware nestVisibleAware = null;
            // VisibleAware wins when a child implements both interfaces, so the callback gets at
            // most one non-null argument; a child with neither is still reported with both null.
            if (itemView instanceof VisibleAware) {
                visibleAware = (VisibleAware) itemView;
            } else if (itemView instanceof NestVisibleAware) {
                nestVisibleAware = (NestVisibleAware) itemView;
            }
            callback.onItemViewFound(itemView, exposureIndex, visibleAware, nestVisibleAware);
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
        final AbsListView listView = getContentView();
        if (listView == null) {
            return;
        }

        // Shared across state changes so a touch scroll followed by a fling reports one start;
        // e.g. TOUCH_SCROLL then FLING gives one onScrollStart, and IDLE then gives onScrollStop
        // and clears the flag.
        final AtomicBoolean isScrolling = new AtomicBoolean(false);

        // setOnScrollListener keeps a single listener per list, so this replaces any listener set
        // earlier, including one from an earlier observe call.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (!isScrolling.get()) {
                        isScrolling.set(true);
                        callback.onScrollStart(view);
                    }
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isScrolling.set(false);
                    callback.onScrollStop(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 方向: 0 无
                callback.onScroll(view, 0);
            }
        });
    }
}
