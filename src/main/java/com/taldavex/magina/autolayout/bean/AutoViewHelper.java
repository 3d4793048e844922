/*
 * Applies scaled padding and minimum sizes to an ordinary view and tracks which AutoLayoutInfo was
 * used for the scaling. Attributes from the AutoView styleable are read once, including an
 * optional base design size whose info is kept in baseInfo. An AutoLayoutInfo reaches
 * applyLayoutInfo in one of two ways: through applyLayoutParams, from AutoLayoutParams, or through
 * refresh, which resolves it again from the view. On both paths layoutInfo caches the last object
 * applied, and a repeat of the same object is skipped. getWidth and getHeight report the base size
 * when both base values are set, and otherwise the size of the applied info.
 */
package com.taldavex.magina.autolayout.bean;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutInfo;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;
import com.taldavex.magina.autolayout.widget.AutoLayoutParams;

/**
 * 对已存在的View进行辅助
 * 
 */
public class AutoViewHelper {
    /** 当前的 AutoLayoutInfo */
    public AutoLayoutInfo layoutInfo;
    /** 当指定base尺寸时，使用此尺寸 */
    public AutoLayoutInfo baseInfo;
    /** auto_scale_all 属性值，用于计算缩放比例 */
    public String scaleAll;
    /** 内间距左值 */
    public int paddingLeft;
    /** 内间距顶值 */
    public int paddingTop;
    /** 内间距底值 */
    public int paddingBottom;
    /** 内间距右值 */
    public int paddingRight;
    /** 内间距左额外值 */
    public float paddingLeftExtra;
    /** 内间距顶额外值 */
    public float paddingTopExtra;
    /** 内间距底额外值 */
    public float paddingBottomExtra;
    /** 内间距右额外值 */
    public float paddingRightExtra;
    /** 内间距头值 */
    public int paddingStart;
    /** 内间距尾值 */
    public int paddingEnd;
    /** 内间距头额外值 */
    public float paddingStartExtra;
    /** 内间距尾额外值 */
    public float paddingEndExtra;
    /** 最小宽度值 */
    public int minWidth;
    /** 最小高度值 */
    public int minHeight;
    /** 当指定base尺寸时，使用此宽度 */
    public int baseWidth;
    /** 当指定base尺寸时，使用此高度 */
    public int baseHeight;

    /**
     * An Activity context is used directly; any other context is replaced by the root view's
     * context before the attributes are read.
     */
    public AutoViewHelper(View view, AttributeSet attrs) {
        if (view.getContext() instanceof Activity) {
            readAttributes(view.getContext(), attrs);
        }
        else {
            readAttributes(view.getRootView().getContext(), attrs);
        }
    }

    /**
     * Reads the padding, minimum-size, scale and base attributes with 0 or null defaults, then
     * resolves baseInfo from the base size before recycling the array.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AutoView);
        paddingLeft = a.getInt(
                R.styleable.AutoView_auto_padding_left, 0);
        paddingTop = a.getInt(R.styleable.AutoView_auto_padding_top,
                0);
        paddingRight = a.getInt(
                R.styleable.AutoView_auto_padding_right, 0);
        paddingBottom = a.getInt(
                R.styleable.AutoView_auto_padding_bottom, 0);
        paddingStart = a.getInt(
                R.styleable.AutoView_auto_padding_start, 0);
        paddingEnd = a.getInt(
                R.styleable.AutoView_auto_padding_end, 0);
        paddingLeftExtra = a.getFloat(
                R.styleable.AutoView_auto_padding_left_extra, 0);
        paddingTopExtra = a.getFloat(
                R.styleable.AutoView_auto_padding_top_extra, 0);
        paddingRightExtra = a.getFloat(
                R.styleable.AutoView_auto_padding_right_extra, 0);
        paddingBottomExtra = a.getFloat(
                R.styleable.AutoView_auto_padding_bottom_extra,
                0);
        paddingStartExtra = a.getFloat(
                R.styleable.AutoView_auto_padding_start_extra, 0);
        paddingEndExtra = a.getFloat(
                R.styleable.AutoView_auto_padding_end_extra, 0);
        minWidth = a.getInt(
                R.styleable.AutoView_auto_min_width, 0);
        minHeight = a.getInt(
                R.styleable.AutoView_auto_min_height, 0);
        scaleAll = a.getString(R.styleable.AutoView_auto_scale_all);
        baseWidth = a.getInt(
                R.styleable.AutoView_auto_base_width, 0);
        baseHeight = a.getInt(
                R.styleable.AutoView_auto_base_height, 0);
        // The arguments go height first, then width, the same order as in every AutoLayout lookup
        // in this class.
        baseInfo = AutoLayout.getLayoutInfo(context, baseHeight, baseWidth);
        a.recycle();
    }

    /**
     * Reads the attributes from the given context as it is, without the Activity check that the
     * View constructor makes.
     */
    @Deprecated
    public AutoViewHelper(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
    }

    public int getHeight() {
        // The product is non-zero only when both base values are, so a single base value, such as
        // height 1920 with width 0, is ignored and the applied info's height is used; 0 means no
        // size is known yet.
        if (baseHeight * baseWidth != 0) {
            return baseHeight;
        }
        if (layoutInfo != null) {
            return layoutInfo.getHeight();
        }
        return 0;
    }

    public int getWidth() {
        if (baseHeight * baseWidth != 0) {
            return baseWidth;
        }
        if (layoutInfo != null) {
            return layoutInfo.getWidth();
        }
        return 0;
    }

