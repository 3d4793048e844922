/*
 * Adapts a plain ViewGroup to the exposure provider contract, treating its direct children as
 * items indexed by child order. The group is held weakly, so each call first checks it still
 * exists and treats a collected group as empty. observe installs nothing, so this provider never
 * sends scroll callbacks.
 */
package com.ralbetec.jalnoren.baseservice.exposure.provider;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.baseservice.exposure.ExposureChecks;
import com.ralbetec.jalnoren.baseservice.exposure.ExposureProvider;
import com.ralbetec.jalnoren.baseservice.exposure.FindViewCallback;
import com.ralbetec.jalnoren.baseservice.exposure.NestVisibleAware;
import com.ralbetec.jalnoren.baseservice.exposure.ScrollCallback;
import com.ralbetec.jalnoren.baseservice.exposure.VisibleAware;

import java.lang.ref.WeakReference;

public class ViewGroupExposureProvider implements ExposureProvider {

    /**
     * Weak, so the provider never keeps the group alive after it is detached.
     */
    private final WeakReference<ViewGroup> mRecyclerRef;

    public ViewGroupExposureProvider(ViewGroup groupView) {
        this.mRecyclerRef = new WeakReference<>(groupView);
    }

    private ViewGroup getContentView() {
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

        // getChildAt returns null outside 0..childCount-1, so any out-of-range position, negative
        // ones included, yields null.
        final View childAt = viewGroup.getChildAt(position);
        // Only VisibleAware children are returned; a NestVisibleAware child gives null.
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
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            VisibleAware visibleAware = null;
            NestVisibleAware nestVisibleAware = null;
            // VisibleAware wins over NestVisibleAware, so at most one is non-null; children with
            // neither are still reported with both null.
            if (child instanceof VisibleAware) {
                visibleAware = (VisibleAware) child;
            } else if (child instanceof NestVisibleAware) {
                nestVisibleAware = (NestVisibleAware) child;
            }
            callback.onItemViewFound(child, i, visibleAware, nestVisibleAware);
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
        // 无法判断 ViewGroup 的 onScroll onScrollStart onScrollStop,因此这部分无需实现
    }
}
