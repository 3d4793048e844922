package com.taldavex.magina.autolayout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.taldavex.magina.autolayout.listener.ScaleKeyView;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 屏幕自动适配：把设计稿尺寸（设计单位）换算为屏幕像素。
 * <p>
 * Each activity may set its own design size through init(Activity, height, width); every other
 * view uses the default design size. A design unit is the smaller of screen width over design
 * width and screen height over design height (see {@link AutoLayoutInfo}).
 */
public class AutoLayout {

    public enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    /** The default design: 1920 x 1080, turned to the screen's orientation. */
    private static int defaultBaseHeight = 1080;
    private static int defaultBaseWidth = 1920;

    private static Context appContext;
    private static final ConcurrentHashMap<String, AutoLayoutInfo> CACHE = new ConcurrentHashMap<>();
    private static final Map<Activity, int[]> ACTIVITY_BASE = new WeakHashMap<>();

    private AutoLayout() {
    }

    // ************************ 初始化 ************************

    /** Takes the application context and drops screen sizes measured before (e.g. before a fold). */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        CACHE.clear();
    }

    /**
     * Gives the activity its own design size; a 0 in either dimension keeps the default design.
     */
    public static void init(Activity activity, int baseHeight, int baseWidth) {
        if (appContext == null) {
            init(activity);
        }
        if (baseHeight * baseWidth == 0) {
            baseHeight = defaultBaseHeight;
            baseWidth = defaultBaseWidth;
        }
        synchronized (ACTIVITY_BASE) {
            ACTIVITY_BASE.put(activity, new int[]{baseHeight, baseWidth});
        }
    }

    /** Sets the design size that every view without an activity design uses. */
    public static void setDefaultBaseSize(int baseHeight, int baseWidth) {
        if (baseHeight * baseWidth != 0) {
            defaultBaseHeight = baseHeight;
            defaultBaseWidth = baseWidth;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /** Measures the screen again, e.g. after the orientation changed. */
    public static void resetOrientation(Context context) {
        init(context);
    }

    // ************************ 屏幕尺寸 ************************

    private static Point measure(Context context, boolean real) {
        Point size = new Point();
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            // Before init there is no context: the system's display metrics stand in.
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
            return size;
        }
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm == null ? null : wm.getDefaultDisplay();
        if (real && display != null) {
            display.getRealSize(size);
        } else {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
        return size;
    }

    public static int getScreenWidth() {
        return measure(null, true).x;
    }

    public static int getScreenHeight() {
        return measure(null, true).y;
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getHeight() {
        return getScreenHeight();
    }

    public static int getScreenLongSide() {
        Point size = measure(null, true);
        return Math.max(size.x, size.y);
    }

    public static int getScreenShortSide() {
        Point size = measure(null, true);
        return Math.min(size.x, size.y);
    }

    public static int getLongSide() {
        return getScreenLongSide();
    }

    public static int getShortSide() {
        return getScreenShortSide();
    }

    /** The screen size with the long side as width when landscape, else as height. */
    public static Size getScreenSize(boolean landscape) {
        int longSide = getScreenLongSide();
        int shortSide = getScreenShortSide();
        return landscape ? new Size(longSide, shortSide) : new Size(shortSide, longSide);
    }

    public static Size getScreenSize(Context context) {
        Point size = measure(context, true);
        return new Size(size.x, size.y);
    }

    public static Size getSize(View view) {
        return getScreenSize(view == null ? null : view.getContext());
    }

    /** The default design on the screen: real size when real, else the app's display area. */
    public static AutoLayoutInfo getScreenInfo(boolean real) {
        Point size = measure(null, real);
        return obtain(defaultBaseHeight, defaultBaseWidth, size.x, size.y);
    }

    /** The default design on the screen, for callers that read its screen size. */
    public static AutoLayoutInfo getInstance() {
        return getScreenInfo(true);
    }

    // ************************ 布局信息 ************************

    private static AutoLayoutInfo obtain(int designHeight, int designWidth, int screenWidth, int screenHeight) {
        String key = AutoLayoutInfo.key(designHeight, designWidth, screenWidth, screenHeight);
        AutoLayoutInfo info = CACHE.get(key);
        if (info == null) {
            info = new AutoLayoutInfo(designHeight, designWidth, screenWidth, screenHeight);
            AutoLayoutInfo old = CACHE.putIfAbsent(key, info);
            if (old != null) {
                info = old;
            }
        }
        return info;
    }

    /** The given design on the screen of context; a 0 in either dimension means the default. */
    public static AutoLayoutInfo getLayoutInfo(Context context, int baseHeight, int baseWidth) {
        if (baseHeight * baseWidth == 0) {
            int[] base = getOwnBase(findActivity(context));
            baseHeight = base == null ? defaultBaseHeight : base[0];
            baseWidth = base == null ? defaultBaseWidth : base[1];
        }
        Point size = measure(context, true);
        return obtain(baseHeight, baseWidth, size.x, size.y);
    }

    public static AutoLayoutInfo getLayoutInfoForSize(View view, int baseHeight, int baseWidth) {
        if (baseHeight * baseWidth == 0) {
            return getLayoutInfoForView(view);
        }
        return getLayoutInfo(view == null ? null : view.getContext(), baseHeight, baseWidth);
    }

    public static AutoLayoutInfo getLayoutInfoForView(View view) {
        return getLayoutInfo(view == null ? null : view.getContext(), 0, 0);
    }

    /** The design of the view's activity, or the default design. */
    public static AutoLayoutInfo getInfo(View view) {
        return getLayoutInfoForView(view);
    }

    public static AutoLayoutInfo getAutoLayoutInfo(Activity activity) {
        return getLayoutInfo(activity, 0, 0);
    }

    private static int[] getOwnBase(Activity activity) {
        if (activity == null) {
            return null;
        }
        synchronized (ACTIVITY_BASE) {
            return ACTIVITY_BASE.get(activity);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ************************ 缩放 ************************

    public static AutoLayoutInfo getScaler(View view) {
        return getInfo(view);
    }

    public static AutoLayoutInfo getScalerForContext(Context context) {
        return getLayoutInfo(context, 0, 0);
    }

    public static AutoLayoutInfo of(View view) {
        return getInfo(view);
    }

    public static AutoLayoutInfo from(View view) {
        return getInfo(view);
    }

    /** Pixels per design unit of the default design. */
    public static float getScale() {
        return getScreenInfo(true).getScale();
    }

    public static float getScale(String key) {
        return getScreenInfo(true).getScale(key);
    }

    public static float getScaleRatio(String key) {
        return getScale(key);
    }

    public static float getDefaultScale(String key) {
        return getScale(key);
    }

    public static float getUnitScale() {
        return getScale();
    }

    public static float getDesignScale() {
        return getScale();
    }

    public static float defaultUnitSize(String key) {
        return getScale(key);
    }

    public static Orientation defaultOrientation() {
        return getScreenInfo(true).orientation();
    }

    /**
     * The factor an auto_scale_all value names: a positive number, optionally followed by "x"
     * ("1.5", "2x"). Anything else, or no value, is 1.
     */
    public static float parseScaleFactor(String value) {
        if (TextUtils.isEmpty(value)) {
            return 1f;
        }
        String text = value.trim();
        if (text.endsWith("x") || text.endsWith("X")) {
            text = text.substring(0, text.length() - 1);
        }
        try {
            float factor = Float.parseFloat(text);
            return factor > 0 ? factor : 1f;
        } catch (NumberFormatException e) {
            return 1f;
        }
    }

    // ************************ 代码设置 ************************

    private static String keyOf(View view, String key) {
        if (key != null) {
            return key;
        }
        return view instanceof ScaleKeyView ? ((ScaleKeyView) view).getScaleAllKey() : null;
    }

    /** Sets margins given in design units; a null key takes the view's own scale key. */
    public static void setMargins(View view, ViewGroup.MarginLayoutParams params, int left, int top, int right, int bottom, String key) {
        float scale = of(view).getScale(keyOf(view, key));
        params.setMargins(AutoLayoutCompat.roundToPixels(left * scale), AutoLayoutCompat.roundToPixels(top * scale),
                AutoLayoutCompat.roundToPixels(right * scale), AutoLayoutCompat.roundToPixels(bottom * scale));
    }

    public static void setPaddingWithKey(View view, int left, int top, int right, int bottom, String key) {
        float scale = of(view).getScale(keyOf(view, key));
        view.setPadding(AutoLayoutCompat.roundToPixels(left * scale), AutoLayoutCompat.roundToPixels(top * scale),
                AutoLayoutCompat.roundToPixels(right * scale), AutoLayoutCompat.roundToPixels(bottom * scale));
    }
}
