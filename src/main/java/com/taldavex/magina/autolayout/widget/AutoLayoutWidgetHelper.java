package com.taldavex.magina.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayoutInfo;
import com.taldavex.magina.autolayout.bean.AutoSizeInfo;
import com.taldavex.magina.autolayout.bean.AutoViewHelper;

/**
 * What every Auto* container does: read its own auto_* attributes, and scale each child's size
 * and margins from the child's auto_* attributes.
 */
public class AutoLayoutWidgetHelper {

    @SuppressWarnings("deprecation")
    public static AutoViewHelper createLayoutBean(Context context, AttributeSet attrs) {
        return new AutoViewHelper(context, attrs);
    }

    /**
     * Scales the child params read from attrs with info, the parent's design (null: the design of
     * the parent's screen). Params that carry no margins get only their size.
     */
    public static void applyParams(View parent, ViewGroup.LayoutParams params, AttributeSet attrs, AutoLayoutInfo info) {
        if (attrs == null || !(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        TypedArray a = parent.getContext().obtainStyledAttributes(attrs, R.styleable.AutoView);
        AutoSizeInfo sizeInfo = new AutoSizeInfo(a);
        a.recycle();
        sizeInfo.applyLayout(parent, (ViewGroup.MarginLayoutParams) params, info);
    }
}
