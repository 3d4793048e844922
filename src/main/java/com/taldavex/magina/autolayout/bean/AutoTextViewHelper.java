/*
 * Scales a TextView's text size, line spacing, padding, minimum and maximum sizes, and a stored
 * strike-through width from design values read from AutoTextView attributes. The constructor reads
 * the attributes and recycles the array. refresh resolves an AutoLayoutInfo and hands it to
 * applyTextInfo, which does the work only when that object differs from the cached layoutInfo. The
 * cached reference is the state the two methods share, and while a result is applied the padding
 * fields are overwritten with their resolved start/end values.
 */
package com.taldavex.magina.autolayout.bean;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutInfo;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

/**
 * 文字显示控件辅助
 * 
 */
public class AutoTextViewHelper {
    private static final int TEXT_GRAVITY_CENTER = 2;
    /**
     * The info most recently applied; it is compared by reference to skip repeated work, and
     * refresh reuses its height and width when it is called without an info.
     */
    public AutoLayoutInfo layoutInfo;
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
    /** 最大宽度值 */
    public int maxWidth;
    /** 最大高度值 */
    public int maxHeight;
    /** 字体大小 */
    public int textSize;
    /** 行间距 */
    public float lineSpacingExtra;
    /**
     * The strike-through colour and the current scaled width are only stored here; nothing in this
     * class draws with them.
     */
    public int strikeThroughColor;
    public int strikeThroughWidth;
    /** 删除线宽度原始值 */
    private int strikeThroughWidthBase;
    
    public AutoTextViewHelper(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AutoTextView);
        scaleAll = a.getString(R.styleable.AutoTextView_auto_scale_all);
        // The -1 default marks an absent size; applyTextInfo treats 0 and above as set values,
        // while line spacing counts only when it is above 0.
        textSize = a.getInt(R.styleable.AutoTextView_auto_text_size, -1);
        lineSpacingExtra = a.getFloat(R.styleable.AutoTextView_auto_line_spacing_extra, -1);
        paddingLeft = a.getInt(
                R.styleable.AutoTextView_auto_padding_left, 0);
        paddingTop = a.getInt(R.styleable.AutoTextView_auto_padding_top,
                0);
        paddingRight = a.getInt(
                R.styleable.AutoTextView_auto_padding_right, 0);
        paddingBottom = a.getInt(
                R.styleable.AutoTextView_auto_padding_bottom, 0);
        paddingStart = a.getInt(
                R.styleable.AutoTextView_auto_padding_start, 0);
        paddingEnd = a.getInt(
                R.styleable.AutoTextView_auto_padding_end, 0);
        paddingLeftExtra = a.getFloat(
                R.styleable.AutoTextView_auto_padding_left_extra, 0);
        paddingTopExtra = a.getFloat(
                R.styleable.AutoTextView_auto_padding_top_extra, 0);
        paddingRightExtra = a.getFloat(
                R.styleable.AutoTextView_auto_padding_right_extra, 0);
        paddingBottomExtra = a.getFloat(
                R.styleable.AutoTextView_auto_padding_bottom_extra,
                0);
        paddingStartExtra = a.getFloat(
                R.styleable.AutoTextView_auto_padding_start_extra, 0);
        paddingEndExtra = a.getFloat(
                R.styleable.AutoTextView_auto_padding_end_extra, 0);
        minWidth = a.getInt(
                R.styleable.AutoTextView_auto_min_width, 0);
        minHeight = a.getInt(
                R.styleable.AutoTextView_auto_min_height, 0);
        maxWidth = a.getInt(
                R.styleable.AutoTextView_auto_max_width, 0);
        maxHeight = a.getInt(
                R.styleable.AutoTextView_auto_max_height, 0);

        strikeThroughColor = a.getColor(R.styleable.AutoTextView_strike_through_color, 0);
        // The raw width is kept apart because strikeThroughWidth is overwritten with a scaled
        // value on each apply, and every rescale must start from the original.
        strikeThroughWidth = strikeThroughWidthBase = a.getInt(R.styleable.AutoTextView_strike_through_width, 0);

