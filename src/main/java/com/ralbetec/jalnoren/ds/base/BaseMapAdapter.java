/*
 * Binds a Map into a RecyclerView with one row per key, using a single item layout; subclasses
 * implement convert to fill a row from a key and its value. A position becomes a key by taking
 * that index in an array copy of the key set, so row order follows the map's own key iteration
 * order. The value is then fetched by key. Click listeners are wired as each holder is created.
 * setData is the only method here that makes a notify call, so changes made directly to the map
 * need setData or a notify call before they show.
 */
package com.ralbetec.jalnoren.ds.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *
 * @Desc 抽象定义通用适配器，避免每次都要重写创建ViewHolder
 **/
public abstract class BaseMapAdapter<T,R> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Map<T,R> data;
    protected int layoutResId;
    protected Context context;
    protected Resources resources;

    public BaseMapAdapter(@LayoutRes int layoutResId, Map<T,R> data) {
        // A null map is replaced by an empty map that reports size 0 and discards every write.
        // Because getItemCount is then 0, onBindViewHolder, which reads keySet, is never called
        // for it.
        this.data = data == null ? new Map<T, R>() {
            @Override
            public int size() {
                return 0;
            }

            @Override
            public boolean isEmpty() {
                return true;
            }

            @Override
            public boolean containsKey(@Nullable Object key) {
                return false;
            }

            @Override
            public boolean containsValue(@Nullable Object value) {
                return false;
            }

            @Nullable
            @Override
            public R get(@Nullable Object key) {
                return null;
            }

            @Nullable
            @Override
            public R put(@NonNull T key, @NonNull R value) {
                return null;
            }

            @Nullable
            @Override
            public R remove(@Nullable Object key) {
                return null;
            }

            @Override
            public void putAll(@NonNull Map<? extends T, ? extends R> m) {

            }

            @Override
            public void clear() {

            }

            @NonNull
            @Override
            public Set<T> keySet() {
                return null;
            }

            @NonNull
            @Override
            public Collection<R> values() {
                return null;
            }

            @NonNull
            @Override
            public Set<Entry<T, R>> entrySet() {
                return null;
            }
        } : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    public BaseMapAdapter(@LayoutRes int layoutResId) {
        this(layoutResId,new HashMap<>());
    }


    protected abstract void convert(BaseViewHolder holder, T t,R r);

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The key set is copied to an array on every bind. For a map whose keys iterate as a, b,
        // c, position 1 binds key b with data.get(b).
        T t = (T)data.keySet().toArray()[position];
        convert(holder, t, data.get(t));
    }


    protected MapItemClickListener itemClickListener;

    public interface MapItemClickListener {
        void onItemClick(int position);
    }

    protected MapItemDataClickListener itemDataClickListener;

    public interface MapItemDataClickListener<T, R> {
        void onItemDataClick(T t,R r,int position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        resources = context.getResources();
        final View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final BaseViewHolder viewHolder = new BaseViewHolder(view);
        // Listeners are read only at holder creation. If both listeners are set, the data listener
        // replaces the position one because it is set second.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(viewHolder.getLayoutPosition());
                }
            });
        }
        if (itemDataClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time. getKeyAt and getValue return null
                    // instead of throwing, so the listener can receive a null key and value for a
                    // position that is no longer valid.
                    int position = viewHolder.getLayoutPosition();
                    T t = getKeyAt(position);
                    R r = getValue(t);
                    itemDataClickListener.onItemDataClick(t, r,position);
                }
            });
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }



    public void setItemClickListner(MapItemClickListener listner) {
        this.itemClickListener = listner;
    }


    public void setItemDataClickListner(MapItemDataClickListener listner) {
        this.itemDataClickListener = listner;
    }

    public void setData(Map<T,R> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * Any exception, such as an index outside 0 to size-1, makes this return null.
     */
    public T getKeyAt(int index) {
        try {
            return (T)data.keySet().toArray()[index];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An out-of-range index gives a null key, which is then looked up. The result is whatever the
     * map holds for a null key.
     */
    public R getValueAt(int index) {
        return getValue(getKeyAt(index));
    }

    /**
     * A map that rejects null keys throws on get(null); that exception is caught here and null is
     * returned.
     */
    public R getValue(T key) {
        try {
            return data.get(key);
        } catch (Exception e) {
            return null;
        }
    }
}
