/*
 * Row holder that finds child views by id, caches them, and offers chainable setters. Each setter
 * looks its view up through findView and changes one property. findView checks a SparseArray first
 * and calls findViewById on the root only on a miss, so repeated binds of the same holder reuse
 * earlier lookups. Each setter returns this, so calls can be chained inside convert.
 */
package com.ralbetec.jalnoren.ds.base;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * @Desc ViewHolder封装，仅提供View Find和部分Set方法
 **/
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id. It only ever holds views found under this holder's root.
     */
    private final SparseArray<View> views;
    private View root;

    public BaseViewHolder(View view) {
        super(view);
        root = view;
        views = new SparseArray<>();
    }


    public View getView() {
        return root;
    }


    /**
     * Every setter assumes the id exists under the root and matches the type it is cast to.
     * Otherwise findView yields null and the call throws NullPointerException, or the cast fails
     * with ClassCastException.
     */
    public BaseViewHolder setVisibility(@IdRes int viewId,int visibility) {
        View view = findView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundResource(@IdRes int viewId,@DrawableRes int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId,@ColorInt int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundColor(@IdRes int viewId,@ColorInt int color) {
        ImageView view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int viewId) {
        View view = views.get(viewId);
        // A null result from findViewById is stored too, but views.get still returns null for it.
        // A missing id is therefore searched again on every call.
        if (view == null) {
            view = root.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast whose type is inferred from the caller's variable, so a type mismatch
        // fails at the call site rather than here.
        return (T) view;
    }
}
