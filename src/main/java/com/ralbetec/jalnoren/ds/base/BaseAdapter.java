/*
 * Binds a list of items into a RecyclerView using one item layout, so each subclass only
 * implements convert to fill a BaseViewHolder for one item. onCreateViewHolder inflates the layout
 * and wires any click listener that is already set. onBindViewHolder then passes the item at each
 * position to convert. The data list is shared with callers and changed in place by clear, addAll,
 * addItem and removeItem, and each of these makes the matching RecyclerView notify call; setData
 * swaps in a new list.
 */
package com.ralbetec.jalnoren.ds.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Desc 抽象定义通用适配器，避免每次都要重写创建ViewHolder
 **/
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Never null after construction, because a null list is replaced with an empty ArrayList.
     * setData can still store null, and getItemCount then reports zero items.
     */
    protected List<T> data;
    protected int layoutResId;
    /**
     * context and resources are taken from the parent each time a holder is created, so both stay
     * null until the first onCreateViewHolder call.
     */
    protected Context context;
    protected Resources resources;

    public BaseAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    public BaseAdapter(@LayoutRes int layoutResId) {
        this(layoutResId,new ArrayList<>());
    }

    protected abstract void convert(BaseViewHolder holder, T t);


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    protected ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    protected ItemDataClickListener itemDataClickListener;

    public interface ItemDataClickListener<S> {
        void onItemDataClick(S data, int position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        resources = context.getResources();
        final View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final BaseViewHolder viewHolder = new BaseViewHolder(view);
        // Listeners are read only when a holder is created, so a listener set after the holders
        // exist does not reach them. When both listeners are set, the data listener's handler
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
                    // getLayoutPosition is read at click time, so the listener gets the row's
                    // current position. getItem returns null instead of throwing if that position
                    // is out of range.
                    itemDataClickListener.onItemDataClick(getItem(viewHolder.getLayoutPosition()),viewHolder.getLayoutPosition());
                }
            });
        }
        return viewHolder;
    }

    public void addAll(List<T> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }


    public void removeItem(int pos) {
        // remove(int) removes by index. An index outside the list throws before notifyItemRemoved
        // is reached.
        data.remove(pos);
        notifyItemRemoved(pos);
    }

    public void addItem(T itemData, int pos) {
        data.add(pos, itemData);
        notifyItemInserted(pos);
    }

    public void setItemClickListner(ItemClickListener listner) {
        this.itemClickListener = listner;
    }


    public void setItemDataClickListner(ItemDataClickListener listner) {
        this.itemDataClickListener = listner;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * Any exception from the lookup, such as for index -1 or an index equal to the size, makes
     * this return null.
     */
    public T getItem(int index) {
        try {
            return data.get(index);
        } catch (Exception e) {
            return null;
        }
    }
}
