/*
 * Draws a filled sine wave whose baseline moves down the view as progress grows. An RxJava
 * interval drives the animation. setProgress clamps the value and sets a per-frame step, and each
 * 20 ms tick posts an invalidate. onDraw moves nowHeight one step toward the target, shifts the
 * phase and fills everything below the wave. hasDraw is cleared by a tick and set by a draw, so at
 * most one redraw waits at a time. The interval runs only while attached with progress below 100.
 * Corners are rounded by an outline when radius is positive, otherwise by a clip path.
 */
package com.ralbetec.jalnoren.baseservice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class LoadingWaveView extends View {

    private static final int REDUCE_LARGEICON = 0;
    private static final int REDUCE_ICON = 1;
    /**
     * Read from the reduceTemplate attribute; the default REDUCE_ICON picks a default amplitude of
     * 15 scaled units instead of 20.
     */
    private int reduceTemplate;//缩略图模板

    private Context mContext;
    private Paint paint;
    private Path path, clipPath;
    private Subscription subscription;

    /**
     * 波纹颜色
     */
    private int waveColor = 0x4C05244B;
    /**
     * 波浪大小
     */
    private int amplitude;
    /**
     * 初始波浪起点时的相位
     */
    private double startPeriod = 0;
    /**
     * 波纹速度
     */
    private float waveSpeed = 3f;
    /**
     * 水面当前高度
     */
    private float nowHeight;
    /**
     * waterLevel 由 0->waterLevel 速度
     */
    private float distance;
    /**
     * 进度
     */
    private int progress = -1;
    /**
     * 垂直偏移
     * 默认偏移量：波浪振幅
     */
    private int waveOffset;
    /**
     * 角速度
     */
    private double angularFrequency;
    /**
     * 初相
     */
    private float phase;
    /**
     * 圆角
     */
    private float radius;
    /**
     * Per-corner radii, used for clipping only when radius is 0 and their sum is not 0.
     */
    private float radius_lb;
    private float radius_rb;
    private float radius_lt;
    private float radius_rt;
    /**
     * Starts true so the first tick may post a redraw.
     */
    private boolean hasDraw = true;

    public LoadingWaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        getAttr(attributeSet);
        // Offsetting by the amplitude turns sin's range of -A..A into 0..2A, so the whole wave
        // lies at or above the nowHeight baseline.
        waveOffset = amplitude;
        initPaint();
        // A positive radius clips through the outline; otherwise a software layer is used and
        // drawWave clips with clipPath.
        if (radius > 0) {
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, getWidth(), getHeight(), radius);
                }
            });
        } else {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void drawWave(Canvas canvas) {
        if (path != null) {
            //未用outline裁剪时，用clipPath裁剪圆角
            if (radius <= 0) {
                // Example: radius 0 with radius_lt 12 and the others 0 rounds only the top-left
                // corner, and all zeros give no clip at all. A negative radius is passed as all
                // four corners.
                if (clipPath == null) {
                    if (radius != 0) {
                        clipPath = getRoundPath(radius, radius, radius, radius);
                    } else if (radius_lb + radius_lt + radius_rb + radius_rt != 0f) {
                        clipPath = getRoundPath(radius_lt, radius_rt, radius_rb, radius_lb);
                    }
                }
                if (clipPath != null) {
                    canvas.clipPath(clipPath);
                }
            }
            int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            // nowHeight is measured from the top. maxHeight uses integer math first, so height 250
            // at progress 33 gives 8250 / 100 = 82. A level already past the target snaps to it
            // through the cap.
            nowHeight += distance;
            float maxHeight = getHeight() * progress / 100;
            nowHeight = nowHeight > maxHeight ? maxHeight : nowHeight;
            //控制波浪平移
            phase -= (waveSpeed / 100f);
            // waveSpeed is fixed at 10 by getAttr, so the phase just moved by 0.1 rad, which is 5
            // rad per second at 20 ms ticks.
            path.reset();
            path.moveTo(0, nowHeight);
            // One point per pixel, and with angularFrequency 2π/width the curve spans one period;
            // width 360 gives about 0.0175 rad per pixel. startPeriod is in units of π, so 0.5
            // shifts the start by a quarter period.
            for (float x = 0; x <= getWidth(); x += 1) {
                //y=Asin(wx+φ)+h,这个公式里：w影响周期:2pi/|w| A影响振幅|A| φ影响图像左右移动。h影响图像上下移动
                float y = (float) (amplitude * Math.sin(
                        angularFrequency * x + phase + startPeriod * Math.PI) + waveOffset);
                path.lineTo(x, nowHeight - y);
            }
            // Closing along the bottom edge fills from the wave downward, so a higher progress
            // leaves less of the view covered.
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            //close() 方法会自动尝试用一条线段连接当前坐标和第一条线段的起点。 前提是需要在添加任意图形之前，必须要先调用一次 moveTo ()来指定一个初始点。
            path.close();
            paint.setColor(waveColor);
            paint.setXfermode(null);
            canvas.drawPath(path, paint);
            canvas.restoreToCount(saveCount);
        }
    }

    private void getAttr(AttributeSet attributeSet) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.LoadingWaveView_Layout);
        reduceTemplate = typedArray.getInt(R.styleable.LoadingWaveView_Layout_reduceTemplate, REDUCE_ICON);
        int amplitudeDefault = AutoLayoutCompat.toScaledPixels(20);
        if (reduceTemplate == REDUCE_ICON) {
            //小图，默认振幅设置小点
            amplitudeDefault = AutoLayoutCompat.toScaledPixels(15);
        }
        amplitude = typedArray.getDimensionPixelOffset(R.styleable.LoadingWaveView_Layout_waveAmplitude, amplitudeDefault);
        waveColor = typedArray.getColor(R.styleable.LoadingWaveView_Layout_waveColor, waveColor);//默认蓝色
        // Speed has no attribute and is always 10 once the view is inflated, replacing the field's
        // initial value.
        waveSpeed = 10F;
        String scale_all = typedArray.getString(R.styleable.LoadingWaveView_Layout_auto_scale_all);
        // Each radius is read as a dimension first; if that is 0, the plain float attribute is
        // scaled by AutoLayout's ratio for auto_scale_all.
        radius = typedArray.getDimensionPixelSize(R.styleable.LoadingWaveView_Layout_waveRadius_dimen, 0);
        if (radius == 0) {
            radius = AutoLayout.getScaleRatio(scale_all) * typedArray.getFloat(R.styleable.LoadingWaveView_Layout_waveRadius, 0);
        }
        radius_lb = typedArray.getDimensionPixelSize(R.styleable.LoadingWaveView_Layout_waveRadius_lb_dimen, 0);
        if (radius_lb == 0) {
            radius_lb = AutoLayout.getScaleRatio(scale_all) * typedArray.getFloat(R.styleable.LoadingWaveView_Layout_waveRadius_lb, 0);
        }
        radius_rb = typedArray.getDimensionPixelSize(R.styleable.LoadingWaveView_Layout_waveRadius_rb_dimen, 0);
        if (radius_rb == 0) {
            radius_rb = AutoLayout.getScaleRatio(scale_all) * typedArray.getFloat(R.styleable.LoadingWaveView_Layout_waveRadius_rb, 0);
        }
        radius_lt = typedArray.getDimensionPixelSize(R.styleable.LoadingWaveView_Layout_waveRadius_lt_dimen, 0);
        if (radius_lt == 0) {
            radius_lt = AutoLayout.getScaleRatio(scale_all) * typedArray.getFloat(R.styleable.LoadingWaveView_Layout_waveRadius_lt, 0);
        }
        radius_rt = typedArray.getDimensionPixelSize(R.styleable.LoadingWaveView_Layout_waveRadius_rt_dimen, 0);
        if (radius_rt == 0) {
            radius_rt = AutoLayout.getScaleRatio(scale_all) * typedArray.getFloat(R.styleable.LoadingWaveView_Layout_waveRadius_rt, 0);
        }
        startPeriod = typedArray.getFloat(R.styleable.LoadingWaveView_Layout_waveStartPeriod, 0);
        typedArray.recycle();
    }

    /**
     * Corners go clockwise from top-left: topLeft, topRight, bottomRight, bottomLeft. A radius of 0
     * or less gives a square corner. The path uses the current size and holds only until the next
     * size change.
     */
    private Path getRoundPath(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        Path path = new Path();
        path.reset();
        // The arcs sweep 90 degrees clockwise from 180, 270, 0 and 90; for example, width 100 and
        // topRight 10 give the oval (80, 0, 100, 20) starting at 270.
        path.moveTo(0, topLeft);
        if (topLeft > 0) {
            path.arcTo(new RectF(0, 0, topLeft * 2, topLeft * 2), 180, 90);
        }
        path.lineTo(getWidth() - topRight, 0);
        if (topRight > 0) {
            path.arcTo(new RectF(getWidth() - topRight * 2, 0, getWidth(), topRight * 2), 270, 90);
        }
        path.lineTo(getWidth(), getHeight() - bottomRight);
        if (bottomRight > 0) {
            path.arcTo(new RectF(getWidth() - bottomRight * 2, getHeight() - bottomRight * 2,
                    getWidth(), getHeight()), 0, 90);
        }
        path.lineTo(bottomLeft, getHeight());
        if (bottomLeft > 0) {
            path.arcTo(new RectF(0, getHeight() - bottomLeft * 2, 0 + bottomLeft * 2, getHeight()), 90, 90);
        }
        path.lineTo(0, topLeft);
        return path;
    }

    private void initPaint() {
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(waveColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the interval again for a progress below 100 set before or while detached.
        if (progress >= 0 && progress < 100) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // progress stays -1 until the first setProgress, so nothing is drawn before that; setting
        // hasDraw lets the next tick post again.
        if (progress != -1) {
            drawWave(canvas);
        }
        hasDraw = true;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        clipPath = null;    //尺寸变换后clipPath轮廓会改变,这里先置空,下次绘制的时候重新生成
        //默认情况下,角速度=2 * Math.PI / 波浪宽度
        angularFrequency = 2 * Math.PI / getWidth();
    }

    /**
     * 外部接口，更新进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // Clamps to 0..100. Example: height 200, nowHeight 40 and progress moving from 20 to 60
        // give distance (120 - 40) / 20 = 4 px per frame, about 20 frames or 400 ms. A lower
        // target makes distance negative, so it is raised to 0.01 and the level snaps down through
        // the cap in drawWave.
        progress = progress > 100 ? 100 : progress;
        progress = progress < 0 ? 0 : progress;
        hasDraw = true;
        int oldProgress = this.progress;
        if (this.progress != progress) {
            distance = (progress * getHeight() / 100 - nowHeight) / 20f;
            if (distance < 0.01f) {
                distance = 0.01f;
            }
        }
        this.progress = progress;
        // At 100 the level jumps to the bottom and the interval stops, and a single postInvalidate
        // draws the last frame, only when the value changed. While an interval is running, a value
        // below 100 only changes distance, so the level eases to the new target.
        if (progress == 100) {
            nowHeight = getHeight();
            stopAnimation();
            if (oldProgress != this.progress) {
                postInvalidate();
            }
        } else {
            // On the first start the level is set straight to the target, without easing. A view
            // off its window gets its interval when it is attached.
            if (subscription == null) {
                nowHeight = progress * getHeight() / 100;
                if (isAttachedToWindow()) {
                    startAnimation();
                }
            }
        }
    }

    /**
     * 开始播放波浪动画
     */
    public void startAnimation() {
        if (subscription == null) {
            // Observable.interval emits on RxJava's computation scheduler, so onNext runs off the
            // UI thread and uses postInvalidate. onBackpressureDrop discards ticks while the
            // subscriber is busy, and a second call while running does nothing.
            subscription = Observable.interval(0, 20, TimeUnit.MILLISECONDS).onBackpressureDrop()
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            hasDraw = true;
                            LogUtil.e("Test222", "刷新波浪完成");
                        }

                        @Override
                        public void onError(Throwable e) {
                            hasDraw = true;
                            LogUtil.e("Test222", "刷新波浪异常：" + e.getMessage());
                        }

                        @Override
                        public void onNext(Long aLong) {
                            //窗口不可见或上一帧未绘制完成时不刷新
                            if (getWindowVisibility() == View.INVISIBLE || !hasDraw) {
                                return;
                            }
                            // Set again by onDraw, so any tick that comes before the last frame is
                            // drawn is skipped.
                            hasDraw = false;
                            postInvalidate();
                        }
                    });
        }
    }


    /**
     * 停止播放动画
     */
    public void stopAnimation() {
        if (subscription != null) {
            // Nulling the field lets startAnimation and setProgress create a fresh interval later.
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
