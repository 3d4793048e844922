/*
 * A plain View that shows a scalable nine-patch drawable as its background. Unlike the layout
 * variants, it reads the scale key itself from the auto_scale_all attribute and stores it in
 * scaleAllKey. Each constructor assigns the drawable before calling initView, because initView
 * installs and configures it. Afterwards the setters pass bitmaps, divisions or resource ids to
 * that same drawable.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.autolayout.drawable.ScalableNinePatchDrawable;
import com.ralbetec.jalnoren.autolayout.extensions.R;
import com.ralbetec.jalnoren.autolayout.helper.Divisions.Division;

import java.util.ArrayList;

public class AutoNinePatchView extends View {
    private final ScalableNinePatchDrawable ninePatchDrawable;
    /**
     * Stays null when the view is built without attributes or the attribute is absent.
     */
    protected String scaleAllKey;

    public AutoNinePatchView(Context context) {
        super(context);
        this.ninePatchDrawable = new ScalableNinePatchDrawable();
        this.initView(context, null);
    }

    /**
     * The bitmap and both division lists reach the drawable together in one call.
     */
    public void setNinePatch(Bitmap bitmap, ArrayList<Division> widthDivs, ArrayList<Division> heightDivs) {
        this.ninePatchDrawable.setBitmapWithDivs(bitmap, widthDivs, heightDivs);
    }

    public void initView(Context context, AttributeSet attrs) {
        this.setBackground(this.ninePatchDrawable);
        // Without attributes only the background is installed; no key, resource or scale is
        // applied.
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoNinePatchRelativeLayout);
        scaleAllKey = ta.getString(R.styleable.AutoNinePatchRelativeLayout_auto_scale_all);
        if (scaleAllKey != null) {
            this.ninePatchDrawable.setAutoScale(scaleAllKey);
        }

        // Defaults: -1 when auto_src is absent, true for auto_sync, 1.0 for auto_src_scale.
        int resId = ta.getResourceId(R.styleable.AutoNinePatchRelativeLayout_auto_src, -1);
        boolean sync = ta.getBoolean(R.styleable.AutoNinePatchRelativeLayout_auto_sync, true);
        float scale = ta.getFloat(R.styleable.AutoNinePatchRelativeLayout_auto_src_scale, 1.0F);
        this.ninePatchDrawable.setScale(scale);
        this.ninePatchDrawable.setResIdSync(resId, sync);
        ta.recycle();
    }

    public AutoNinePatchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.ninePatchDrawable = new ScalableNinePatchDrawable();
        this.initView(context, attrs);
    }

    public AutoNinePatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ninePatchDrawable = new ScalableNinePatchDrawable();
        this.initView(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.ninePatchDrawable.setNinePatchBitmap(bitmap);
    }

    public void setImageBitmap(int resId) {
        this.ninePatchDrawable.setResId(resId);
    }
}
