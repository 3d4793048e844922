/*
 * Draws its text with a vertical linear gradient from a start color to an end color. Both colors
 * come from XML attributes, with defaults. The shader is built once, on the first draw, when the
 * view's height is known.
 */
package com.jalnoren.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.jalnoren.R;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 文字渐变自适应 TextView
 */
public class AutoGradientTextView extends AutoTextView {

    public AutoGradientTextView(Context context) {
        this(context, null, 0);
    }

    public AutoGradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** 渐变色 */
    private int[] gradientColors;
    /** 是否需要设置渐变着色器 */
    private boolean needsShader;

    public AutoGradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoGradientTextView);
            // 默认值
            int startColor = 0xffffd041;
            int endColor = 0xfffffcc6;
            gradientColors = new int[]{a.getColor(R.styleable.AutoGradientTextView_auto_start_color, startColor), a.getColor(R.styleable.AutoGradientTextView_auto_end_color, endColor)};
            a.recycle();
        }
        needsShader = true;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient is sized to the height at the first draw only. Later size changes keep the
        // old gradient, because needsShader stays false.
        if (needsShader && gradientColors != null) {
            // 只设置一次
            needsShader = false;
            // 渐变
            float endy = getHeight() * 1f;
            // Using the same x at both ends makes the gradient purely vertical. For a height of
            // 100, the start color sits at y 0 and the end color at y 100.
            float endx = getWidth() * 0.5f;
            LinearGradient shader =
                    new LinearGradient(endx, 0, endx, endy, gradientColors, null, Shader.TileMode.CLAMP);
            // 应用着色器
            Paint paint = getPaint();
            paint.setShader(shader);
        }
        super.onDraw(canvas);
    }

}
