/*
 * Builds and shows toasts whose view is a centered TextView on a tinted rounded background,
 * through two separate slots: the showToast family uses mToast and the showToast2 family uses
 * mToast2, so a toast in one slot never cancels the other. The shorter overloads fill in defaults
 * from Config (or bottom gravity, x 0, y 60 dp) and the diff_color_toast_bg background, then pass
 * everything to one of the two seven-argument methods. Before Android O a slot's Toast object is
 * reused; from O on, the previous one is cancelled and replaced. mToastSeq counts toasts shown
 * through mToast, so the timed variants cancel only their own toast.
 */
package com.ralbetec.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.util.baselibrary.R;

/**
 * All state is static, so one Config and both toast slots are shared by every caller in the
 * process.
 */
public class ToastUtil {

    /**
     * Null until setConfig is called; while it is null, the getDefault methods fall back to
     * built-in values.
     */
    private static Config config;
    private static Toast mToast;
    /**
     * Incremented once per toast actually shown through showToast, and left unchanged for empty
     * messages. Only equality is compared, so wrapping past Integer.MAX_VALUE is harmless.
     */
    private static int mToastSeq;
    private static Toast mToast2;


    /**
     * Affects only toasts shown later, and passing null restores gravity BOTTOM, x 0 and y 60 dp.
     */
    public static void setConfig(Config config) {
        ToastUtil.config = config;
    }
    /**
     * The fields are public and mutable, and setConfig keeps the instance by reference, so
     * changing them afterwards also changes later toasts.
     */
    public static class Config {
        public Config(int gravity, int xOffset, int yOffset) {
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        public int gravity;
        public int xOffset;
        public int yOffset;
    }


    /**
     * Reaches only the mToast slot; toasts from the showToast2 family and from the seven-argument
     * showToastQuick are left alone.
     */
    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
    public static void cancel2() {
        if (mToast2 != null) {
            mToast2.cancel();
        }
    }
    private static int getDefaultGravity() {

        return config != null ? config.gravity : Gravity.BOTTOM;

    }

    private static int getDefaultXOffset() {

        return config != null ? config.xOffset : 0;

    }

    private static int getDefaultYOffset(Context context) {

        // The fallback converts 60 dp to pixels with the given context, so the default lift from
        // the edge scales with screen density.
        return config != null ? config.yOffset : DensityUtils.dp2px(context, 60);
    }

