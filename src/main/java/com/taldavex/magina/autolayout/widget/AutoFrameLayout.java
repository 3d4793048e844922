package com.taldavex.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutInfo;
import com.taldavex.magina.autolayout.bean.AutoViewHelper;
import com.taldavex.magina.autolayout.listener.ScaleKeyView;

/**
 * A FrameLayout scaled from design units: its own auto_* padding and minimum size, and each child's
 * auto_* size and margins, in the design of this layout (auto_base_width/height, else the
 * screen's design).
 */
public class AutoFrameLayout extends FrameLayout implements ScaleKeyView {
    protected AutoViewHelper layoutBean;

    public AutoFrameLayout(Context context) {
        this(context, null);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /** Reads the attributes and applies them; subclasses set up their own helpers after it. */
    public void init(Context context, AttributeSet attrs) {
        layoutBean = AutoLayoutWidgetHelper.createLayoutBean(context, attrs);
        layoutBean.applyLayoutInfo(this, AutoLayout.getInfo(this));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Runs only once init has set the bean, not for params set during construction.
        if (layoutBean != null) {
            layoutBean.applyLayoutParams(this, params);
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(this, attrs, layoutBean == null ? null : layoutBean.getBaseInfo());
    }

    @Override
    public String getScaleAllKey() {
        return layoutBean == null || layoutBean.scaleAll == null ? "" : layoutBean.scaleAll;
    }

    /**
     * Child params scaled at inflation, carrying this layout's design size to the child.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams implements AutoLayoutParams {
        private int widthScale;
        private int heightScale;

        public LayoutParams(View parent, AttributeSet attrs, AutoLayoutInfo info) {
            super(parent.getContext(), attrs);
            if (info != null) {
                widthScale = info.getWidth();
                heightScale = info.getHeight();
            }
            AutoLayoutWidgetHelper.applyParams(parent, this, attrs, info);
        }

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
    }
}
