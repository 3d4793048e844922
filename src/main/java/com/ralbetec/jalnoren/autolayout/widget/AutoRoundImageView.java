/*
 * An ImageView whose drawing is clipped to rounded corners by a RoundCornerHelper. Its minimum and
 * maximum sizes come from XML design values scaled by AutoLayout. The helper is created and set up
 * from the attributes before any size attribute is read. draw clips the canvas through the helper
 * before the image and background are painted, and the public setters pass corner values to the
 * same helper.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralbetec.jalnoren.autolayout.R;
import com.ralbetec.jalnoren.autolayout.helper.RoundCornerHelper;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

@SuppressLint("AppCompatCustomView")
public class AutoRoundImageView extends ImageView {

    RoundCornerHelper roundHelper;

    public AutoRoundImageView(Context context) {
        this(context, null);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        roundHelper = new RoundCornerHelper();
        roundHelper.init(this, attrs);

        // With null attributes every value below takes its default, so no size limit is set.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoRoundImageView);

        String scaleAllKey = ta.getString(R.styleable.AutoRoundImageView_auto_scale_all);
        int minWidth = ta.getInt(R.styleable.AutoRoundImageView_auto_min_width, 0);
        int minHeight = ta.getInt(R.styleable.AutoRoundImageView_auto_min_height, 0);
        int maxWidth = ta.getInt(R.styleable.AutoRoundImageView_auto_max_width, 0);
        int maxHeight = ta.getInt(R.styleable.AutoRoundImageView_auto_max_height, 0);
        // Each limit is read as an integer design value where 0 means unset. A positive value is
        // multiplied by the scale for the key and rounded, so 300 at scale 0.5 becomes 150 pixels.
        if (minWidth > 0) {
            setMinimumWidth(AutoLayoutCompat.roundToPixels(minWidth * AutoLayout.getInfo(this).getScale(scaleAllKey)));
        }
        if (minHeight > 0) {
            setMinimumHeight(AutoLayoutCompat.roundToPixels(minHeight * AutoLayout.getInfo(this).getScale(scaleAllKey)));
        }
        if (maxWidth > 0) {
            setMaxWidth(AutoLayoutCompat.roundToPixels(maxWidth * AutoLayout.getInfo(this).getScale(scaleAllKey)));
        }
        if (maxHeight > 0) {
            setMaxHeight(AutoLayoutCompat.roundToPixels(maxHeight * AutoLayout.getInfo(this).getScale(scaleAllKey)));
        }
        ta.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping must come before super.draw so that the background and the image are both cut
        // to the corners.
        roundHelper.clipToRoundCorners(canvas);
        super.draw(canvas);
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        roundHelper.setCornerRadiiForLayout(this, topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setCornerPadding(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Passes the four values to the helper's setCornerRadii without handing it the view.
        roundHelper.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setRound(float radius) {
        roundHelper.setRadius(radius);
    }
}