    /**
     * 显示短时长的Toast
     */
    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }
    /**
     * 显示短时长的Toast
     */
    public static void showToast2(Context context, String msg) {
        showToast2(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短时长的Toast
     */
    @Deprecated
    public static void showToastQuick(Context context, String msg) {
        showToastQuick(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 获取默认时长的Toast, duration为0或1即可
     */
    public static void showToast(Context context, String text, int duration) {
        // The background color is resolved from resources with the caller's context on every call,
        // together with the Config or fallback position.
        showToast(context, text, duration, ContextCompat.getColor(context, R.color.diff_color_toast_bg),
                getDefaultGravity(), getDefaultXOffset(), getDefaultYOffset(context));
    }
    /**
     * 获取默认时长的Toast, duration为0或1即可
     */
    public static void showToast2(Context context, String text, int duration) {
        showToast2(context, text, duration, ContextCompat.getColor(context, R.color.diff_color_toast_bg),
                getDefaultGravity(), getDefaultXOffset(), getDefaultYOffset(context));
    }
    /**
     * 获取默认时长的Toast, duration为0或1即可
     */
    @Deprecated
    public static void showToastQuick(Context context, String text, int duration) {
        // Routes to showToast2 rather than to the seven-argument showToastQuick, so this toast
        // lives in mToast2 and replaces, or is replaced by, showToast2 toasts.
        showToast2(context, text, duration, ContextCompat.getColor(context, R.color.diff_color_toast_bg),
                getDefaultGravity(), getDefaultXOffset(), getDefaultYOffset(context));
    }

    /**
     * 显示较长的Toast
     */
    public static void showLongToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG, ContextCompat.getColor(context, R.color.diff_color_toast_bg),
                getDefaultGravity(), getDefaultXOffset(), getDefaultYOffset(context));
    }

    /**
     * A null context shows nothing; otherwise the resource id is resolved to text with that
     * context's resources.
     */
    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getResources().getString(resId), Toast.LENGTH_LONG,
                    ContextCompat.getColor(context, R.color.diff_color_toast_bg), getDefaultGravity(),
                    getDefaultXOffset(), getDefaultYOffset(context));
        }
    }


    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getResources().getString(resId),
                    Toast.LENGTH_SHORT,ContextCompat.getColor(context, R.color.diff_color_toast_bg), getDefaultGravity(),
                    getDefaultXOffset(), getDefaultYOffset(context));
        }
    }


    /**
     * 按文案长度展示Toast，最长2.5秒
     */
    public static void showAutoToast(Context context, String msg) {
        // Example: a 10-character message gives 10*60+500 = 1100 ms, and a 40-character one gives
        // 2900 ms, which the next line caps to 2500. A null msg throws here before anything is
        // shown.
        long autoDuration = msg.length() * 60 + 500;
        long countDown = autoDuration > 2500 ? 2500 : autoDuration;
        // Shown as LENGTH_LONG so the system keeps it up until the timer below cancels it at
        // countDown ms.
        showToast(context, msg, Toast.LENGTH_LONG, ContextCompat.getColor(context, R.color.diff_color_toast_bg),
                getDefaultGravity(), getDefaultXOffset(), getDefaultYOffset(context));
        // Read right after showToast incremented the counter, so this value identifies the toast
        // just shown.
        final int shownSeq = mToastSeq;
        // The tick interval has no effect because onTick is empty; only onFinish, after countDown
        // ms, matters.
        new CountDownTimer(countDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // This cancels the toast only if no later toast has gone through mToast since.
                if (shownSeq == mToastSeq) {
                    ToastUtil.cancel();
                }
            }
        }.start();
    }

    /**
     * 展示1秒Toast
     */
    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
        final int shownSeq = mToastSeq;
        // The toast is shown as LENGTH_SHORT and cancelled after one second, unless a later toast
        // has gone through mToast since.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (shownSeq == mToastSeq) {
                    ToastUtil.cancel();
                }
            }
        }.start();
    }

    /**
     * gravity : 显示的位置
     */
    public static void showGravityToast(Context context, String text, int gravity) {
        // The offsets are fixed at 0, 0 here, so neither the Config offsets nor the 60 dp default
        // apply.
        showToast(context, text, Toast.LENGTH_SHORT, ContextCompat.getColor(context, R.color.diff_color_toast_bg),
                gravity, 0, 0);
    }

    public static void showToast(Context context, int resId, int duration, int backGroundColor,
                                 int gravity, int xOffset, int yOffset) {
        if (context != null) {
            showToast(context, context.getResources().getString(resId),
                    duration, backGroundColor, gravity, xOffset, yOffset);
        }
    }

    /**
     * 每次新建Toast显示
     */
    @Deprecated
    public static void showToastQuick(Context context, String msg, int duration,
                                      int backGroundColor, int gravity, int xOffset, int yOffset) {
        // A new Toast is created on every call and kept in no field, so neither cancel nor cancel2
        // can reach it. The view is built even when msg is empty.
        TextView textView = getTextView(context, backGroundColor);
        Toast toast = new Toast(context.getApplicationContext());
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
            toast.setView(textView);
            toast.setDuration(duration);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        }
    }


    /**
     * Creates a new TextView centered in its bounds, with text color and size from resources and
     * the common_toast drawable tinted to backGroundColor.
     */
    private static TextView getTextView(Context context, int backGroundColor) {
        TextView textView = new TextView(context.getApplicationContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(ContextCompat.getColor(context, R.color.replace_util_color_toast_text));
        textView.setGravity(Gravity.CENTER);
        // The dimension is read in pixels, converted with DensityUtils.px2sp and truncated to int
        // before being applied as sp, so a value of 14.7 becomes 14.
        int textSize =(int) DensityUtils.px2sp(context,context.getResources().getDimension(R.dimen.replace_util_toast_text_size));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.common_toast);

        // The drawable must be a GradientDrawable, or the cast below throws ClassCastException;
        // showToast catches that, while showToast2 and showToastQuick let it propagate.
        textView.setBackground(drawable);
        ((GradientDrawable) textView.getBackground()).setColor(backGroundColor);

        return textView;
    }

    /**
     * 显示Toast
     *
     * @param context         上下文
     * @param msg             文案
     * @param duration        时长
     * @param backGroundColor 背景色
     * @param gravity         显示方位
     * @param xOffset         x偏移
     * @param yOffset         y偏移
     */
    public static void showToast(Context context, String msg, int duration, int backGroundColor,
                                 int gravity, int xOffset, int yOffset) {
        // Any exception while building or showing the toast, including a failed cast in
        // getTextView, is logged and swallowed, so the caller never sees it.
        try {
            TextView textView = getTextView(context, backGroundColor);
            if (!TextUtils.isEmpty(msg)) {
                // Below O the same Toast object is kept, and only its view, duration and gravity
                // are replaced before show. From O on, the old toast is cancelled and a fresh one
                // is created.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (mToast == null) {
                        mToast = new Toast(context.getApplicationContext());
                    }
                } else {
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = new Toast(context.getApplicationContext());
                }
                // Bumped only when a toast is about to be shown, so pending timers from
                // showAutoToast and showShortToast can tell that they are stale.
                mToastSeq++;
                textView.setText(msg);
                mToast.setView(textView);
                mToast.setDuration(duration);
                mToast.setGravity(gravity, xOffset, yOffset);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    //Android 7.1 兼容
                    ToastCompat.hook(mToast);

                }
                mToast.show();

            }
        } catch (Exception e) {
            LogUtils.aTag("ToastError %s", e);
        }
    }
    /**
     * 显示Toast
     *
     * @param context         上下文
     * @param msg             文案
     * @param duration        时长
     * @param backGroundColor 背景色
     * @param gravity         显示方位
     * @param xOffset         x偏移
     * @param yOffset         y偏移
     */
    public static void showToast2(Context context, String msg, int duration, int backGroundColor,
                                 int gravity, int xOffset, int yOffset) {
        // Unlike showToast there is no try/catch, so errors from getTextView or show reach the
        // caller. mToastSeq is not touched, so the timed variants never cancel these toasts.
        TextView textView = getTextView(context, backGroundColor);
        if (!TextUtils.isEmpty(msg)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (mToast2 == null) {
                    mToast2 = new Toast(context.getApplicationContext());
                } 
            } else {
                if (mToast2 != null) {
                    mToast2.cancel();
                }
                // Apps targeting above Q (API 30 and later) get their Toast from Toast.makeText
                // with the caller's context, and its view is then replaced by the styled TextView,
                // as in the other branch.
                if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.Q) {
                    mToast2 = Toast.makeText(context, msg, duration);
                } else {
                    mToast2 = new Toast(context.getApplicationContext());
                }
            }
            textView.setText(msg);
            mToast2.setView(textView);
            mToast2.setDuration(duration);
            mToast2.setGravity(gravity, xOffset, yOffset);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                //Android 7.1 兼容
                ToastCompat.hook(mToast2);
            }
            mToast2.show();

        }
    }
}
