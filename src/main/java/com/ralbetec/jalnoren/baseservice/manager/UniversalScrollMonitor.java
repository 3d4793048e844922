/*
 * Reports scroll start, direction and stop for any view, choosing a detector by view type and
 * binding each view at most once. observe sends RecyclerView, ViewPager and AbsListView to their
 * own listeners, ScrollView-like views to a view-tree scroll-change listener, and other scrollable
 * views to a touch listener. The callback stored under the bb_exposure_tag tag marks a view as
 * bound. The scroll-change and touch detectors have no idle state, so they re-post a stop runnable
 * on each event and onScrollStop fires 100 ms after the last one. remove undoes a binding using
 * that tag and the listener kept in BOUND_LISTENERS.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.baseservice.business.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * 通用滚动监听器（支持任意 View 类型：ScrollView、ListView、RecyclerView、WebView 等）
 * 支持：停止、上、下、左、右滚动检测，在所有 View 中最具灵活性的滚动监听方案
 * <p>
 * 特性：
 * - 支持 RecyclerView、ScrollView、AbsListView（ListView等）、ViewPager、WebView、自定义控件
 * - 可扩展回调，使用简单：UniversalScrollMonitor.observe(view, callback)
 * - 支持 RecyclerView 子控件或 ViewPage 页面级的滚动检测
 *
 * @desc 为任意类型View的滚动状态进行监听
 */
public class UniversalScrollMonitor {

    /**
     * 滚动事件回调：包括停止、上、下、左、右滚动的方向检测
     */
    public interface ScrollCallback {
        /**
         * Directions passed to onScroll; detectors pass 0, which has no constant, for no movement
         * or a move below their threshold.
         */
        int DIRECTION_UP = 1;
        int DIRECTION_DOWN = 2;
        int DIRECTION_LEFT = 3;
        int DIRECTION_RIGHT = 4;

        /**
         * 首次Scroll回调
         *
         * @param view scroll view
         */
        void onScrollStart(@NonNull View view);

        /**
         * 停止Scroll回调
         *
         * @param view scroll view
         */
        void onScrollStop(@NonNull View view);

        /**
         * Scroll的方向,包括上、下、左、右
         *
         * @param view      scroll view
         * @param direction
         */
        void onScroll(@NonNull View view, int direction);

        /**
         * 如果为ViewPager时表示选中的第几个页面
         *
         * @param viewPager  ViewPage view
         * @param position，选中的第几个页面
         */
        void onPageSelected(@NonNull ViewPager viewPager, int position);
    }

    /**
     * Runs the delayed stop runnables on the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Holds the scroll-change or touch listener that each generic binding added, so remove can
     * take it off. Weak keys and weak values keep the map from holding views or listeners alive.
     */
    private static final Map<View, WeakReference<Object>> BOUND_LISTENERS = new WeakHashMap<>();

    /**
     * 为 RecyclerView/ScrollView/WebView/EditText/ViewPager/ListView/GridView 等 View 观察滚动事件（如果为ViewPager时表示页面滚动）
     *
     * @param view     要监听的 View（RecyclerView/ScrollView/WebView/EditText/等）
     * @param callback 滚动回调
     */
    public static void observe(@NonNull View view, @NonNull ScrollCallback callback) {
        // The tag below is set even when no branch matched, so a view that could not scroll at
        // that moment is skipped by every later observe call until remove clears it.
        if (view.getTag(R.id.bb_exposure_tag) != null) return; // 避免重复绑定

        // Order matters: RecyclerView and NestedScrollView both implement NestedScrollingChild, so
        // they must be matched before the generic branch.
        if (view instanceof RecyclerView) {
            observeRecyclerView((RecyclerView) view, callback);
        } else if (view instanceof ViewPager) {
            observeViewPager((ViewPager) view, callback);
        } else if (view instanceof AbsListView) {
            observeAbsListView((AbsListView) view, callback);
        } else if (isScrollViewType(view)) {
            observeScrollView(view, callback);
        } else if (view instanceof NestedScrollingChild
                || view.canScrollVertically(1) // 可向下滚动
                || view.canScrollVertically(-1) // 可向上滚动
                || view.canScrollHorizontally(1) // 可向右滚动
                || view.canScrollHorizontally(-1)) { // 可向左滚动
            observeGenericView(view, callback);
        }
        view.setTag(R.id.bb_exposure_tag, callback);
    }

    /**
     * 判断传入的View类型
     *
     * @param view
     * @return
     */
    private static boolean isScrollViewType(View view) {
        return view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView;
    }

