/*
 * A linear layout clipped to rounded corners by a RoundCornerHelper that is created in the
 * overridden init. Both draw and dispatchDraw clip, so the background and the children are cut
 * even when the framework skips draw for a layout with no background.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.autolayout.helper.RoundCornerHelper;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

public class AutoRoundLinearLayout extends AutoLinearLayout {

    /**
     * Has no initializer. If init runs during the parent constructor, an initializer would run
     * after it and replace the helper.
     */
    RoundCornerHelper roundHelper;

    public AutoRoundLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        roundHelper.clipToRoundCorners(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        roundHelper.clipToRoundCorners(canvas);
        super.draw(canvas);
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        roundHelper.setCornerRadiiForLayout(this, topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Passes the values to the helper's setCornerRadii without the layout.
     */
    public void setCornerPadding(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        roundHelper.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        roundHelper = new RoundCornerHelper();
        roundHelper.init(this, attrs);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRound(float radius) {
        roundHelper.setRadius(radius);
    }
}
