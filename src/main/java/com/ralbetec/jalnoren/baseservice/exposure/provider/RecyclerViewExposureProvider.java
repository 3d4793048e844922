/*
 * Adapts a RecyclerView to the exposure provider contract through the children its LayoutManager
 * has laid out. Each child is resolved to its ViewHolder for the adapter position and for the
 * awareness interface, checking the item view before the holder. Lookups and iteration are
 * snapshots of the current layout. observe wires three listeners that keep feeding the
 * ScrollCallback: a data observer that resets it on full data changes, an attach/detach listener
 * that reports items entering and leaving, and a scroll listener that reports state and direction.
 * The attach listener records each view's position at attach so its detach event can still be
 * paired when the position is gone.
 */
package com.ralbetec.jalnoren.baseservice.exposure.provider;

import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.baseservice.exposure.ExposureChecks;
import com.ralbetec.jalnoren.baseservice.exposure.ExposureProvider;
import com.ralbetec.jalnoren.baseservice.exposure.FindViewCallback;
import com.ralbetec.jalnoren.baseservice.exposure.NestVisibleAware;
import com.ralbetec.jalnoren.baseservice.exposure.ScrollCallback;
import com.ralbetec.jalnoren.baseservice.exposure.VisibleAware;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：默认提供的{@link ExposureProvider}的实现类{@link RecyclerView},
 * 通过RecyclerView.LayoutManager可以得到所有的子View
 */
public class RecyclerViewExposureProvider implements ExposureProvider {

    /**
     * Weak, so the provider never keeps the RecyclerView alive; every method checks for a
     * collected view before touching it.
     */
    private final WeakReference<RecyclerView> mRecyclerRef;

    public RecyclerViewExposureProvider(RecyclerView recyclerView) {
        this.mRecyclerRef = new WeakReference<>(recyclerView);
    }

    private RecyclerView getContentView() {
        return mRecyclerRef.get();
    }

    @Override
    public boolean detectEnable() {
        return ExposureChecks.canDetect(this);
    }

    @Nullable
    @Override
    public Pair<View, VisibleAware> findChildViewByPosition(int adapterPosition) {
        RecyclerView recyclerView = getContentView();
        if (recyclerView == null) {
            return null;
        }

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (null == layoutManager) {
            return null;
        }

        // Linear search over laid-out children only; a position that is not laid out now yields
        // null.
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = layoutManager.getChildAt(i);
            if (null == itemView) {
                continue;
            }

            final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
            // getAdapterPosition gives NO_POSITION for holders awaiting layout, so such a child
            // never matches a real position. On a match, the view is checked before the holder. A
            // match implementing neither interface returns null at once rather than continuing the
            // search.
            if (holder.getAdapterPosition() == adapterPosition) {
                VisibleAware visibleAware = null;
                if (itemView instanceof VisibleAware) {
                    visibleAware = (VisibleAware) itemView;
                } else if (holder instanceof VisibleAware) {
                    visibleAware = (VisibleAware) holder;
                }

                if (null == visibleAware) {
                    return null;
                }

                return new Pair<View, VisibleAware>(itemView, visibleAware);
            }
        }

