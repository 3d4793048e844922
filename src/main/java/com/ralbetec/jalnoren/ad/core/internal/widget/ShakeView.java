/*
 * Draws a round badge behind a centred hand icon. dispatchDraw paints a filled disc and a thin
 * outer ring on the largest circle that fits, adds an inner ring in style 2, and then lets
 * FrameLayout draw the icon on top. Two static factories build sequential AnimatorSets: one rocks
 * a view about its bottom-right corner and one bounces it up and down. mAnimator, mStop and
 * mAnimatorListenerAdapter together form a repeating loop once the listener is added to mAnimator.
 */
package com.ralbetec.jalnoren.ad.core.internal.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.ralbetec.jalnoren.ad.core.R;

/**
 * Description:摇一摇View
 */
@Keep
public class ShakeView extends FrameLayout {

    /**
     * Ring widths and padding are pixel values, passed to Paint or subtracted from the radius; the
     * constructor sets each of them to 1.
     */
    private float mOuterStrokeWidth; //最外层白环的宽度
    private @ColorInt
    int mOuterStrokeColor; //最外层白环的颜色
    private @ColorInt
    int mSolidColor; //背景填充颜色
    private float mInnerCircleStrokeWidth;//最外层透明环的宽度
    private float mInnerCirclePadding; //最外层透明环的padding
    private @ColorInt
    int mInnerCircleStrokeColor;//最外层透明环的颜色
    /**
     * Only the value 2 makes dispatchDraw add the inner ring, and the constructor starts every
     * instance at 2.
     */
    public int mShakeViewStyle;
    private @DrawableRes
    int mShakeIcon;

    /**
     * One Paint is shared by all three circles, and each set...Paint method calls reset() first so
     * that no style, width or colour carries over from the previous circle.
     */
    private Paint mPaint = new Paint();
    public ImageView mImageView;//手机image
    public Animator mAnimator;
    /**
     * Checked in onAnimationEnd. Animator.cancel() also delivers onAnimationEnd, so this must
     * already be true when stop() runs, or the cancelled animation restarts at once.
     */
    public boolean mStop = false;

    public ShakeView(@NonNull Context context) {
        this(context, null);
    }

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdShakeView, defStyleAttr, 0);
        // These values are assigned directly, so each instance starts with 1-pixel rings, style 2
        // and the hand drawable.
        mOuterStrokeWidth = 1;
        mOuterStrokeColor = Color.parseColor("#4DFFFFFF");
        mSolidColor = Color.parseColor("#66000000");
        mShakeViewStyle = 2;
        mInnerCircleStrokeColor = Color.parseColor("#B3FFFFFF");
        mInnerCircleStrokeWidth = 1;
        mShakeIcon = R.drawable.ad_shake_hand;
        mInnerCirclePadding = 1;
        typedArray.recycle();
        mImageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon is a centred wrap-content child, so it sits on the shared centre of the circles
        // drawn in dispatchDraw.
        layoutParams.gravity = Gravity.CENTER;
        addView(mImageView,layoutParams);

        mImageView.setImageResource(mShakeIcon);

    }

    private void setBgCirclePaint(Paint mPaint) {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mSolidColor);
        mPaint.setAntiAlias(true);
    }

    private void setInnerCirclePaint(Paint mPaint) {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mInnerCircleStrokeWidth);
        mPaint.setColor(mInnerCircleStrokeColor);
        mPaint.setAntiAlias(true);
    }

    private void setOuterCirclePaint(Paint mPaint) {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mOuterStrokeWidth);
        mPaint.setColor(mOuterStrokeColor);
        mPaint.setAntiAlias(true);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Half the shorter side keeps the circle inside the view. A 120 by 100 view gets radius 50
        // centred at (60, 50); in style 2 the inner ring then uses 50 minus the padding, which is
        // 49.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        setBgCirclePaint(mPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        setOuterCirclePaint(mPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        if (mShakeViewStyle == 2) {
            setInnerCirclePaint(mPaint);
            radius = radius - mInnerCirclePadding;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
        // Children are drawn last, so the icon appears over the disc and rings.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public final void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    public static Animator getAnimatorStart(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Cubic Bezier easing with control points (0.22, 0.59) and (0.36, 1), used on the two
        // swings from 16 to -16.
        Interpolator interpolator = PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1);
        // The pivot is read from the current size, so before layout both values are 0 and the view
        // turns about its top-left corner.
        view.setPivotX(view.getWidth());
        view.setPivotY(view.getHeight());
        // Alpha from 1 to 1 changes nothing visible and acts as a 300 ms pause. The rotations then
        // run 0, 16, -16, 16, -16, 0 degrees, for 1100 ms in all.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "alpha", 1, 1).setDuration(300);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "rotation", 0, 16).setDuration(100);
        ObjectAnimator oa2_1 = ObjectAnimator.ofFloat(view, "rotation", 16, -16).setDuration(200);
        oa2_1.setInterpolator(interpolator);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(view, "rotation", -16, 16).setDuration(200);
        ObjectAnimator oa3_1 = ObjectAnimator.ofFloat(view, "rotation", 16, -16).setDuration(200);
        oa3_1.setInterpolator(interpolator);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(view, "rotation", -16, 0).setDuration(100);
        animatorSet.playSequentially(oa1, oa2, oa2_1, oa3, oa3_1, oa4);
        return animatorSet;
    }

    public static Animator getAnimatorAfterShake(View view, float y) {
        AnimatorSet animatorSet = new AnimatorSet();
        Interpolator interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.36f, 1f);
        // Each single-value ObjectAnimator starts from the current translationY, so with y = 10
        // the view moves to 10, -10, 10, -10 and back to 0.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "translationY", y).setDuration(100);
        oa1.setInterpolator(interpolator);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "translationY", -y).setDuration(200);
        oa2.setInterpolator(interpolator);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(view, "translationY", y).setDuration(200);
        oa3.setInterpolator(interpolator);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(view, "translationY", -y).setDuration(200);
        oa4.setInterpolator(interpolator);
        ObjectAnimator oa5 = ObjectAnimator.ofFloat(view, "translationY", 0).setDuration(100);
        // A final alpha step from 1 to 1 adds a 100 ms pause, making 900 ms in all.
        ObjectAnimator oa6 = ObjectAnimator.ofFloat(view, "alpha", 1, 1).setDuration(100);
        animatorSet.playSequentially(oa1, oa2, oa3, oa4, oa5, oa6);
        return animatorSet;
    }


    public AnimatorListenerAdapter mAnimatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            // Puts the icon back upright after a cancel, so it does not stay tilted mid-swing.
            mImageView.setRotation(0);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Restarts the same animator to keep the loop going, unless mStop is set or mAnimator
            // is null.
            if (!mStop) {
                if (mAnimator != null) {
                    mAnimator.start();
                }
            }
        }
    };
}
