/*
 * A relative layout that draws its background with a scalable nine-patch drawable held in a final
 * field. Every constructor assigns that drawable once the parent constructor is done and then runs
 * initView. initView sets the drawable as background, forwards the parent's scale key and, if
 * attributes were given, configures the source resource, sync flag and source scale. The setters
 * that follow pass bitmaps, divisions or resource ids to the same drawable.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.drawable.ScalableNinePatchDrawable;
import com.ralbetec.jalnoren.autolayout.extensions.R;
import com.ralbetec.jalnoren.autolayout.helper.Divisions.Division;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class AutoNinePatchRelativeLayout extends AutoRelativeLayout {
    private final ScalableNinePatchDrawable ninePatchDrawable;

    public AutoNinePatchRelativeLayout(Context context) {
        super(context);
        this.ninePatchDrawable = new ScalableNinePatchDrawable();
        this.initView(context, null);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        this.setBackground(this.ninePatchDrawable);
        // getScaleAllKey belongs to the parent and is queried only after the parent's constructor
        // has returned; null skips setAutoScale.
        if (this.getScaleAllKey() != null) {
            this.ninePatchDrawable.setAutoScale(this.getScaleAllKey());
        }

        if (attrs == null) {
            return;
        }

        // Same styleable as the other nine-patch widgets. Absent values give -1 for auto_src, true
        // for auto_sync and 1.0 for auto_src_scale.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoNinePatchRelativeLayout);
        int resId = ta.getResourceId(R.styleable.AutoNinePatchRelativeLayout_auto_src, -1);
        boolean sync = ta.getBoolean(R.styleable.AutoNinePatchRelativeLayout_auto_sync, true);
        float scale = ta.getFloat(R.styleable.AutoNinePatchRelativeLayout_auto_src_scale, 1.0F);
        this.ninePatchDrawable.setScale(scale);
        this.ninePatchDrawable.setResIdSync(resId, sync);
        ta.recycle();
    }

    public AutoNinePatchRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.ninePatchDrawable = new ScalableNinePatchDrawable();
        this.initView(context, attrs);
    }

    public AutoNinePatchRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ninePatchDrawable = new ScalableNinePatchDrawable();
        this.initView(context, attrs);
    }

    /**
     * Hands over a bitmap along with its width and height divisions in one call.
     */
    public void setNinePatch(Bitmap bitmap, ArrayList<Division> widthDivs, ArrayList<Division> heightDivs) {
        this.ninePatchDrawable.setBitmapWithDivs(bitmap, widthDivs, heightDivs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // The Bitmap overload goes to setNinePatchBitmap, while the resId overload goes to
        // setResId.
        this.ninePatchDrawable.setNinePatchBitmap(bitmap);
    }

    public void setImageBitmap(int resId) {
        this.ninePatchDrawable.setResId(resId);
    }
}