        return null;
    }

    @Override
    public void foreachChildView(FindViewCallback callback) {
        RecyclerView recyclerView = getContentView();
        if (recyclerView == null) {
            return;
        }

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (null == layoutManager) {
            return;
        }

        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = layoutManager.getChildAt(i);
            if (null == itemView) {
                continue;
            }

            final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
            final int adapterPosition = holder.getAdapterPosition();
            // Children without a position, e.g. ones being removed or awaiting layout, are skipped
            // because there is no index to report for them.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                continue;
            }

            VisibleAware visibleAware = null;
            NestVisibleAware nestVisibleAware = null;

            // Precedence is view VisibleAware, view NestVisibleAware, holder VisibleAware, then
            // holder NestVisibleAware; the first hit wins, so at most one argument is non-null.
            if (itemView instanceof VisibleAware) {
                visibleAware = (VisibleAware) itemView;
            } else if (itemView instanceof NestVisibleAware) {
                nestVisibleAware = (NestVisibleAware) itemView;
            } else if (holder instanceof VisibleAware) {
                visibleAware = (VisibleAware) holder;
            } else if (holder instanceof NestVisibleAware) {
                nestVisibleAware = (NestVisibleAware) holder;
            }

            callback.onItemViewFound(itemView, adapterPosition, visibleAware, nestVisibleAware);
        }
    }

    @Override
    public boolean isEmpty() {
        RecyclerView recyclerView = getContentView();
        if (recyclerView == null) {
            return true;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }

        return layoutManager.getChildCount() == 0;
    }

    @Override
    public void observe(@NonNull ScrollCallback callback) {
        final RecyclerView rv = getContentView();
        if (rv == null) {
            return;
        }

        // Registration is posted so it runs after the current message, which picks up an adapter
        // set right after observe; if there is still no adapter when the runnable runs, no data
        // observer is registered.
        rv.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.Adapter adapter = rv.getAdapter();
                if (null != adapter) {
                    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            // Only the full-change notification resets the callback; range
                            // notifications such as inserts or removals go to the base observer
                            // methods, which do nothing.
                            super.onChanged();
                            callback.reset();
                        }
                    });
                }
            }
        });

        rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            // One map per listener: an entry is added on attach when the position is valid and
            // removed on detach, so it holds only attached views that had a position.
            private final Map<View, Integer> mAttachedPositions = new HashMap<>();

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                final RecyclerView.ViewHolder holder = rv.getChildViewHolder(view);
                final int adapterPosition = holder.getBindingAdapterPosition();
                // Holders without a bound position are ignored on attach. On detach, a holder that
                // has lost its position reports the one recorded at attach, so events stay paired.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                VisibleAware visibleAware = null;
                NestVisibleAware nestVisibleAware = null;

                if (view instanceof VisibleAware) {
                    visibleAware = (VisibleAware) view;
                } else if (view instanceof NestVisibleAware) {
                    nestVisibleAware = (NestVisibleAware) view;
                } else if (holder instanceof VisibleAware) {
                    visibleAware = (VisibleAware) holder;
                } else if (holder instanceof NestVisibleAware) {
                    nestVisibleAware = (NestVisibleAware) holder;
                }

                mAttachedPositions.put(view, adapterPosition);
                callback.onItemAttach(view, adapterPosition, visibleAware, nestVisibleAware);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                final RecyclerView.ViewHolder holder = rv.getChildViewHolder(view);
                if (holder == null) {
                    return;
                }
                // Removed before the current position is read, so the entry is dropped even when
                // the live position is valid. E.g. a view attached at position 5 whose item is
                // then removed detaches with NO_POSITION and is reported as 5.
                final Integer attachedPosition = mAttachedPositions.remove(view);
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    if (attachedPosition == null) {
                        return;
                    }
                    adapterPosition = attachedPosition;
                }

                VisibleAware visibleAware = null;
                NestVisibleAware nestVisibleAware = null;

                if (view instanceof VisibleAware) {
                    visibleAware = (VisibleAware) view;
                } else if (view instanceof NestVisibleAware) {
                    nestVisibleAware = (NestVisibleAware) view;
                } else if (holder instanceof VisibleAware) {
                    visibleAware = (VisibleAware) holder;
                } else if (holder instanceof NestVisibleAware) {
                    nestVisibleAware = (NestVisibleAware) holder;
                }

                callback.onItemRemove(view, adapterPosition, visibleAware, nestVisibleAware);
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Every non-idle state calls onScrollStart with no flag to dedupe, so a drag
                // followed by settling calls it twice before one onScrollStop.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    callback.onScrollStop(recyclerView);
                } else {
                    callback.onScrollStart(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 方向: 0 无, 1 上, 2 下, 3 左, 4 右
                int direction = 0;
                // Positive dy is reported as 2 and negative as 1, with 0 when there is no vertical
                // movement.
                if (dy > 0) {
                    direction = 2;
                } else if (dy < 0) {
                    direction = 1;
                }

                // Horizontal movement overrides vertical: dx = -3 with dy = 10 yields 3, not 2.
                if (dx > 0) {
                    direction = 4;
                } else if (dx < 0) {
                    direction = 3;
                }

                callback.onScroll(recyclerView, direction);
            }
        });
    }
}
