/*
 * Turns size and margin settings read from XML into pixel values on a view's MarginLayoutParams.
 * The constructor copies the attributes out of a TypedArray supplied by the caller. applyLayout
 * later combines those design values with an AutoLayoutInfo, which supplies the scale factor
 * chosen through scaleAll, separate width and height scales for the extra values, and the scaled
 * screen size. Full-screen mode sizes the view from the scaled screen and an optional aspect
 * ratio; otherwise width, height and margins are scaled one by one. The margin fields also hold
 * state, because applyLayout writes resolved start/end values back into the left/right fields.
 */
package com.taldavex.magina.autolayout.bean;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutInfo;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

/**
 * 控件尺寸适配辅助类
 *
 */
public class AutoSizeInfo {
    /**
     * 按宽度计算，高度由宽高比得出
     */
    private static final int REFER_TO_WIDTH = 1;
    /**
     * 按高度计算，宽度由宽高比得出
     */
    private static final int REFER_TO_HEIGHT = 2;

    /**
     * 居左或居右
     */
    private static final int GRAVITY_START = 1;
    /**
     * 居中，全屏且宽高比不同时设置两侧外边距
     */
    private static final int GRAVITY_CENTER = 2;
    /**
     * 宽高比
     */
    public float aspectRatio;
    /**
     * 是否应用全屏
     */
    public boolean fullScreen;
    /**
     * auto_scale_all 属性值，用于计算缩放比例
     */
    public String scaleAll;
    /**
     * 按比例适配时将根据reference进行适配
     */
    public float ratioReferTo;
    /**
     * 全屏且宽高比不同时的对齐方式
     */
    public int gravity;
    /**
     * 宽度值
     */
    public int width;
    /**
     * 高度值
     */
    public int height;
    /**
     * 宽度额外值，按宽度缩放比例计算
     */
    public float widthExtra;
    /**
     * 高度额外值，按高度缩放比例计算
     */
    public float heightExtra;
    /**
     * 外边距左值
     */
    public int marginLeft;
    /**
     * 外边距顶值
     */
    public int marginTop;
    /**
     * 外边距底值
     */
    public int marginBottom;
    /**
     * 外边距右值
     */
    public int marginRight;
    /**
     * 外边距左额外值
     */
    public float marginLeftExtra;
    /**
     * 外边距顶额外值
     */
    public float marginTopExtra;
    /**
     * 外边距底额外值
     */
    public float marginBottomExtra;
    /**
     * 外边距右额外值
     */
    public float marginRightExtra;
    /**
     * 有序容器中的头外边距
     */
    public int marginStart;
    /**
     * 有序容器中的尾外边距
     */
    public int marginEnd;
    /**
     * 有序容器中的头外额外边距
     */
    public float marginStartExtra;
    /**
     * 有序容器中的尾外额外边距
     */
    public float marginEndExtra;

