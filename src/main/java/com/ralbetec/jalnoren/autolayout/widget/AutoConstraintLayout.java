/*
 * A ConstraintLayout that takes part in AutoLayout scaling. Its constructor builds a layout bean
 * from the XML attributes and applies the view's AutoLayoutInfo to itself. The same bean is
 * applied again whenever new layout params are set. Its base info goes into every child's layout
 * params, so children scale from the parent's base sizes. scaleValue turns design values into
 * pixels with that base info. When there is no bean, it falls back to a scale cached from the
 * global info.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutInfo;
import com.taldavex.magina.autolayout.bean.AutoViewHelper;
import com.taldavex.magina.autolayout.listener.ScaleKeyView;
import com.taldavex.magina.autolayout.widget.AutoLayoutParamsUtil;
import com.taldavex.magina.autolayout.widget.AutoLayoutWidgetHelper;

public class AutoConstraintLayout extends ConstraintLayout implements ScaleKeyView {
    private AutoViewHelper layoutBean;
    /**
     * Fallback scale; 0 means not yet computed, and detaching resets it.
     */
    private float cachedScale;

    public AutoConstraintLayout(Context context) {
        this(context, null);
    }

    public AutoConstraintLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoConstraintLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.initLayout(context, attributeSet);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // layoutBean is set only once initLayout runs after the super constructor, so calls that
        // arrive earlier skip the scaling step.
        if (this.layoutBean != null) {
            this.layoutBean.applyLayoutParams(this, params);
        }
    }

    private void initLayout(Context context, AttributeSet attrs) {
        this.layoutBean = AutoLayoutWidgetHelper.createLayoutBean(context, attrs);
        AutoLayoutInfo info = AutoLayout.getInfo(this);
        this.layoutBean.applyLayoutInfo(this, info);
    }

    @NonNull
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children built before the bean exists get null base info and keep width and height scale
        // at 0.
        AutoLayoutInfo baseInfo = layoutBean == null ? null : layoutBean.getBaseInfo();
        return new AutoLayoutParams(this, attrs, baseInfo);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cachedScale = 0.0F;
    }

    public int scaleDimension(int value) {
        return scaleValue(null, value);
    }

    public int scaleValue(String key, int value) {
        float scale;
        if (this.layoutBean != null) {
            scale = this.layoutBean.getBaseInfo().getScale(key);
        } else {
            // The cache is filled with the first key's scale and then reused for every key until
            // the view is detached.
            if (cachedScale == 0.0F) {
                cachedScale = AutoLayout.getInfo(this).getScale(key);
            }
            scale = cachedScale;
        }

        // The product is truncated toward zero: scale 1.5 and value 101 give 151.5, which is
        // returned as 151.
        return (int) (scale * (float) value);
    }

    @NonNull
    @Override
    public String getScaleAllKey() {
        String scaleAll = layoutBean.scaleAll;
        // A missing scale-all attribute becomes an empty string, which keeps the non-null return.
        if (scaleAll == null) {
            return "";
        }
        return scaleAll;
    }

    /**
     * Child params that carry the parent's base width and height as widthScale and heightScale.
     * isFixed and resolveAutoBean are handed off to AutoLayoutParamsUtil.
     */
    private static class AutoLayoutParams extends ConstraintLayout.LayoutParams implements com.taldavex.magina.autolayout.widget.AutoLayoutParams {
        int widthScale;
        int heightScale;

        @Override
        public int getWidthScale() {
            return widthScale;
        }

        @Override
        public int getHeightScale() {
            return heightScale;
        }

        @Override
        public boolean isFixed() {
            return AutoLayoutParamsUtil.isFixed(this);
        }

        @Override
        public AutoLayoutInfo resolveAutoBean(View view) {
            return AutoLayoutParamsUtil.resolveAutoBean(this, view);
        }

        /**
         * super reads the standard constraint attributes first. applyParams then receives the same
         * attributes and base info.
         */
        private AutoLayoutParams(View view, AttributeSet attrs, AutoLayoutInfo layoutBean) {
            super(view.getContext(), attrs);
            if (layoutBean != null) {
                widthScale = layoutBean.getWidth();
                heightScale = layoutBean.getHeight();
            }
            AutoLayoutWidgetHelper.applyParams(view, this, attrs, layoutBean);
        }
    }
}
