/*
 * Adds a shadow layer to the text paint, with its color and radius read from XML attributes and
 * defaults for each. The offsets are zero, so the shadow spreads evenly around the glyphs. Views
 * created without attrs get no shadow from this class.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.jalnoren.R;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

/**
 * 带阴影效果的 TextView
 */
public class AutoShadowTextView extends com.ralbetec.jalnoren.autolayout.widget.AutoShadowTextView {

    public AutoShadowTextView(Context context) {
        this(context, null, 0);
    }

    public AutoShadowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoShadowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoShadowTextView);
            // 默认值
            int shadowColor = a.getColor(R.styleable.AutoShadowTextView_auto_text_shadow_color, 0xff132a55);
            // The radius is read as a float attribute; if it is missing, 6 design units scaled to
            // pixels are used.
            float shadowRadius = a.getFloat(R.styleable.AutoShadowTextView_auto_text_shadow_radius, AutoLayoutCompat.scaleIntValue(6));
            // 阴影，在画笔设置
            Paint paint = getPaint();
            // Zero x and y offsets center the shadow under the text.
            paint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor);
            a.recycle();
        }
    }

}
