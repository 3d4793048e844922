/*
 * Draws a full-size white rounded frame with a transparent rounded hole inset by padding, so
 * content beneath the view shows through the hole. On each draw, it paints a gray inset rectangle
 * into an offscreen layer. It then paints a full-view white rectangle with SRC_OUT, which keeps
 * white only where no gray was drawn. Finally, it restores the layer onto the canvas.
 */
package com.jalnoren.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taldavex.magina.autolayout.AutoLayout;

/**
 * 实现镂空引导页
 */
public class MaskPierceView extends View {

    private static final String TAG = MaskPierceView.class.getSimpleName();

    private final PorterDuffXfermode xfermode;
    private final Paint paint;
    /**
     * 画镂空的矩形框
     */
    private Bitmap outerBitmap;
    /**
     * 画最底下的矩形框，实现镂空内的内容
     */
    private Bitmap innerBitmap;

    /**
     * 内层矩形相对视图边缘的内边距
     */
    private final int padding;


    private final int outerRadius;


    private final int innerRadius;

    private final int cornerRadius;

    public MaskPierceView(Context context) {
        this(context, null);
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        // Design-unit sizes are multiplied by the layout scale; a scale of 2 gives a padding of 30
        // px.
        padding = (int) (15 * AutoLayout.getScale());
        outerRadius = (int) (30 * AutoLayout.getScale());
        innerRadius = (int) (46 * AutoLayout.getScale());
        cornerRadius = (int) (15 * AutoLayout.getScale());


        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    /**
     * 将两个Bitmap组合
     */
    private Bitmap composeBitmaps(Bitmap srcBit, Bitmap destBit) {
        if (srcBit == null) {
            return null;
        } else {


            Bitmap newBit = Bitmap.createBitmap(srcBit.getWidth(), srcBit.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBit);
            canvas.drawBitmap(srcBit, 0, 0, null);
            canvas.drawBitmap(destBit, padding / 2f, padding / 2f, null);
            canvas.save();
            canvas.restore();

            return newBit;
        }
    }

    /**
     * 生成绘有圆角矩形的 Bitmap（大小与 view 相同）
     *
     * @param w              宽度
     * @param h              高度
     * @param contentAreaColor 矩形区域的颜色
     * @param radius         圆角大小
     */
    public Bitmap createRoundRectBitmap(int w, int h, int contentAreaColor, float radius) {
        // The bitmap is always view-sized; only the top-left w by h area holds the rounded
        // rectangle, and the rest stays transparent.
        Bitmap output = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, w, h);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true); // 设置画笔无锯齿
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
        // 绘制圆角矩形
        paint.setColor(contentAreaColor);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // 设置两张图片相交时的模式
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(output, rect, rect, paint);

        return output;
    }



    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(Canvas canvas) {

        outerBitmap = createRoundRectBitmap(getWidth(), getHeight(), Color.WHITE, innerRadius);
        // For a 300 by 200 view with padding 15, the gray area is 270 by 170. Drawing it at (15,
        // 15) places it from (15, 15) to (285, 185), leaving a 15 px frame on each side.
        innerBitmap = createRoundRectBitmap(getWidth() - 2 * padding, getHeight() - 2 * padding, 0xFF424242, outerRadius);

        // 关闭位图过滤
        paint.setFilterBitmap(false);

        // 31：全部保存标志位
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, 31);


        canvas.drawBitmap(innerBitmap, padding, padding, paint);

        // 画出两个相交区域内处理过的Bitmap
        paint.setXfermode(xfermode);
        // SRC_OUT keeps the white source only where the gray destination is absent, which cuts the
        // hole.
        canvas.drawBitmap(outerBitmap, 0, 0, paint);
        // Cleared so that the next draw's gray rectangle is painted normally.
        paint.setXfermode(null);

        // Composites the layer, white frame and transparent hole, onto the view's canvas.
        canvas.restore();

    }

}