    /**
     * May return null when no base size resolved and no layout params have supplied an info.
     */
    public AutoLayoutInfo getBaseInfo() {
        if (baseInfo != null) {
            return baseInfo;
        }
        return null;
    }

    /**
     * A zero in either value clears baseInfo; this only records the base, and nothing is applied
     * to the view here.
     */
    public void setBase(View v, int baseHeight, int baseWidth) {
        this.baseHeight = baseHeight;
        this.baseWidth = baseWidth;
        if (baseHeight * baseWidth == 0) {
            baseInfo = null;
        }
        else {
            baseInfo = AutoLayout.getLayoutInfoForSize(v, baseHeight, baseWidth);
        }
    }

    public void applyLayoutParams(View view, ViewGroup.LayoutParams layoutParams) {
        // Layout params of any other type are ignored, and the first info resolved from them also
        // becomes baseInfo when none was set.
        if (layoutParams instanceof AutoLayoutParams) {
            AutoLayoutInfo layoutInfo = ((AutoLayoutParams) layoutParams).resolveAutoBean(view);
            if (layoutInfo != null) {
                if (baseInfo == null) {
                    baseInfo = layoutInfo;
                }
                applyLayoutInfo(view, layoutInfo);
            }
        }
    }

    public void applyLayoutInfo(View view, AutoLayoutInfo info) {
        // Reference equality with the cached info skips the work; the cache is set before scaling,
        // so the info counts as applied even when no padding or minimum size is configured.
        if (info == null || layoutInfo == info) return;
        this.layoutInfo = info;
        float scale = info.getScale(scaleAll);
        // Only positive values trigger padding, so when every value is zero or negative the view
        // keeps its own padding.
        if (paddingLeft > 0 || paddingTop > 0 || paddingRight > 0
                || paddingBottom > 0 || paddingStart > 0 || paddingEnd > 0 ||
                paddingLeftExtra > 0 || paddingTopExtra > 0 || paddingRightExtra > 0
                || paddingBottomExtra > 0 || paddingStartExtra > 0 || paddingEndExtra > 0) {
            // Start and end take the place of right and left according to layout direction, and
            // the results are written back into the fields.
            if (AutoLayoutCompat.isLayoutRtl(view)) {
                paddingRight = paddingStart != 0 ? paddingStart : paddingRight;
                paddingLeft = paddingEnd != 0 ? paddingEnd : paddingLeft;
                paddingRightExtra = paddingStartExtra != 0 ? paddingStartExtra : paddingRightExtra;
                paddingLeftExtra = paddingEndExtra != 0 ? paddingEndExtra : paddingLeftExtra;
            }
            else {
                paddingLeft = paddingStart != 0 ? paddingStart : paddingLeft;
                paddingRight = paddingEnd != 0 ? paddingEnd : paddingRight;
                paddingLeftExtra = paddingStartExtra != 0 ? paddingStartExtra : paddingLeftExtra;
                paddingRightExtra = paddingEndExtra != 0 ? paddingEndExtra : paddingRightExtra;
            }
            // Horizontal extras scale by the width scale and vertical extras by the height scale:
            // paddingLeft 10, paddingLeftExtra 4, scale 2 and width scale 1.5 give 20 + 6 = 26 px.
            view.setPadding(
                    AutoLayoutCompat.roundToPixels(paddingLeft * scale + paddingLeftExtra * info.getWidthScale()),
                    AutoLayoutCompat.roundToPixels(paddingTop * scale + paddingTopExtra * info.getHeightScale()),
                    AutoLayoutCompat.roundToPixels(paddingRight * scale + paddingRightExtra * info.getWidthScale()),
                    AutoLayoutCompat.roundToPixels(paddingBottom * scale + paddingBottomExtra * info.getHeightScale()));
        }
        // Minimum sizes use only the common scale and are set only when positive.
        if (minWidth > 0) {
            view.setMinimumWidth(AutoLayoutCompat.roundToPixels(minWidth * scale));
        }
        if (minHeight > 0) {
            view.setMinimumHeight(AutoLayoutCompat.roundToPixels(minHeight * scale));
        }
    }

    /**
     * 刷新布局信息
     *
     * @param v 需要刷新的View
     * @return 布局信息是否会改变
     */
    public boolean refresh(View v) {
        // baseInfo is resolved again from the stored base size on every refresh, even when that
        // size is zero, and this replaces any value that applyLayoutParams stored.
        baseInfo = AutoLayout.getLayoutInfoForSize(v, baseHeight, baseWidth);
        // The design size starts from the applied info and is replaced by the one resolved from
        // AutoLayoutParams when such an info is available.
        int height = layoutInfo != null ? layoutInfo.getHeight() : 0;
        int width = layoutInfo != null ? layoutInfo.getWidth() : 0;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof AutoLayoutParams) {
            AutoLayoutInfo info = ((AutoLayoutParams) layoutParams).resolveAutoBean(v);
            if (info != null) {
                height = info.getHeight();
                width = info.getWidth();
            }
        }
        AutoLayoutInfo info;
        // A size with both sides non-zero is looked up for this view; otherwise the view's own
        // info is used, as happens before anything has been applied.
        if (height * width != 0) {
            info = AutoLayout.getLayoutInfoForSize(v, height, width);
        }
        else {
            info = AutoLayout.getLayoutInfoForView(v);
        }
        // A reference comparison decides whether to reapply and return true; the same object
        // returns false and leaves the view untouched.
        if (info != layoutInfo) {
            Log.d("AutoLayout",  "刷新AutoLayout参数");
            applyLayoutInfo(v, info);
            return true;
        }
        return false;
    }
}
