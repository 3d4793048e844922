/*
 * Draws a span's image vertically centred on its line of text and holds the drawable through a
 * weak reference, so repeated draws reuse it until it is garbage collected. getSize reports the
 * advance from the drawable's bounds. When given font metrics, getSize also rewrites them so the
 * line's ascent and descent are centred on the font's middle and cover the image height. draw
 * recomputes the same centring from the paint's metrics and the baseline.
 */
package com.ralbetec.jalnoren.autolayout.extensions.spannablestring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

        /**
         * 带缓存功能的ImageSpan工具类
         */
        public class CachedImageSpan extends ImageSpan {

            private WeakReference<Drawable> drawableRef;

            public CachedImageSpan(Context context, Bitmap b, int verticalAlignment) {
                super(context, b, verticalAlignment);
            }

            public CachedImageSpan(Context context, int resourceId, int verticalAlignment) {
                super(context, resourceId, verticalAlignment);
            }

            /**
             * Reuses the drawable held by the weak reference; when nothing is cached yet or it was
             * collected, it fetches getDrawable() again and stores a new weak reference to it.
             */
            private Drawable getCachedDrawable() {
                WeakReference<Drawable> wr = drawableRef;
                Drawable d = null;

                if (wr != null)
                    d = wr.get();

                if (d == null) {
                    d = getDrawable();
                    drawableRef = new WeakReference<>(d);
                }

                return d;
            }

            @Override
            public void draw(Canvas canvas, CharSequence text,
                             int start, int end, float x,
                             int top, int y, int bottom, Paint paint) {
                Drawable b = getCachedDrawable();
                // The save/restore pair keeps the translation below from shifting any text drawn
                // after this span.
                canvas.save();

                // transY puts the image's middle at the font's middle; e.g. ascent -20, descent 5,
                // image height 20: y + 5 - 25/2 - 10 = y - 17, so the image spans y-17 to y+3,
                // centred on y-7.
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                // 图片垂直居中于文字
                int transY = y + fmPaint.descent - (fmPaint.descent - fmPaint.ascent) / 2
                        - (b.getBounds().bottom - b.getBounds().top) / 2;

                canvas.translate(x, transY);
                b.draw(canvas);
                canvas.restore();

            }

            @Override
            public int getSize(Paint paint, CharSequence text,
                               int start, int end,
                               Paint.FontMetricsInt fm) {
                // Only the bounds are read here; their height drives the metrics and their right
                // edge the advance.
                Drawable d = getDrawable();
                Rect rect = d.getBounds();

                if (fm != null) {
                    Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                    int fontHeight = fmPaint.descent - fmPaint.ascent;
                    int centerY = fmPaint.ascent + fontHeight / 2;

                    // Centres the metrics on the font's middle; e.g. ascent -20, descent 5 gives
                    // fontHeight 25 and centerY -8, so a 30 px image yields ascent -23 and descent
                    // 7. top and bottom are widened to match.
                    fm.ascent = centerY - (rect.bottom - rect.top) / 2;
                    fm.descent = centerY + (rect.bottom - rect.top) / 2;
                    fm.top = fm.ascent;
                    fm.bottom = fm.descent;
                }

                // The advance is the right edge of the bounds, which equals the image width when
                // the bounds start at x = 0.
                return rect.right;
            }
        }