    /**
     * 为View 遍历并监听任何可滚动 View（持有 ScrollCallback）（如果为ViewPager时表示页面滚动）
     *
     * @param group    要遍历的 ViewGroup，可从页面 decorView 开始遍历。
     * @param callback 滚动回调
     */
    public static void observeAll(@NonNull ViewGroup group, @NonNull ScrollCallback callback) {
        // Depth first: a child's descendants are bound before the child itself, and the group
        // passed in is never bound.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) observeAll((ViewGroup) child, callback);
            observe(child, callback);
        }
    }

    /**
     * 移除指定 View 的滚动监听（如果为ViewPager时表示页面滚动）
     *
     * @param view 要取消监听的 View
     */
    public static void remove(@NonNull View view) {
        // Only views bound by observe are handled. RecyclerView and ViewPager lose all their
        // listeners, including ones added elsewhere. Other types lose the listener observe added.
        Object tag = view.getTag(R.id.bb_exposure_tag);
        if (!(tag instanceof ScrollCallback)) return;

        if (view instanceof RecyclerView) {
            ((RecyclerView) view).clearOnScrollListeners();
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).clearOnPageChangeListeners();
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setOnScrollListener(null);
        } else {
            WeakReference<Object> ref = BOUND_LISTENERS.remove(view);
            Object listener = ref != null ? ref.get() : null;
            if (listener instanceof ViewTreeObserver.OnScrollChangedListener) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                // Removing from an observer that is no longer alive throws IllegalStateException,
                // hence the check.
                if (observer.isAlive()) {
                    observer.removeOnScrollChangedListener((ViewTreeObserver.OnScrollChangedListener) listener);
                }
            } else if (listener instanceof View.OnTouchListener) {
                view.setOnTouchListener(null);
            }
        }
        // Clearing the tag lets a later observe bind the view again.
        view.setTag(R.id.bb_exposure_tag, null);
    }

    /**
     * 检测 RecyclerView 的滚动（支持上下左右）
     */
    private static void observeRecyclerView(RecyclerView rv, ScrollCallback callback) {
        // A separate flag per binding makes onScrollStart fire once per scroll, until the idle
        // state resets it.
        AtomicBoolean isScrolling = new AtomicBoolean(false);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Horizontal movement wins when both axes moved, so dx=3, dy=5 gives DIRECTION_RIGHT;
            // dx=dy=0 gives 0 and still counts as a start.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 上下滚动
                int direction = dy > 0 ? ScrollCallback.DIRECTION_DOWN : (dy < 0 ? ScrollCallback.DIRECTION_UP : 0);

                // 同时支持左右
                if (dx > 0) direction = ScrollCallback.DIRECTION_RIGHT;
                else if (dx < 0) direction = ScrollCallback.DIRECTION_LEFT;

                // On the first event of a scroll, onScroll is delivered before onScrollStart.
                callback.onScroll(recyclerView, direction);
                if (!isScrolling.get()) {
                    isScrolling.set(true);
                    callback.onScrollStart(recyclerView);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Stop fires on every return to idle, even if no onScrolled came first.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling.set(false);
                    callback.onScrollStop(recyclerView);
                }
            }
        });
    }

    /**
     * 检测常规 scrollable View 的滚动（上下左右）
     */
    private static void observeScrollView(View view, ScrollCallback callback) {
        AtomicBoolean isScrolling = new AtomicBoolean(false);
        // Posted after each change and cancelled by the next one, so it only runs once changes
        // pause for 100 ms.
        Runnable stopRunnable = () -> {
            if (isScrolling.get()) {
                isScrolling.set(false);
                callback.onScrollStop(view);
            }
        };

        // Starting offsets are kept in view tags, so the listener has previous values to compare
        // with on its first call.
        view.setTag(R.id.bb_exposure_scroll_x_tag, view.getScrollX());
        view.setTag(R.id.bb_exposure_scroll_y_tag, view.getScrollY());

        // The view-tree listener fires when anything in the tree scrolls, so a scroll elsewhere
        // arrives with this view's offsets unchanged and reports direction 0. Example: scrollY
        // going from 40 to 70 with scrollX unchanged gives DIRECTION_DOWN, and a change in x as
        // well overrides it with left or right.
        ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
            int curX = view.getScrollX();
            int curY = view.getScrollY();

            // The tags hold Integers written above, which the cast unboxes.
            int preX = (int) view.getTag(R.id.bb_exposure_scroll_x_tag);
            int preY = (int) view.getTag(R.id.bb_exposure_scroll_y_tag);

            view.setTag(R.id.bb_exposure_scroll_x_tag, curX);
            view.setTag(R.id.bb_exposure_scroll_y_tag, curY);

            int direction = 0;
            if (curY > preY) direction = ScrollCallback.DIRECTION_DOWN;
            else if (curY < preY) direction = ScrollCallback.DIRECTION_UP;

            if (curX > preX) direction = ScrollCallback.DIRECTION_RIGHT;
            else if (curX < preX) direction = ScrollCallback.DIRECTION_LEFT;
            callback.onScroll(view, direction);

            if (!isScrolling.get()) {
                isScrolling.set(true);
                callback.onScrollStart(view);
            }

            // Re-arms the 100 ms stop timer on every change.
            MAIN_HANDLER.removeCallbacks(stopRunnable);
            MAIN_HANDLER.postDelayed(stopRunnable, 100);
        };
        view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        // Weak entry so remove can find this exact listener.
        BOUND_LISTENERS.put(view, new WeakReference<Object>(scrollListener));
    }

    /**
     * 检测 View（适配几乎所有可滚动类型）的滚动
     */
    private static void observeGenericView(View view, ScrollCallback callback) {
        AtomicBoolean isScrolling = new AtomicBoolean(false);
        Runnable stopRunnable = () -> {
            if (isScrolling.get()) {
                isScrolling.set(false);
                callback.onScrollStop(view);
            }
        };

        // Last touch point, x then y, updated on each move so each delta is measured from the
        // previous event, not from the down point.
        float[] lastTouch = new float[2];
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch[0] = e.getX();
                        lastTouch[1] = e.getY();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float dx = e.getX() - lastTouch[0];
                        float dy = e.getY() - lastTouch[1];
                        lastTouch[0] = e.getX();
                        lastTouch[1] = e.getY();

                        int direction = 0;

                        // The dominant axis decides, and only a move over 10 pixels counts: dx=4,
                        // dy=-15 gives DIRECTION_UP, while dx=8, dy=3 gives 0. Directions follow
                        // the finger, so a finger moving down gives DIRECTION_DOWN.
                        if (Math.abs(dy) > Math.abs(dx)) {
                            if (dy > 10) direction = ScrollCallback.DIRECTION_DOWN;
                            else if (dy < -10) direction = ScrollCallback.DIRECTION_UP;
                        } else {
                            if (dx > 10) direction = ScrollCallback.DIRECTION_RIGHT;
                            else if (dx < -10) direction = ScrollCallback.DIRECTION_LEFT;
                        }

                        // onScroll fires on every move, including moves below the threshold with
                        // direction 0.
                        callback.onScroll(v, direction);

                        if (!isScrolling.get()) {
                            isScrolling.set(true);
                            callback.onScrollStart(v);
                        }

                        MAIN_HANDLER.removeCallbacks(stopRunnable);
                        MAIN_HANDLER.postDelayed(stopRunnable, 100);
                    }
                    break;

                    case MotionEvent.ACTION_CANCEL: // ACTION_CANCEL: 手势被父View拦截
                    case MotionEvent.ACTION_UP: {
                        // Lifting or cancelling ends the gesture at once: the pending 100 ms stop
                        // is replaced by one posted for the next loop turn.
                        MAIN_HANDLER.removeCallbacks(stopRunnable);
                        MAIN_HANDLER.post(stopRunnable); // 触发停止回调
                        break;
                    }
                }
                // Returning false leaves the event to the view's own handling, so scrolling still
                // works.
                return false;
            }
        };
        // setOnTouchListener replaces any touch listener the view already had.
        view.setOnTouchListener(touchListener);
        BOUND_LISTENERS.put(view, new WeakReference<Object>(touchListener));
    }

    /**
     * 监听 ViewPager 的页面切换（详细版本）
     *
     * @param vp       ViewPager 对象
     * @param callback 滚动回调
     */
    private static void observeViewPager(ViewPager vp, ScrollCallback callback) {
        AtomicBoolean isScrolling = new AtomicBoolean(false);

        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Last state from onPageScrollStateChanged; it starts as idle.
            private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageSelected(int pos) {
                // Forwarded directly; ViewPager bindings never call onScroll.
                callback.onPageSelected(vp, pos);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Start fires on the first onPageScrolled while dragging or settling; the flag
                // stops repeats until the pager is idle.
                if (!isScrolling.get() && mScrollState != ViewPager.SCROLL_STATE_IDLE) {
                    isScrolling.set(true);
                    callback.onScrollStart(vp);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
                // Stop fires on each return to idle.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isScrolling.set(false);
                    callback.onScrollStop(vp);
                }
            }
        });
    }

    /**
     * 监听 AbsListView（ListView、GridView）的滚动
     */
    private static void observeAbsListView(AbsListView absListView, ScrollCallback callback) {
        AtomicBoolean isScrolling = new AtomicBoolean(false);

        // setOnScrollListener replaces any scroll listener already set on the list.
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scroll and fling both count as scrolling; start fires once until idle
                // resets the flag.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isScrolling.set(false);
                        callback.onScrollStop(view);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        if (!isScrolling.get()) {
                            isScrolling.set(true);
                            callback.onScrollStart(view);
                        }
                        break;
                }
            }

            // Left empty, so list views get start and stop but never onScroll.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Exposes the shared main-thread handler within the package.
     */
    static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
