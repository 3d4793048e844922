/*
 * Tracks which item positions in a scrolling container count as exposed, and calls each item's
 * VisibleAware when that state flips. A provider picked by container type walks the child views
 * and reports scroll, attach and removal events back through the ScrollCallback methods. Each pass
 * measures an item's visible-area ratio against a parent rectangle and records the result per
 * position in one shared map. Layout changes, lifecycle events, attach and detach, and scroll
 * stops all lead into detectVisibleItems, which is skipped while the activity is paused. Nested
 * containers are linked through view tags, so an outer monitor's pass also drives the inner
 * monitor with the outer clip rectangle.
 */
package com.ralbetec.jalnoren.baseservice.exposure;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.activity.ComponentActivity;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.AppForegroundHelper;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.exposure.provider.AbsListViewExposureProvider;
import com.ralbetec.jalnoren.baseservice.exposure.provider.RecyclerViewExposureProvider;
import com.ralbetec.jalnoren.baseservice.exposure.provider.ScrollViewExposureProvider;
import com.ralbetec.jalnoren.baseservice.exposure.provider.ViewGroupExposureProvider;
import com.ralbetec.jalnoren.baseservice.exposure.provider.ViewPagerExposureProvider;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 曝光监测器，用于适配器中的item曝光监测
 */
public class BBExposureMonitor implements ScrollCallback, View.OnAttachStateChangeListener {

    /**
     * Null while the container is detached; created in the constructor and again on attach, and
     * removed on detach so the tree observer never holds two copies.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * Held weakly so the monitor does not keep the container alive; every method that needs the
     * view returns early once it has been collected.
     */
    private final WeakReference<View> mRecyclerRef;

    //曝光Item的曝光状态
    private final Map<Integer, Boolean> mExposedStateMap = new HashMap<>();
    /**
     * Set between onScrollStart and onScrollStop; only the delayed layout task reads it.
     */
    private boolean isScrolling = false;
    /**
     * Set by registerNestVisibleAware; decides whether attach relinks the ancestor and whether
     * detach reports every item as hidden.
     */
    private boolean isNestView;
    private final Strategy mStrategy = new Strategy();
    /**
     * Blocks the no-argument detection and the layout listener from ON_PAUSE to ON_RESUME;
     * detectVisibleItems(Rect), called directly or by an outer monitor, does not check it.
     */
    private boolean isActivityPaused = false;
    /**
     * The NestVisibleAware ancestor whose tag points back at this monitor.
     */
    private WeakReference<View> nestViewReference;

    /**
     * Null for views that match no provider type, in which case the constructor registers nothing.
     */
    private final ExposureProvider provider; // 按视图类型遍历子项
    /**
     * Clip rectangle last passed in by an outer monitor, reused by no-argument passes; cleared on
     * detach so the container's own global rect is used again.
     */
    private Rect parentRect;