        a.recycle();
    }
    
    /**
     * 刷新布局信息
     *
     * @param info 传入自定义的AutoLayoutInfo
     * @return 布局信息是否会改变
     */
    public boolean refresh(TextView tv, AutoLayoutInfo info) {
        // Without a supplied info, the design height and width of the cached layoutInfo are looked
        // up again for the root view; before any info has been applied, the view's own info is
        // used.
        if (info == null) {
            if (layoutInfo != null) {
                info = AutoLayout.getLayoutInfoForSize(tv.getRootView(), layoutInfo.getHeight(), layoutInfo.getWidth());
            }
            else {
                info = AutoLayout.getLayoutInfoForView(tv);
            }
        }
        // The comparison is by reference, so a distinct AutoLayoutInfo object with equal values
        // still counts as a change and triggers a full reapply.
        if (info != layoutInfo) {
            applyTextInfo(tv, info);
            return true;
        }
        return false;
    }

    public void applyTextInfo(TextView view, AutoLayoutInfo info) {
        // A null info or the info already applied makes the call a no-op; the cache is set before
        // scaling, so a later call with the same object does nothing.
        if (info == null || layoutInfo == info) return;
        layoutInfo = info;
        float scale = info.getScale(scaleAll);
        if (textSize >= 0) {
            // The size is passed in pixels, so density is not applied a second time: textSize 28
            // at scale 1.5 gives 42 px.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutCompat.roundToPixels(textSize * scale));
        }
        // Only positive spacing is applied, and the view's current line-spacing multiplier is
        // kept.
        if (lineSpacingExtra > 0) {
            view.setLineSpacing(AutoLayoutCompat.roundToPixels(lineSpacingExtra * scale),
                    view.getLineSpacingMultiplier());
        }
        // A zero base width stands for a default of 2 design units, which is 3 px at scale 1.5.
        if (strikeThroughWidthBase == 0) {
            strikeThroughWidth = AutoLayoutCompat.roundToPixels(2 * scale);
        }
        else {
            strikeThroughWidth = AutoLayoutCompat.roundToPixels(strikeThroughWidthBase * scale);
        }
        // Padding is applied only when some value is positive; otherwise the view keeps its
        // existing padding.
        if (paddingLeft > 0 || paddingTop > 0 || paddingRight > 0
                || paddingBottom > 0 || paddingStart > 0 || paddingEnd > 0 ||
                paddingLeftExtra > 0 || paddingTopExtra > 0 || paddingRightExtra > 0
                || paddingBottomExtra > 0 || paddingStartExtra > 0 || paddingEndExtra > 0) {
            // Start and end override right and left according to layout direction, and the results
            // are written back into the fields, so later calls reuse them.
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
            view.setPadding(
                    AutoLayoutCompat.roundToPixels(paddingLeft * scale + paddingLeftExtra * layoutInfo.getWidthScale()),
                    AutoLayoutCompat.roundToPixels(paddingTop * scale + paddingTopExtra * layoutInfo.getHeightScale()),
                    AutoLayoutCompat.roundToPixels(paddingRight * scale + paddingRightExtra * layoutInfo.getWidthScale()),
                    AutoLayoutCompat.roundToPixels(paddingBottom * scale + paddingBottomExtra * layoutInfo.getHeightScale()));
        }
        // Each limit uses the same scale as the text, has no extra value, and is applied only when
        // positive.
        if (minWidth > 0) {
            view.setMinimumWidth(AutoLayoutCompat.roundToPixels(minWidth * scale));
        }
        if (minHeight > 0) {
            view.setMinimumHeight(AutoLayoutCompat.roundToPixels(minHeight * scale));
        }
        if (maxWidth > 0) {
            view.setMaxWidth(AutoLayoutCompat.roundToPixels(maxWidth * scale));
        }
        if (maxHeight > 0) {
            view.setMaxHeight(AutoLayoutCompat.roundToPixels(maxHeight * scale));
        }
    }
}
