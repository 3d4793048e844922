/*
 * Converts design sizes into pixels by multiplying them by a factor from AutoLayout's scaler, and
 * applies them to views as text size, width, height, margins, padding and a rounded outline. The
 * factor is looked up per scale key: View-based size methods fall back to getScaleKey when the key
 * is null, while the Context-based and text-size methods pass the key on unchanged. Each $default
 * method takes a bit mask whose set bits replace trailing arguments with null before delegating,
 * and INSTANCE lets the static code reach getScaleKey.
 */
package com.taldavex.magina.autolayout.util;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.listener.ScaleKeyView;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;
import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LayoutUtils {
    private LayoutUtils() {
    }

    /**
     * Views implementing ScaleKeyView supply their own key; any other view, or null, yields an
     * empty string, which getScale then receives in place of null.
     */
    @NotNull
    public final String getScaleKey(@Nullable View v) {
        return v instanceof ScaleKeyView ? ((ScaleKeyView) v).getScaleAllKey() : "";
    }

    @JvmStatic
    @JvmOverloads
    public static final void adaptTextSize(@Nullable TextView tv, int widthByDp){
        adaptTextSizeByKey$default(tv, widthByDp, null, 4, null);
    }

    public static void adaptTextSizeByKey$default(TextView tv, int widthByDp, String str, int i, Object obj) {
        // A mask containing 4 marks the key as omitted, so whatever was passed for it is
        // discarded.
        if ((i & 4) != 0) {
            str = null;
        }
        adaptTextSizeByKey(tv, widthByDp, str);
    }

    @JvmStatic
    @JvmOverloads
    public static final void adaptTextSizeByKey(@Nullable TextView tv, int widthByDp, @Nullable String scaleKey) {
        if (tv == null) {
            LayoutLog.logDebug("adapterTextSize, tv=null");
            return;
        }
        // Pixel units keep the already scaled value from being converted by display density again,
        // e.g. 14 at scale 2 sets a 28px text size; the key goes to getScale as given, null
        // included.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthByDp * AutoLayout.getScaler(tv).getScale(scaleKey));
    }




    @kotlin.Deprecated(message = "废弃请使用带参数View的API")
    @JvmStatic
    @JvmOverloads
    public static final float getUnitSizeByContext(@Nullable Context context , float size){
        return getUnitSizeByContextKey$default(context, size, null, 4, null);
    }

    @kotlin.Deprecated(message = "废弃请使用带参数View的API")
    @JvmStatic
    @JvmOverloads
    public static final float getUnitSizeByContextKey(@Nullable Context context, float size, @Nullable String scaleKey) {
        // A null context leaves the size unscaled; otherwise, e.g., 12 at scale 1.5 returns 18.
        if (context == null) {
            LayoutLog.logDebug("getUnitSize, v=null");
            return size;
        }
        return AutoLayout.getScalerForContext(context).getScale(scaleKey) * size;
    }

    @JvmStatic
    @JvmOverloads
    public static final float getUnitSize(@Nullable View v, float size ){
        return getUnitSizeByKey$default(v,size, null,4, null);
    }

    @JvmStatic
    @JvmOverloads
    public static final float getUnitSizeByKey(@Nullable View v, float sizeByPx, @Nullable String scaleKey) {
        // Without a view no scaler can be found, so the input comes back unchanged.
        if (v == null) {
            LayoutLog.logDebug("getUnitSize, v=null");
            return sizeByPx;
        }
        // An explicit key, even an empty one, wins; only null falls back to the view's own key.
        return sizeByPx * AutoLayout.getScaler(v).getScale(scaleKey == null ? INSTANCE.getScaleKey(v):scaleKey);
    }

    public static float getUnitSizeByKey$default(View v, float sizeByPx, String str, int i, Object obj) {
        if ((i & 4) != 0) {
            str = null;
        }
        return getUnitSizeByKey(v, sizeByPx, str);
    }

    /**
     * A mask containing 4 drops the key before calling getIntUnitSizeByContextKey.
     */
    public static float getIntUnitSizeByContext$default (Context context, int sizeByPx, String str, int i, Object obj) {
        if ((i & 4) != 0) {
            str = null;
        }
        return getIntUnitSizeByContextKey(context, sizeByPx, str);
    }

    @kotlin.Deprecated(message = "废弃请使用带参数View的API")
    @JvmStatic
    @JvmOverloads
    public static final float getIntUnitSizeByContext(@Nullable Context context, int sizeByPx){
        return getIntUnitSizeByContext$default(context, sizeByPx, null, 4, null);
    }

    @JvmStatic
    @JvmOverloads
    public static final float getIntUnitSize(@Nullable  View  v, int sizeByPx){
        return getIntUnitSizeByKey$default(v, sizeByPx, null, 4, null);
    }

    @JvmStatic
    @JvmOverloads
    public static final float getIntUnitSizeByKey(@Nullable View v, int sizeByPx, @Nullable String scaleKey) {
        if (v == null) {
            LayoutLog.logDebug("getUnitSize, v=null");
            return (float) sizeByPx;
        }
        // The int is widened to float before multiplying, so 7 at scale 1.5 returns 10.5 and the
        // caller decides how to round.
        return sizeByPx * AutoLayout.getScaler(v).getScale(scaleKey == null ? INSTANCE.getScaleKey(v):scaleKey);
    }

    public static float getIntUnitSizeByKey$default(View v, int sizeByPx, String str, int i, Object obj) {
        if ((i & 4) != 0) {
            str = null;
        }
        return getIntUnitSizeByKey(v, sizeByPx, str);
    }

    @kotlin.Deprecated(message = "废弃请使用带参数View的API")
    @JvmStatic
    @JvmOverloads
    public static final float getIntUnitSizeByContextKey(@Nullable Context context, int sizeByPx, @Nullable String scaleKey) {
        if (context == null) {
            LayoutLog.logDebug("getUnitSize, v=null");
            return (float) sizeByPx;
        }
        return AutoLayout.getScalerForContext(context).getScale(scaleKey) * sizeByPx;
    }

    @JvmStatic
    public static final void setViewLayoutParamsRelative(
            @Nullable View v,
            float widthByDp,
            float heightByDp,
            @Nullable RectF marginByDp,
            @Nullable RectF paddingByDp
    ) {
        if (v == null) {
            LayoutLog.logDebug("setViewMP, v=null");
            return;
        }

        // Reusing the view's current params keeps their other fields; a view with no params yet
        // gets wrap-content margin params instead.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Positive sizes are scaled and truncated, e.g. 100.7 at scale 1.5 gives 151.05 and so
        // 151. Zero and negatives reach the switch after truncation to int: -1, or -1.5, means
        // MATCH_PARENT and -2 WRAP_CONTENT, while any other value, zero included, leaves the width
        // as it was; height follows the same rules.
        if (widthByDp > 0) {
            lp.width = (int) getUnitSizeByKey$default(v, widthByDp, null, 4, null);
        } else {
            switch ((int) widthByDp) {
                case ViewGroup.LayoutParams.MATCH_PARENT:
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;
            }
        }

        if (heightByDp > 0) {
            lp.height = (int) getUnitSizeByKey$default(v, heightByDp, null, 4, null);
        } else {
            switch ((int) heightByDp) {
                case ViewGroup.LayoutParams.MATCH_PARENT:
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;
            }
        }

        // Margins are written only when the params can hold them, so params of plain
        // ViewGroup.LayoutParams type ignore marginByDp.
        if (lp instanceof ViewGroup.MarginLayoutParams && marginByDp != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            // Top and bottom are rounded and handed to AutoLayout.setMargins with 0 for left and
            // right and a null key; start and end are scaled here with the view's key, rounded,
            // and set after that call so they are applied last.
            AutoLayout.setMargins(v, mlp, 0, MathKt.roundToInt(marginByDp.top), 0, MathKt.roundToInt(marginByDp.bottom), null);
            mlp.setMarginStart(MathKt.roundToInt(getUnitSizeByKey$default(v, marginByDp.left, null, 4, null)));
            mlp.setMarginEnd(MathKt.roundToInt(getUnitSizeByKey$default(v, marginByDp.right, null, 4, null)));
        }

        // Each side is scaled and then rounded; setPaddingRelative takes left as start and right
        // as end, so they swap sides in right-to-left layouts.
        if (paddingByDp != null) {
            v.setPaddingRelative(
                    MathKt.roundToInt(getUnitSizeByKey$default(v, paddingByDp.left, null, 4, null)),
                    MathKt.roundToInt(getUnitSizeByKey$default(v, paddingByDp.top, null, 4, null)),
                    MathKt.roundToInt(getUnitSizeByKey$default(v, paddingByDp.right, null, 4, null)),
                    MathKt.roundToInt(getUnitSizeByKey$default(v, paddingByDp.bottom, null, 4, null))
            );
        }

        // Setting the params back makes the view take the new sizes and attaches params created
        // above.
        v.setLayoutParams(lp);
    }

    /**
     * A mask containing 8 drops the margin and one containing 0x10 drops the padding before
     * delegating.
     */
    public static void setViewLayoutParamsRelative$default(View v, float widthByDp, float heightByDp, RectF marginByDp, RectF paddingByDp, int i, Object obj) {
        if ((i & 8) != 0) {
            marginByDp = null;
        }
        if ((i & 0x10) != 0) {
            paddingByDp = null;
        }
        setViewLayoutParamsRelative(v, widthByDp, heightByDp, marginByDp, paddingByDp);
    }

    @JvmStatic
    public static final boolean isLayoutRtl(@Nullable View v) {
        // Until the view's own direction is resolved, the configuration's direction stands in for
        // it; a null view is reported as not right-to-left.
        if (v == null) {
            return false;
        } else if (v.isLayoutDirectionResolved()) {
            return View.LAYOUT_DIRECTION_RTL == v.getLayoutDirection();
        } else {
            return v.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
    }

    @JvmStatic
    public static final void setViewLayoutParams(
            @Nullable View v,
            float widthByDp,
            float heightByDp,
            @Nullable RectF marginByDp,
            @Nullable RectF paddingByDp
    ) {
        if (v == null) {
            LayoutLog.logDebug("setViewMP, v=null");
            return;
        }

        // The key is looked up once and shared by every size below, whereas
        // setViewLayoutParamsRelative looks it up again for each size.
        String scaleKey = INSTANCE.getScaleKey(v);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (widthByDp > 0) {
            lp.width = (int) getUnitSizeByKey(v, widthByDp, scaleKey);
        } else {
            switch ((int) widthByDp) {
                case ViewGroup.LayoutParams.MATCH_PARENT:
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;
            }
        }

        if (heightByDp > 0) {
            lp.height = (int) getUnitSizeByKey(v, heightByDp, scaleKey);
        } else {
            switch ((int) heightByDp) {
                case ViewGroup.LayoutParams.MATCH_PARENT:
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;
            }
        }

        // All four margins are rounded and handed, with the view's key, to AutoLayout.setMargins;
        // unlike the relative variant, no start or end margin is set here.
        if (lp instanceof ViewGroup.MarginLayoutParams && marginByDp != null ) {
            AutoLayout.setMargins(v, (ViewGroup.MarginLayoutParams) lp, MathKt.roundToInt(marginByDp.left), MathKt.roundToInt(marginByDp.top), MathKt.roundToInt(marginByDp.right), MathKt.roundToInt(marginByDp.bottom), scaleKey);
        }

        if (paddingByDp != null) {
            // Padding goes rounded to AutoLayout.setPaddingWithKey with the same key.
            AutoLayout.setPaddingWithKey(v, MathKt.roundToInt(paddingByDp.left), MathKt.roundToInt(paddingByDp.top), MathKt.roundToInt(paddingByDp.right), MathKt.roundToInt(paddingByDp.bottom), scaleKey);
        }

        v.setLayoutParams(lp);
    }

    public static void setViewLayoutParams$default(View v, float widthByDp, float heightByDp, RectF marginByDp, RectF paddingByDp, int i, Object obj) {
        if ((i & 8) != 0) {
            marginByDp = null;
        }
        if ((i & 0x10) != 0) {
            paddingByDp = null;
        }
        setViewLayoutParams(v, widthByDp, heightByDp, marginByDp, paddingByDp);
    }

    @JvmStatic
    @RequiresApi(21)
    public static final void setRoundCornerOutline(@Nullable final View v, final float radiusDp) {
        if (v == null) return;

        // On each outline request the provider reads the captured view's current width and height
        // and rescales the radius with the view's key, so the corners follow later size changes.
        ViewOutlineProvider provider = new ViewOutlineProvider() {
            @Override
            public void getOutline(@Nullable View view, @Nullable Outline outline) {
                if (outline != null) {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), getUnitSizeByKey$default(v, radiusDp, null, 4, null));
                }
            }
        };
        v.setOutlineProvider(provider);
        // Clipping to the outline makes the view's content itself take the rounded shape.
        v.setClipToOutline(true);
    }

    /**
     * Lets static methods call the instance method getScaleKey; the private constructor keeps this
     * the only instance.
     */
    @NotNull
    public static final LayoutUtils INSTANCE = new LayoutUtils();

    /**
     * A mask containing 4 drops the key before delegating to getUnitSizeByContextKey.
     */
    public static float getUnitSizeByContextKey$default(Context context, float size, String str, int i, Object obj) {
        if ((i & 4) != 0) {
            str = null;
        }
        return getUnitSizeByContextKey(context, size, str);
    }
}