    /**
     * Reached through bindContentView. The tag is set before observe, so a later bindContentView
     * on the same view finds this instance instead of creating a second one.
     */
    protected BBExposureMonitor(@NonNull View contentView) {
        provider = createProvider(contentView);
        mRecyclerRef = new WeakReference<>(contentView);
        if (provider == null) {
            // 不支持的视图类型，不做监测
            return;
        }
        // 注册回调
        contentView.setTag(R.id.bb_exposure_tag, new WeakReference<>(this));
        // From here on the provider feeds attach, removal and scroll events into this monitor.
        provider.observe(this);
        // The lifecycle guards exist only when the view's context is itself a ComponentActivity; a
        // wrapped context gets no pause blocking and no stop reset.
        if (contentView.getContext() instanceof ComponentActivity) {
            ComponentActivity curActivity = (ComponentActivity) contentView.getContext();
            curActivity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        // Posted rather than run inline, so foreground state and the current
                        // activity are read on a later turn of the handler.
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                // The background rule is checked first. Both branches only clear
                                // the map, with no false callbacks, so items report exposed again
                                // on the next pass.
                                if (mStrategy.restOnAppBackground && !AppForegroundHelper.getInstance().isAppOnForeground()) {
                                    reset();
                                } else if (mStrategy.restOnActivityStop && AppContextHolder.getCurrentActivity() != curActivity) {
                                    reset();
                                }
                            }
                        });
                    } else if (event == Lifecycle.Event.ON_PAUSE) {
                        // 保护 1：Activity 暂停时标记暂停
                        isActivityPaused = true;
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        // 保护 2：Activity 回到前台时取消暂停并恢复检测
                        isActivityPaused = false;
                        // 释放暂停期间被拦截的检测信号
                        detectVisibleItems();
                    }
                }
            });
        }
        // Always null at this point in construction; the same guard in onViewAttachedToWindow
        // stops a second registration.
        if (mGlobalLayoutListener == null) {
            mGlobalLayoutListener = createGlobalLayoutListener();
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        // Attach and detach of the container re-add the layout listener, relink nesting and clear
        // nested state.
        contentView.addOnAttachStateChangeListener(this);
    }


    /**
     * Options read on every pass, so changes made through initStrategy apply from the next
     * detection on.
     */
    public static class Strategy {
        /**
         * 滑动时是否进行item可见性检测，默认true
         */
        protected boolean exposeOnScrolling = true;
        /**
         * Reset when the owning activity stops and is no longer the current activity.
         */
        protected boolean restOnActivityStop = false;
        /**
         * Reset when the app has gone to the background by the time the posted stop check runs.
         */
        protected boolean restOnAppBackground = false;
        /**
         * 曝光item再次绑定到当前contentView时，是否保持原曝光状态
         */
        protected boolean keepStateWhenAttachToWindow = true;

        public Strategy() {
        }

        /**
         * 设置当前item所属窗口页面退出后，是否重置item曝光状态
         */
        public Strategy restOnActivityStop(boolean resetWhenActivityStop) {
            this.restOnActivityStop = resetWhenActivityStop;
            return this;
        }

        /**
         * 设置当前item所属app进入后台后，是否重置item曝光状态
         */
        public Strategy restOnAppBackground(boolean resetWhenAppBackground) {
            this.restOnAppBackground = resetWhenAppBackground;
            return this;
        }

        /**
         * 设置是否在recyclerView滚动时进行item可见性检测，默认true
         */
        public Strategy setExposeOnScrolling(boolean exposeOnScrolling) {
            this.exposeOnScrolling = exposeOnScrolling;
            return this;
        }

        /**
         * 曝光item再次绑定到当前contentView时，是否保持原曝光状态
         */
        public Strategy setKeepStateWhenAttachToWindow(boolean keepStateWhenAttachToWindow) {
            this.keepStateWhenAttachToWindow = keepStateWhenAttachToWindow;
            return this;
        }

    }

    /**
     * Returns the live instance, whose setters return it again so they can be chained.
     */
    public Strategy initStrategy() {
        return mStrategy;
    }

    /**
     * Reuses the monitor already tagged on this view, otherwise creates one. createProvider picks
     * by runtime type, so a RecyclerView passed through the ViewGroup overload still gets the
     * RecyclerView provider.
     */
    public static BBExposureMonitor bindContentView(RecyclerView recyclerView) {
        BBExposureMonitor monitor = getViewMonitor(recyclerView);
        return monitor != null ? monitor : new BBExposureMonitor(recyclerView);
    }

    public static BBExposureMonitor bindContentView(AbsListView contentView) {
        BBExposureMonitor monitor = getViewMonitor(contentView);
        return monitor != null ? monitor : new BBExposureMonitor(contentView);
    }

    public static BBExposureMonitor bindContentView(ScrollView contentView) {
        BBExposureMonitor monitor = getViewMonitor(contentView);
        return monitor != null ? monitor : new BBExposureMonitor(contentView);
    }

    public static BBExposureMonitor bindContentView(ViewPager contentView) {
        BBExposureMonitor monitor = getViewMonitor(contentView);
        return monitor != null ? monitor : new BBExposureMonitor(contentView);
    }

    public static BBExposureMonitor bindContentView(ViewGroup contentView) {
        BBExposureMonitor monitor = getViewMonitor(contentView);
        return monitor != null ? monitor : new BBExposureMonitor(contentView);
    }

    /**
     * Returns null when the tag is missing, is not a WeakReference, or its monitor has been
     * collected; the caller then builds a new monitor, which overwrites the tag.
     */
    private static BBExposureMonitor getViewMonitor(View recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        try {
            Object o = recyclerView.getTag(R.id.bb_exposure_tag);
            if (o instanceof WeakReference) {
                return ((WeakReference<BBExposureMonitor>) o).get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reuses the stored outer rectangle, which stays null for a top-level monitor.
     */
    @Override
    public void detectVisibleItems() {
        if (isActivityPaused) {
            return;
        }
        detectVisibleItems(parentRect);
    }

    /**
     * An empty container reports every found exposed item as hidden. A detached container does
     * nothing. A non-null rectangle is stored, so later no-argument passes keep clipping to the
     * outer container.
     */
    public void detectVisibleItems(Rect parentRect) {
        if (!provider.detectEnable()) return;

        View rv = getRecyclerView();
        if (rv == null) {
            return;
        }
        if (provider.isEmpty()) {
            clearAllExposedStates();
            return;
        }
        if (rv.isAttachedToWindow()) {
            // Kept in a separate local so the anonymous callback can capture it.
            Rect finalRvRect;
            if (parentRect == null) {
                Rect fullRect = new Rect();
                rv.getGlobalVisibleRect(fullRect);
                finalRvRect = fullRect;
            } else {
                finalRvRect = parentRect;
                this.parentRect = parentRect;
            }
            // 使用 provider 提供的策略遍历 View
            provider.foreachChildView(new FindViewCallback() {
                @Override
                public void onItemViewFound(@NonNull View itemView, int pos, VisibleAware aware, NestVisibleAware nestAware) {
                    // 检测每个 item 的可见性
                    detectVisibleItem(itemView, pos, aware, nestAware, finalRvRect);
                }
            });
            // Runs after the walk, so positions whose views are gone are dropped without a hidden
            // callback.
            cleanupInvisibleItems();
        }
    }

    /**
     * The rectangle comes from the argument, else the stored outer rect, else the container's own
     * global rect, which needs an attached view. With keepStateWhenAttachToWindow on (the
     * default), an item once exposed stays exposed even when scrolled away, until removal, reset
     * or cleanup drops its entry. Example: a 200x100 item with 200x25 visible gives 0.25, which a
     * half-visible rule rejects.
     */
    public void detectVisibleItem(@NonNull View itemView, int pos, VisibleAware visibleCallback, NestVisibleAware nestVisibleAware, Rect parentRect) {
        if (parentRect == null && this.parentRect == null) {
            View recyclerView = getRecyclerView();
            if (recyclerView == null || !recyclerView.isAttachedToWindow()) {
                return;
            }
            Rect fullRect = new Rect();
            recyclerView.getGlobalVisibleRect(fullRect);
            parentRect = fullRect;
        } else if (parentRect == null) {
            parentRect = this.parentRect;
        }
        if (visibleCallback != null) {
            // A missing entry counts as not exposed.
            Boolean currentStatus = mExposedStateMap.get(pos);
            boolean shouldBeExposed = (mStrategy.keepStateWhenAttachToWindow && Boolean.TRUE.equals(currentStatus)) || visibleCallback.isExposed(calculateVisibleRatio(itemView, parentRect));
            Boolean newValue = Boolean.valueOf(shouldBeExposed);
            Boolean oldValue = Boolean.valueOf(Boolean.TRUE.equals(currentStatus));

            // Callbacks fire only on a change, so repeated passes over a steady item stay silent.
            if (!oldValue.equals(newValue)) {
                mExposedStateMap.put(pos, newValue);
                visibleCallback.onVisibleStateChange(itemView, shouldBeExposed);
            }
        } else if (nestVisibleAware != null) {
            ((NestVisibleAware) nestVisibleAware).onDetectVisibleItems();
        }
        //检测嵌套item子项可见性
        if (itemView.getTag(R.id.bb_exposure_tag) != null) {
            // The item view is itself a monitored container, so its monitor runs a pass clipped to
            // this rectangle.
            detectNestVisibleItems(itemView, R.id.bb_exposure_tag, parentRect);
        }
        // The item view is a linked NestVisibleAware ancestor of an inner monitor, which gets the
        // same rectangle.
        if (itemView.getTag(R.id.bb_exposure_tag_nestVisibleAware) != null) {
            detectNestVisibleItems(itemView, R.id.bb_exposure_tag_nestVisibleAware, parentRect);
        }
    }

    /**
     * Removes entries from {@link #mExposedStateMap} for adapter positions
     * whose corresponding itemView is no longer present in the content view.
     */
    private void cleanupInvisibleItems() {
        // Keys are collected first because removing them while iterating the key set would break
        // the iteration.
        List<Integer> positionsToRemove = new ArrayList<>();
        for (Integer position : mExposedStateMap.keySet()) {
            Pair<View, VisibleAware> pair = provider.findChildViewByPosition(position);
            if (pair == null) {
                positionsToRemove.add(position);
            }
        }
        mExposedStateMap.keySet().removeAll(positionsToRemove);
    }

    /**
     * Hidden callbacks go only to positions whose view the provider still finds; the final clear
     * drops the rest silently.
     */
    private void clearAllExposedStates() {
        View rv = getRecyclerView();
        if (rv == null) {
            return;
        }
        List<Integer> positions = new ArrayList<>(mExposedStateMap.keySet());
        for (Integer pos : positions) {
            Pair<View, VisibleAware> pair = provider.findChildViewByPosition(pos);
            if (pair == null) {
                continue;
            }
            Boolean wasExposed = mExposedStateMap.remove(pos);
            if (wasExposed != null && wasExposed) {
                VisibleAware visibleAware = pair.second;
                visibleAware.onVisibleStateChange(pair.first, false);
            }
        }
        mExposedStateMap.clear();
    }

    /**
     * Every layout while resumed and attached posts a detection 100 ms later. When
     * exposeOnScrolling is off and a scroll is in progress, that task is skipped. The task goes
     * through detectVisibleItems, which checks the pause flag again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener createGlobalLayoutListener() {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //暂停时取消检查
                if (isActivityPaused) {
                    return;
                }
                if (getRecyclerView() == null) {
                    return;
                }
                if (!getRecyclerView().isAttachedToWindow()) {
                    return;
                }
                HandlerUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        //滚动中且不允许滚动时检测，则跳过
                        if (mStrategy.exposeOnScrolling || !isScrolling) {
                            detectVisibleItems();
                        }
                    }
                }, 100);
            }
        };
    }

    /**
     * Passes a null rectangle, so the stored outer rect or the container's own rect is used.
     */
    @Override
    public void onItemAttach(@NonNull View itemView, int position, VisibleAware visibleCallback, NestVisibleAware nestVisibleAware) {
        detectVisibleItem(itemView, position, visibleCallback, nestVisibleAware, null);
    }

    /**
     * Marks the item exposed whatever its ratio. Here NestVisibleAware takes precedence, while in
     * detectVisibleItem VisibleAware does.
     */
    @Override
    public void onItemExposure(@NonNull View itemView, int position, VisibleAware visibleCallback, NestVisibleAware nestVisibleAware) {
        if (nestVisibleAware != null) {
            nestVisibleAware.onDetectVisibleItems();
        } else if (visibleCallback != null) {
            boolean isPreviouslyExposed = Boolean.TRUE.equals(mExposedStateMap.get(position));
            // True only when the position was not already exposed, so a repeat call does not fire
            // twice.
            if (!Boolean.TRUE.equals(Boolean.valueOf(isPreviouslyExposed))) {
                mExposedStateMap.put(position, true);
                visibleCallback.onVisibleStateChange(itemView, true);
            }
        }
    }

    /**
     * Drops the entry and reports hidden only if the item was exposed.
     */
    @Override
    public void onItemRemove(@NonNull View itemView, int position, VisibleAware visibleCallback, NestVisibleAware nestVisibleAware) {
        Boolean wasExposed = mExposedStateMap.remove(position);
        if (Boolean.TRUE.equals(wasExposed) && visibleCallback != null) {
            visibleCallback.onVisibleStateChange(itemView, false);
        }
    }

    /**
     * 滚动时按策略决定是否检测可见性
     */
    @Override
    public void onScroll(@NonNull View itemView, int dy) {
        // With exposeOnScrolling off, detection during the scroll waits for onScrollStop.
        if (mStrategy.exposeOnScrolling) {
            detectVisibleItems();
        }
    }

    @Override
    public void onScrollStart(@NonNull View contentView) {
        // Only the delayed layout task reads this flag.
        isScrolling = true;

    }

    @Override
    public void onScrollStop(@NonNull View contentView) {
        // A final pass after the scroll, which catches items skipped while detection was off
        // during scrolling.
        detectVisibleItems();
        isScrolling = false;
    }

    @Override
    public void onStateChange() {
        detectVisibleItems();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull View contentView) {
        if (mGlobalLayoutListener == null) {
            mGlobalLayoutListener = createGlobalLayoutListener();
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        if (isNestView && (nestViewReference == null || getNestViewMonitor(nestViewReference.get()) != this)) {
            registerNestVisibleAwareImpl();
        }
        detectVisibleItems();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View contentView) {
        // Forgets the outer clip so the next pass uses the container's own rectangle.
        parentRect = null;
        if (mGlobalLayoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
        if (!isNestView) {
            return;
        }
        // The tag is cleared only if it still points at this monitor, so another monitor's link is
        // left alone.
        if (nestViewReference != null && getNestViewMonitor(nestViewReference.get()) == this) {
            nestViewReference.get().setTag(R.id.bb_exposure_tag_nestVisibleAware, null);
            nestViewReference = null;
        }
        // Only nested monitors reach this point: each found item is reported hidden, whatever its
        // state, and the map is emptied. A top-level monitor keeps its map across detach.
        View rv = getRecyclerView();
        if (rv != null) {
            List<Integer> positions = new ArrayList<>(mExposedStateMap.keySet());
            for (Integer pos : positions) {
                Pair<View, VisibleAware> pair = provider.findChildViewByPosition(pos);
                if (pair != null) {
                    VisibleAware visibleAware = pair.second;
                    visibleAware.onVisibleStateChange(pair.first, false);
                }
            }
            mExposedStateMap.clear();
        }
    }


    @Override
    public void reset() {
        // Clears without callbacks, so items already exposed will report exposed again on the next
        // pass.
        mExposedStateMap.clear();
    }

    /**
     * Forces every visible item to report again.
     */
    public void resetNDetectVisibleItems() {
        this.reset();
        detectVisibleItems();
    }

    /**
     * 返回是否登记成功
     */
    public boolean registerNestVisibleAware() {
        // Returns false only when the container has been collected. A detached container gets
        // linked later in onViewAttachedToWindow, and true is returned even when no ancestor is
        // found.
        if (getRecyclerView() == null) {
            return false;
        }
        isNestView = true;
        if (nestViewReference != null && getNestViewMonitor(nestViewReference.get()) == this) {
            return true;
        }
        if (getRecyclerView().isAttachedToWindow()) {
            registerNestVisibleAwareImpl();
        }
        return true;
    }

    public void unRegisterNestVisibleAware() {
        // Unlinks the ancestor, then clears the flag and all states without callbacks.
        if (nestViewReference != null && getNestViewMonitor(nestViewReference.get()) == this) {
            nestViewReference.get().setTag(R.id.bb_exposure_tag_nestVisibleAware, null);
            nestViewReference.get().removeOnAttachStateChangeListener(this);
            nestViewReference = null;
        }
        isNestView = false;
        reset();
    }

    private void registerNestVisibleAwareImpl() {
        View recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        // Starts at the direct parent and moves up while there are parents.
        View tempNestView = recyclerView.getParent() instanceof View ? (View) recyclerView.getParent() : null;
        // The loop moves up at most five times, so the direct parent and up to five more ancestors
        // are checked. Reaching a VisibleAware stops the search without a link.
        int count = 5; //循环查找次数
        // 向上查找，遇到 NestVisibleAware 或 VisibleAware 即停止
        while (tempNestView != null && !(tempNestView instanceof NestVisibleAware) && !(tempNestView instanceof VisibleAware) && count-- > 0) {
            tempNestView = tempNestView.getParent() instanceof View ? (View) tempNestView.getParent() : null;
        }

        // Only a NestVisibleAware ancestor gets linked; its tag lets the outer monitor's pass
        // reach this one.
        if (tempNestView instanceof NestVisibleAware) {
            nestViewReference = new WeakReference<>(tempNestView);
            tempNestView.setTag(R.id.bb_exposure_tag_nestVisibleAware, new WeakReference<>(this));
        }
    }

    /**
     * Runs the tagged monitor's pass with this rectangle, bypassing that monitor's pause check.
     */
    private void detectNestVisibleItems(View itemView, @IdRes int tag, Rect parentRect) {
        if (itemView.getTag(tag) != null) {
            Object monitor = itemView.getTag(tag);
            if (monitor instanceof WeakReference) {
                Object monitorObj = ((WeakReference) monitor).get();
                if (monitorObj instanceof BBExposureMonitor) {
                    ((BBExposureMonitor) monitorObj).detectVisibleItems(parentRect);
                }
            }
        }
    }

    /**
     * True only for a VISIBLE view with a non-empty global rect that overlaps the container rect.
     */
    private boolean isViewVisibleOnScreen(View view, Rect recyclerViewRect) {
        Rect viewRect = new Rect();
        // 注意：这里使用 getGlobalVisibleRect 是最可靠的方式
        if (view.getGlobalVisibleRect(viewRect) && view.getVisibility() == View.VISIBLE) {
            // 检查 View 的屏幕矩形是否与 RecyclerView 的屏幕矩形有交集（避免离屏缓存）
            return Rect.intersects(viewRect, recyclerViewRect);
        }
        return false;
    }

    /**
     * 计算View在recyclerView可视范围内的可见比例
     */
    private float calculateVisibleRatio(View itemView, Rect rvRect) {
        // 1. 检查自身可见性
        if (itemView.getVisibility() != View.VISIBLE) {
            return 0f;
        }

        // 2. 获取itemView 全局矩形 (相对于 Window)
        Rect itemRect = new Rect();
        // False means no part of the view is drawn on screen.
        if (!itemView.getGlobalVisibleRect(itemRect)) {
            return 0f;
        }

        // 3. 计算可见区域 (与 RecyclerView 可见矩形的交集)
        Rect visibleRect = new Rect(itemRect);


        // intersect clips visibleRect in place to the part inside the container rectangle.
        if (!visibleRect.intersect(rvRect)) {
            return 0f; // 无交集，不可见
        }

        // 4. 计算比例
        int totalArea = itemView.getWidth() * itemView.getHeight();
        // The drawn, clipped area is divided by the full laid-out size. Example: a 300x200 item
        // showing 300x120 gives 36000/60000 = 0.6.
        int visibleArea = visibleRect.width() * visibleRect.height();
        // A zero-size view gets 0 instead of dividing by zero.
        if (totalArea > 0) {
            return (float) visibleArea / totalArea;
        }
        return 0f;
    }

    /**
     * Mirrors getViewMonitor, but for the link tag that inner monitors set on their ancestor.
     */
    private static BBExposureMonitor getNestViewMonitor(View view) {
        if (view == null) {
            return null;
        }
        try {
            Object nestViewMonitor = view.getTag(R.id.bb_exposure_tag_nestVisibleAware);
            if (nestViewMonitor instanceof WeakReference) {
                return ((WeakReference<BBExposureMonitor>) nestViewMonitor).get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private View getRecyclerView() {
        return mRecyclerRef.get();
    }

    /**
     * RecyclerView, AbsListView, ScrollView and ViewPager are all ViewGroups, so the generic
     * ViewGroup check has to stay last. Any other view gets null and is not monitored.
     */
    public ExposureProvider createProvider(View contentView) {
        if (contentView instanceof RecyclerView) {
            return new RecyclerViewExposureProvider((RecyclerView) contentView);
        } else if (contentView instanceof AbsListView) {
            return new AbsListViewExposureProvider((AbsListView) contentView);
        } else if (contentView instanceof ScrollView) {
            return new ScrollViewExposureProvider((ScrollView) contentView);
        } else if (contentView instanceof ViewPager) {
            return new ViewPagerExposureProvider((ViewPager) contentView);
        } else if (contentView instanceof ViewGroup) {
            return new ViewGroupExposureProvider((ViewGroup) contentView);
        }
        return null;
    }
}
