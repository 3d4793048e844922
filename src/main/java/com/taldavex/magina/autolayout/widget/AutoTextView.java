/*
 * A TextView that reads its auto_* attributes into an AutoTextViewHelper at construction and
 * applies them with the design of the view's screen. When a parent's auto params carry a design,
 * it reapplies them with that design. Its setters turn design units into pixels using the helper's
 * current design and the view's scale-all factor.
 */
package com.taldavex.magina.autolayout.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutInfo;
import com.taldavex.magina.autolayout.bean.AutoTextViewHelper;
import com.taldavex.magina.autolayout.listener.ScaleKeyView;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

/**
 * A TextView whose auto_* text size, line spacing, padding and limits are in design units.
 */
@SuppressLint("AppCompatCustomView")
public class AutoTextView extends TextView implements ScaleKeyView {
    protected AutoTextViewHelper textHelper;

    public AutoTextView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        textHelper = new AutoTextViewHelper(context, attrs);
        textHelper.applyTextInfo(this, AutoLayout.getInfo(this));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The null check skips calls made before init has set the helper. Params that carry no
        // design leave the text as it was.
        if (textHelper != null && params instanceof AutoLayoutParams) {
            AutoLayoutInfo info = ((AutoLayoutParams) params).resolveAutoBean(this);
            if (info != null) {
                textHelper.refresh(this, info);
            }
        }
    }

    private float scale() {
        // Prefers the helper's layoutInfo when set, else the design of the view's screen. Either
        // way, the view's auto_scale_all factor is applied on top.
        AutoLayoutInfo info = textHelper != null && textHelper.layoutInfo != null
                ? textHelper.layoutInfo : AutoLayout.getInfo(this);
        return info.getScale(getScaleAllKey());
    }

    /** Line spacing with spacingAdd in design units. */
    public void setAutoLineSpacing(float spacingAdd, float spacingMult) {
        setLineSpacing(AutoLayoutCompat.roundToPixels(spacingAdd * scale()), spacingMult);
    }

    /** Text size in design units. */
    public void setUnitTextSize(int size) {
        setUnitTextSize((float) size);
    }

    /** Text size in design units. */
    public void setUnitTextSize(float size) {
        // For example, size 30 with a scale of 1.5 and a factor of 1 gives 45 pixels. It is set as
        // raw pixels so no further density scaling is added.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutCompat.roundToPixels(size * scale()));
    }

    @Override
    public String getScaleAllKey() {
        return textHelper == null || textHelper.scaleAll == null ? "" : textHelper.scaleAll;
    }
}