    /**
     * Copies each attribute with zero, false or null as the default, except gravity, which
     * defaults to GRAVITY_START, and ratioReferTo, which defaults to REFER_TO_WIDTH; the array is
     * not recycled here, so the caller keeps ownership of it.
     */
    public AutoSizeInfo(TypedArray a) {
        aspectRatio = a.getFloat(R.styleable.AutoView_auto_width_height_ratio, 0);
        fullScreen = a.getBoolean(R.styleable.AutoView_auto_full_screen, false);
        scaleAll = a.getString(R.styleable.AutoView_auto_scale_all);
        gravity = a.getInt(R.styleable.AutoView_auto_gravity, GRAVITY_START);
        width = a.getInt(R.styleable.AutoView_auto_width, 0);
        height = a.getInt(R.styleable.AutoView_auto_height, 0);
        widthExtra = a.getFloat(R.styleable.AutoView_auto_width_extra, 0);
        heightExtra = a.getFloat(R.styleable.AutoView_auto_height_extra, 0);
        ratioReferTo = a.getInt(R.styleable.AutoView_auto_ratio_refer_to, REFER_TO_WIDTH);
        marginLeft = a.getInt(R.styleable.AutoView_auto_margin_left, 0);
        marginTop = a.getInt(R.styleable.AutoView_auto_margin_top, 0);
        marginRight = a.getInt(R.styleable.AutoView_auto_margin_right, 0);
        marginBottom = a.getInt(R.styleable.AutoView_auto_margin_bottom, 0);
        marginStart = a.getInt(R.styleable.AutoView_auto_margin_start, 0);
        marginEnd = a.getInt(R.styleable.AutoView_auto_margin_end, 0);
        marginLeftExtra = a.getFloat(R.styleable.AutoView_auto_margin_left_extra, 0);
        marginTopExtra = a.getFloat(R.styleable.AutoView_auto_margin_top_extra, 0);
        marginRightExtra = a.getFloat(R.styleable.AutoView_auto_margin_right_extra, 0);
        marginBottomExtra = a.getFloat(R.styleable.AutoView_auto_margin_bottom_extra, 0);
        marginStartExtra = a.getFloat(R.styleable.AutoView_auto_margin_start_extra, 0);
        marginEndExtra = a.getFloat(R.styleable.AutoView_auto_margin_end_extra, 0);
    }

