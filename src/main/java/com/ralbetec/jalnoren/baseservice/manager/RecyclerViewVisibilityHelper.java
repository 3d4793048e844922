/*
 * Works out which RecyclerView items count as exposed and tells items that implement VisibleAware
 * when that changes. A detection pass runs when scrolling stops, optionally during scrolling, on
 * each global layout and when the host activity resumes. Each pass measures a child's visible area
 * ratio, lets the item judge it, and records the outcome per adapter position. Once recorded, an
 * exposed position stays exposed until its entry is removed, and adapter inserts and removals
 * shift positions so entries follow their items. The list is held weakly, so passes stop once it
 * is collected.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.AppForegroundHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * desc   : RecyclerView可视状态监听工具类
 * </pre>
 */
@Deprecated
public class RecyclerViewVisibilityHelper {
    private final WeakReference<RecyclerView> mRecyclerRef;
    /**
     * Keyed by adapter position. detectVisibleItems only ever stores true, and shiftExposedStates
     * copies existing values, so every value in the map is true and a missing key means not
     * exposed.
     */
    private final Map<Integer, Boolean> mExposedStateMap = new HashMap<>();
    /**
     * True from any non-idle scroll state until the next idle state; only the layout listener
     * reads it.
     */
    private boolean isScrolling = false;
    private final Strategy mStrategy = new Strategy();
    /**
     * Set only when the list's context is a ComponentActivity; when it stays null the attach
     * listener skips the lifecycle steps.
     */
    private Lifecycle mHostLifecycle;
    private LifecycleEventObserver mLifecycleObserver;
    /**
     * The adapter that mAdapterObserver is registered on. It is set inside detectVisibleItems, so
     * inserts and removals made before the first pass do not shift any entries.
     */
    private RecyclerView.Adapter<?> mObservedAdapter;
    /**
     * Only inserts and removals are handled; moves and item changes leave the position keys as
     * they are.
     */
    private final RecyclerView.AdapterDataObserver mAdapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Example: inserting 2 items at 3 keeps keys 0 to 2 and moves key 5 to 7.
            shiftExposedStates(positionStart, 0, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Example: removing 2 items at 3 drops keys 3 and 4 and moves key 5 to 3.
            shiftExposedStates(positionStart, itemCount, -itemCount);
        }
    };

    /**
     *
     * @param recyclerView RecyclerView
     * @param exposeOnScrolling 是否在滚动过程中进行曝光检测
     */
    public static RecyclerViewVisibilityHelper bindRecyclerView(RecyclerView recyclerView, boolean exposeOnScrolling) {
        return new RecyclerViewVisibilityHelper(recyclerView, exposeOnScrolling);
    }

    /**
     * @param recyclerView RecyclerView
     * @param exposeOnScrolling 是否在滚动过程中进行曝光检测
     */
    public RecyclerViewVisibilityHelper(@NonNull RecyclerView recyclerView, boolean exposeOnScrolling) {
        this(recyclerView);
        // The Strategy default is true, so this constructor only matters when passing false.
        mStrategy.setExposeOnScrolling(exposeOnScrolling);
    }

    /**
     * 创建一个 VisibilityHelper 实例并绑定到指定RecyclerView
     */
    public RecyclerViewVisibilityHelper(@NonNull RecyclerView recyclerView) {
        mRecyclerRef = new WeakReference<>(recyclerView);

        // The scroll and child listeners stay attached; the layout listener and the lifecycle
        // observer follow the list's window attachment.
        recyclerView.addOnScrollListener(mVisibilityScrollListener);
        recyclerView.addOnChildAttachStateChangeListener(mChildAttachListener);
        // A list that is already attached gets no attach callback for the current attachment, so
        // the layout listener is added here.
        if (recyclerView.isAttachedToWindow()) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        // The listener reads mHostLifecycle when it fires, so it sees the value set further down
        // in this constructor.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
                if (mHostLifecycle != null) {
                    mHostLifecycle.addObserver(mLifecycleObserver);
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                // Removing both on detach keeps a detached list from running passes; they are
                // added back on the next attach.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
                if (mHostLifecycle != null) {
                    mHostLifecycle.removeObserver(mLifecycleObserver);
                }
            }
        });

        // A context that only wraps an activity fails this check, and then no stop or resume
        // handling is installed.
        if (recyclerView.getContext() instanceof ComponentActivity) {
            ComponentActivity curActivity = (ComponentActivity) recyclerView.getContext();
            mHostLifecycle = curActivity.getLifecycle();
            mLifecycleObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                    LogUtil.e("Test9977", "getLifecycle Test 111 : " + event);
                    if (event == Lifecycle.Event.ON_STOP) {
                        // The check is handed to HandlerUtil.post instead of running inline. Both
                        // Strategy flags default to false, so by default a stop never resets.
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                // Resets when background reset is on and the app is not in the
                                // foreground, or when stop reset is on and a different activity is
                                // now current.
                                if ((mStrategy.restOnAppBackground
                                        && !AppForegroundHelper.getInstance().isAppOnForeground())
                                        || (mStrategy.restOnActivityStop
                                        && AppContextHolder.getCurrentActivity() != curActivity)) {
                                    reset();
                                }
                            }
                        });
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        // Because exposed entries persist, only positions with no entry can fire
                        // true here unless a reset cleared them first.
                        detectVisibleItems();
                    }
                }
            };
            mHostLifecycle.addObserver(mLifecycleObserver);
        }
    }

    /**
     * 添加 RecyclerView 的滚动监听器
     */
    private final RecyclerView.OnScrollListener mVisibilityScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                detectVisibleItems();
                isScrolling = false;
            } else {
                isScrolling = true;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // With this strategy on, every scroll step runs a full pass over all attached
            // children.
            if (mStrategy.exposeOnScrolling) {
                detectVisibleItems();
            }
        }
    };

    /**
     * 添加 RecyclerView 的 Item attach 状态监听器
     */
     private final RecyclerView.OnChildAttachStateChangeListener mChildAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Do nothing
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            // Only a holder that implements VisibleAware is told false here; an item view that
            // implements it gets no call on detach.
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // A holder already at NO_POSITION is skipped; its entry, if any, is left to
                // shiftExposedStates or the cleanup after the next pass.
                if (holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    Integer position = holder.getAdapterPosition();
                    // 清空该 item 的可视状态缓存
                    Boolean exposed = mExposedStateMap.remove(position);
                    if (exposed != null && exposed && holder instanceof VisibleAware) {
                        //若item从曝光->移除掉不曝光
                        ((VisibleAware) holder).onVisibleStateChange(view, false);
                    }
                }
            }
        }
    };

    /**
     * 添加 RecyclerView 的全局布局监听器
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // A pass is skipped only while scrolling with exposeOnScrolling off; the idle scroll
            // state still runs one.
            if (!mStrategy.exposeOnScrolling && isScrolling) {
                // ignored !
            } else {
                detectVisibleItems();
            }
        }
    };

    /**
     * 检测当前可见的 Item 并更新其可视状态
     */
    public void detectVisibleItems() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) return;

        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // When the list's adapter has changed, the observer moves to the new adapter. The map is
        // not cleared, so entries from the old adapter remain until cleanup removes them.
        if (adapter != mObservedAdapter) {
            if (mObservedAdapter != null) {
                mObservedAdapter.unregisterAdapterDataObserver(mAdapterObserver);
            }
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mAdapterObserver);
            }
            mObservedAdapter = adapter;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        int childCount = layoutManager.getChildCount();
        // The only call to clearAllExposedStates comes from this branch.
        if (childCount == 0) {
            // 处理列表为null情况,分组item已全部被移除
            clearAllExposedStates();
            return;
        }

        Rect visibleRect = new Rect();
        // Global screen coordinates of the list's unclipped area, which each child's own global
        // rect is compared against.
        recyclerView.getGlobalVisibleRect(visibleRect);

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) continue;

            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) continue;

            VisibleAware visObj = null;
            // When both the item view and its holder implement VisibleAware, the item view is
            // used.
            if (child instanceof VisibleAware) {
                visObj = (VisibleAware) child;
            } else if (holder instanceof VisibleAware) {
                visObj = (VisibleAware) holder;
            }

            // Nested items get no map entry; they are only asked to run their own detection on
            // each pass.
            if (visObj == null) {
                NestVisibleAware nestVisObj = null;
                if (child instanceof NestVisibleAware) {
                    nestVisObj = (NestVisibleAware) child;
                } else if (holder instanceof NestVisibleAware) {
                    nestVisObj = (NestVisibleAware) holder;
                }
                if (nestVisObj != null) {
                    nestVisObj.onDetectVisibleItems();
                }
                continue;
            }

            Boolean wasExposed = mExposedStateMap.get(position);
            boolean isExposed;
            // A recorded exposure is sticky: the ratio is not recomputed and isExposed is not
            // asked again.
            if (Boolean.TRUE.equals(wasExposed)) {
                isExposed = true;
            } else {
                float visibilityRatio = calculateVisibleRatio(child, visibleRect);
                isExposed = visObj.isExposed(visibilityRatio);
            }

            // Only a change fires a callback. Example: no entry and isExposed(0.6) returns true,
            // so true is stored and reported once. If isExposed returns false, nothing is stored
            // or reported.
            if (!Boolean.valueOf(wasExposed != null && wasExposed).equals(isExposed)) {
                mExposedStateMap.put(position, isExposed);
                visObj.onVisibleStateChange(child, isExposed);
            }
        }

        // 清理无效的缓存
        cleanupInvisibleItems(recyclerView);
    }

    /**
     * 计算可见部分占整个View的比例
     */
    private float calculateVisibleRatio(View view, Rect screenRect) {
        Rect viewRect = new Rect();
        // A view that is fully clipped or not shown has no global visible rect and counts as 0.
        if (!view.getGlobalVisibleRect(viewRect)) {
            return 0f;
        }

        Rect intersectionRect = new Rect(viewRect);
        if (!intersectionRect.intersect(screenRect)) {
            return 0f;
        }

        // Divides by the view's full size, not its clipped rect. Example: a 100 by 200 view with a
        // 100 by 50 overlap gives 5000 / 20000 = 0.25.
        int viewArea = view.getWidth() * view.getHeight();
        int visibleArea = intersectionRect.width() * intersectionRect.height();

        return viewArea > 0 ? (float) visibleArea / viewArea : 0f;
    }

    /**
     * 判断View在屏幕范围内是否真正可见
     */
    private boolean isViewVisibleOnScreen(View view, Rect visibleRect) {
        Rect viewRect = new Rect();
        if (!view.getGlobalVisibleRect(viewRect)) {
            return false;
        }

        // 检查View的可见性和是否在可见区域内
        return view.getVisibility() == View.VISIBLE &&
                Rect.intersects(viewRect, visibleRect);
    }

    /**
     * 清理不再可见的item缓存
     */
    private void cleanupInvisibleItems(RecyclerView recyclerView) {
        // Keys are gathered first and removed afterwards, because removing while iterating keySet
        // would break the loop. Dropped positions get no false callback.
        List<Integer> invisibleItems = new ArrayList<>();

        // 找出不再可见的item的position
        for (Integer position : mExposedStateMap.keySet()) {
            View view = findChildViewByPosition(recyclerView, position);
            if (view == null) {
                invisibleItems.add(position);
            }
        }

        // 清理不可见的item的position缓存
        mExposedStateMap.keySet().removeAll(invisibleItems);
    }

    /**
     * 根据 position 查找对应的 View
     */
    private View findChildViewByPosition(RecyclerView recyclerView, int position) {
        // Linear scan of attached children, so cleanup costs about the number of entries times the
        // number of children.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) continue;

            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder.getAdapterPosition() == position) {
                return child;
            }
        }
        return null;
    }

    private void onItemRemoved(View child) {
        RecyclerView recyclerView = getRecyclerView();
        // 对应的View已不存在时无法通知
        if (recyclerView == null || child == null) return;

        // Same removal rule as the child-detach listener, used here for explicit clearing.
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        if (holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            Integer position = holder.getAdapterPosition();
            // 清空该 item 的可视状态缓存
            Boolean exposed = mExposedStateMap.remove(position);
            if (exposed != null && exposed && holder instanceof VisibleAware) {
                //若item从曝光->移除掉不曝光
                ((VisibleAware) holder).onVisibleStateChange(child, false);
            }
        }
    }

    /**
     * 清理所有已曝光的状态
     */
    private void clearAllExposedStates() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        // 移除所有仍在显示的已曝光项
        List<Integer> positions = new ArrayList<>(mExposedStateMap.keySet());
        for (int position : positions) {
            View view = findChildViewByPosition(recyclerView, position);
            // 通知item不再曝光
            onItemRemoved(view);
        }
        // 清理缓存
        mExposedStateMap.clear();
    }

    /**
     * Drops states of removed positions and moves later positions by delta.
     */
    private void shiftExposedStates(int positionStart, int removedCount, int delta) {
        // A separate map is built so a shifted key cannot overwrite an entry not yet visited, such
        // as key 3 moving to 5 while 5 is still pending.
        Map<Integer, Boolean> shifted = new HashMap<>();
        for (Map.Entry<Integer, Boolean> entry : mExposedStateMap.entrySet()) {
            int position = entry.getKey();
            if (position < positionStart) {
                shifted.put(position, entry.getValue());
            } else if (position >= positionStart + removedCount) {
                shifted.put(position + delta, entry.getValue());
            }
        }
        mExposedStateMap.clear();
        mExposedStateMap.putAll(shifted);
    }

    /**
     * 获取绑定的 RecyclerView，若已被回收则返回 null
     */
    private RecyclerView getRecyclerView() {
        return mRecyclerRef.get();
    }

    /**
     * 重置所有已记录的可视状态
     */
    public void reset() {
        // Clears without callbacks, so items that were exposed are never told false and can be
        // reported true again on the next pass.
        mExposedStateMap.clear();
    }

    /**
     * 重置并重新获取可见Item
     */
    public void resetNDetectVisibleItems() {
        // After the reset every visible item that qualifies fires true again.
        reset();
        detectVisibleItems();
    }

    /**
     * Returns the live Strategy rather than a copy; changes apply to the next scroll, layout or
     * lifecycle event.
     */
    public Strategy initStrategy() {
        return mStrategy;
    }

    /**
     * 定义 RecyclerView Item 是否处于可见状态的接口
     */
    @Deprecated
    public interface VisibleAware {
        /**
         * 通知该 Item 是否可见状态发生变化
         * @param itemView 对应的 item 视图
         * @param isVisible 当前是否可见
         */
        void onVisibleStateChange(View itemView, boolean isVisible);

        /**
         * 根据可见比例判断item是否被曝光
         * @param calVisibleRatio 即将显示的item的可见度
         * @return item是否被曝光
         */
        boolean isExposed(float calVisibleRatio);
    }

    /**
     * 嵌套 Item 的可见检测接口
     */
    @Deprecated
    public interface NestVisibleAware {
        /**
         * 该Item的子Item需要监听曝光状态需要监听的嵌套Item
         */
        void onDetectVisibleItems();
    }

    /**
     * The two reset flags are read only in the activity stop path, which exists only when the
     * list's context is a ComponentActivity.
     */
    public static class Strategy {
        /**
         * 是否检测可见Item在onScroll过程回调
         * 注：即在滚动过程中不断检测
         */
        protected boolean exposeOnScrolling = true;

        /**
         * RecyclerView所在Activity执行onStop时清理可见缓存
         */
        protected boolean restOnActivityStop = false;

        /**
         * app切换到后台后清理可见缓存
         */
        protected boolean restOnAppBackground = false;

        public Strategy restOnActivityStop(boolean restOnActivityStop) {
            this.restOnActivityStop = restOnActivityStop;
            return this;
        }

        public Strategy restOnAppBackground(boolean restOnAppBackground) {
            this.restOnAppBackground = restOnAppBackground;
            return this;
        }

        public Strategy setExposeOnScrolling(boolean exposeOnScrolling) {
            this.exposeOnScrolling = exposeOnScrolling;
            return this;
        }
    }

}