    public void applyLayout(View v, ViewGroup.MarginLayoutParams params, AutoLayoutInfo info)
    {
        // A null info is looked up from the view itself; if that also gives null, the method
        // returns and params stay untouched.
        if (info == null) {
            info = AutoLayout.getLayoutInfoForView(v);
        }
        if (info == null) return;
        // The scale chosen through scaleAll applies to the plain values, while every *Extra value
        // uses the separate width or height scale of info instead.
        float scale = info.getScale(scaleAll);
        int tmpWidth = 0;
        int tmpHeight = 0;
        // Full-screen mode ignores the width, height and margin fields and returns early once the
        // size has been set from the scaled screen.
        if (fullScreen) {
            if (aspectRatio <= 0) {
                tmpWidth = info.getScaledWidth();
                tmpHeight = info.getScaledHeight();
            }
            else {
                // Only a ratio exactly equal to info's ratio fills the scaled screen; because this
                // is float equality, any tiny difference takes one of the branches below.
                if (aspectRatio == info.getRatio()) {
                    //全屏
                    tmpWidth = info.getScaledWidth();
                    tmpHeight = info.getScaledHeight();
                }
                else if (aspectRatio > info.getRatio()) {
                    //计算宽度
                    tmpWidth = AutoLayoutCompat.roundToPixels(info.getScaledHeight() * aspectRatio);
                    tmpHeight = info.getScaledHeight();
                    // Here the height stays at the scaled screen height and the width follows the
                    // ratio: scaled height 1000 and ratio 0.5 give width 500, and with scaled
                    // width 800 and centre gravity each side margin is (800 - 500) / 2 = 150.
                    // Integer division drops an odd leftover pixel, and with start gravity the
                    // existing margins are kept.
                    if (gravity == GRAVITY_CENTER) {
                        int margin = (info.getScaledWidth() - tmpWidth) / 2;
                        params.setMargins(margin, 0, margin, 0);
                    }
                }
                else {
                    //计算高度
                    tmpWidth = info.getScaledWidth();
                    // Here the width stays at the scaled screen width and the height follows the
                    // ratio: scaled width 600 and ratio 1.5 give height 400.
                    tmpHeight = AutoLayoutCompat.roundToPixels(info.getScaledWidth() / aspectRatio);
                    if (gravity == GRAVITY_CENTER) {
                        // Centre gravity splits the leftover height equally into top and bottom
                        // margins and sets the left and right margins to 0.
                        int margin = (info.getScaledHeight() - tmpHeight) / 2;
                        params.setMargins(0, margin, 0, margin);
                    }
                }
            }
            params.width = tmpWidth;
            params.height = tmpHeight;
            return;
        }
        else {
            if (aspectRatio > 0) {
                // ratioReferTo is compared with 1, the REFER_TO_WIDTH value; any other value,
                // including REFER_TO_HEIGHT, derives the width from the height.
                if (ratioReferTo == 1) {
                    tmpWidth = AutoLayoutCompat.roundToPixels(width * scale + widthExtra * info.getWidthScale());
                    // Width 200, widthExtra 10, scale 1.5 and width scale 2 give 200 * 1.5 + 10 *
                    // 2 = 320 px, and ratio 2 then gives height 160; on this path the height
                    // fields are ignored.
                    tmpHeight = AutoLayoutCompat.roundToPixels(tmpWidth / aspectRatio);
                }
                else {
                    tmpHeight = AutoLayoutCompat.roundToPixels(height * scale + heightExtra * info.getHeightScale());
                    tmpWidth = AutoLayoutCompat.roundToPixels(tmpHeight * aspectRatio);
                }
            }
            else {
                // Without a ratio, each side is computed only when it has a positive base or extra
                // value; otherwise it stays 0.
                if (width > 0 || widthExtra > 0) {
                    tmpWidth = AutoLayoutCompat.roundToPixels(width * scale + widthExtra * info.getWidthScale());
                }
                if (height > 0 || heightExtra > 0) {
                    tmpHeight = AutoLayoutCompat.roundToPixels(height * scale + heightExtra * info.getHeightScale());
                }
            }
            // Only positive results are written, so a side left at 0, or one that scales to zero
            // or below, keeps whatever params already held.
            if (tmpWidth > 0) {
                params.width = tmpWidth;
            }
            if (tmpHeight > 0) {
                params.height = tmpHeight;
            }
            // Margins use a non-zero test, so negative values are applied too; when every margin
            // value is zero, the existing margins stay as they are.
            if (marginLeft != 0 || marginTop != 0 || marginRight != 0
                    || marginBottom != 0 || marginStart != 0 || marginEnd != 0 ||
                    marginLeftExtra != 0 || marginTopExtra != 0 || marginRightExtra != 0
                    || marginBottomExtra != 0 || marginStartExtra != 0 || marginEndExtra != 0) {
                // In right-to-left layouts start maps to the right edge and end to the left, and a
                // non-zero start or end value overrides the matching side. The result is stored
                // back into the fields, so later calls start from the resolved values.
                if (AutoLayoutCompat.isLayoutRtl(v)) {
                    marginRight = marginStart != 0 ? marginStart : marginRight;
                    marginLeft = marginEnd != 0 ? marginEnd : marginLeft;
                    marginRightExtra = marginStartExtra != 0 ? marginStartExtra : marginRightExtra;
                    marginLeftExtra = marginEndExtra != 0 ? marginEndExtra : marginLeftExtra;
                } else {
                    marginLeft = marginStart != 0 ? marginStart : marginLeft;
                    marginRight = marginEnd != 0 ? marginEnd : marginRight;
                    marginLeftExtra = marginStartExtra != 0 ? marginStartExtra : marginLeftExtra;
                    marginRightExtra = marginEndExtra != 0 ? marginEndExtra : marginRightExtra;
                }
                // Horizontal extras use the width scale and vertical extras the height scale:
                // marginTop 20, marginTopExtra 5, scale 1.5 and height scale 2 give 30 + 10 = 40
                // px.
                params.setMargins(
                        AutoLayoutCompat.roundToPixels(marginLeft * scale + marginLeftExtra * info.getWidthScale()),
                        AutoLayoutCompat.roundToPixels(marginTop * scale + marginTopExtra * info.getHeightScale()),
                        AutoLayoutCompat.roundToPixels(marginRight * scale + marginRightExtra * info.getWidthScale()),
                        AutoLayoutCompat.roundToPixels(marginBottom * scale + marginBottomExtra * info.getHeightScale()));
            }
        }
    }
}
