/*
 * A full-screen warning dialog that cannot be cancelled; it asks the user to confirm before
 * another app or a market is launched. onCreate lets the window draw into any display cutout and,
 * on devices that report a notch, tries a vendor window flag by reflection. It then makes the
 * window translucent and fullscreen, inflates the layout, fills the message by click state, and
 * builds rounded button backgrounds whose click listeners receive this dialog. show and dismiss
 * report to the IWMRDialogCallback. dismiss clears the callback, so it hears about dismissal at
 * most once. The immersive flags are applied again each time the dialog shows or regains focus.
 */
package com.ralbetec.jalnoren.wmrecommend.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.core.R;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ThirdPartyAppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRDialogCallback;
import com.ralbetec.jalnoren.wmrecommend.core.util.NotchUtil;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

import java.lang.reflect.Method;

/**
 * Describe: 拉起三方APP警示弹窗
 */
public final class ThirdPartyAppLaunchWarningDialog extends Dialog {

    /**
     * Content comes from the click state and app name held here. Null info closes the dialog in
     * show, before it is created.
     */
    public final ThirdPartyAppLaunchWarningDialogInfo dialogInfo;
    /**
     * Public and mutable; it is nulled by the first dismiss, so later show or dismiss calls notify
     * no one.
     */
    public IWMRDialogCallback callback;

    public ThirdPartyAppLaunchWarningDialog(Context context, ThirdPartyAppLaunchWarningDialogInfo dialogInfo, IWMRDialogCallback callback) {
        super(context);
        this.callback = callback;
        this.dialogInfo = dialogInfo;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers a dialog created without going through show; dismissing here also notifies the
        // callback.
        if (dialogInfo == null) {
            dismiss();
            return;
        }
        Window window = getWindow();
        if (window != null) {
            try {
                // API 30 and above use the ALWAYS cutout mode, API 28 and 29 use SHORT_EDGES, and
                // older versions get no cutout mode; any exception is swallowed, leaving the
                // default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
                    window.setAttributes(layoutParams);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(layoutParams);
                }
            } catch (Exception ignored) {
            }
        }
        // Uses the application context from ModuleManager, not the dialog's own context.
        Context context = ModuleManager.getContext().getApplicationContext();
        boolean hasNotch = NotchUtil.hasNotch(context);
        if (hasNotch) {
            boolean notchHide = false;
            try {
                // When the setting reads 1 the vendor flag is skipped; a failed read leaves
                // notchHide false, so the flag is still tried.
                notchHide = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0) == 1;
            } catch (Exception ignored) {
            }
            if (!notchHide) {
                try {
                    //华为机型刘海处理
                    android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
                    // Every reflective step sits in the same catch, so on devices without this
                    // class the block does nothing.
                    Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                    Object o = layoutParamsExCls.getConstructor(android.view.WindowManager.LayoutParams.class).newInstance(layoutParams);
                    Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                    method.invoke(o, /*FLAG_NOTCH_SUPPORT*/0x00010000);
                } catch (Exception ignored) {
                }
            }
        }
        int currentapiVersion = Build.VERSION.SDK_INT;
        // These window flags are added before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (currentapiVersion >= Build.VERSION_CODES.Q) {
            // Turns off forced dark mode on API 29 and above, so the layout keeps its own colors.
            getWindow().getDecorView().setForceDarkAllowed(false);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the empty onBackPressed, this leaves the two buttons as the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false);
        // Calls super directly, then repeats the full-size layout and zero padding that this
        // class's own setContentView overrides would apply.
        super.setContentView(R.layout.wmr_third_party_app_launch_warning_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        {
            RelativeLayout rl_bg = findViewById(R.id.rl_wmr_warning_dialog_bg);
            // Posted to the view's message queue, so the runnable runs after this onCreate returns
            // rather than during it.
            rl_bg.post(new DialogBackgroundRunnable(rl_bg));
        }

        {
            //警示弹窗：content
            TextView tv_content = findViewById(R.id.tv_wmr_warning_content);
            // Click state 3 puts the app name in the highlighted middle and state 1 uses a
            // resource string there; any other state leaves the layout's own text.
            if (3 == dialogInfo.getClickState()) {
                String tv_content_start = ModuleManager.getContext().getApplicationContext().getResources().getString(R.string.wmr_warning_dialog_content_openapp_start);
                String tv_content_middle = dialogInfo.getAppName();
                String tv_content_end = ModuleManager.getContext().getApplicationContext().getResources().getString(R.string.wmr_warning_dialog_content_openapp_end);

                String tv_content_str = tv_content_start + tv_content_middle + tv_content_end;
                // 创建一个 SpannableString(Spannable的子类) 对象
                SpannableString spannableString = new SpannableString(tv_content_str);
                // [开始的index, 结束的index), 左闭右开
                int startIndex = tv_content_start.length();
                int endIndex = startIndex + tv_content_middle.length();
                // 添加加粗样式
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 添加色彩
                spannableString.setSpan(new ForegroundColorSpan(ModuleManager.getContext().getApplicationContext().getResources().getColor(R.color.wmr_warning_dialog_content_middle)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content.setText(spannableString);
            } else if (1 == dialogInfo.getClickState()) {
                String tv_content_start = ModuleManager.getContext().getApplicationContext().getResources().getString(R.string.wmr_warning_dialog_content_market_start);
                String tv_content_middle = ModuleManager.getContext().getApplicationContext().getResources().getString(R.string.wmr_warning_dialog_content_market_middle);
                String tv_content_end = ModuleManager.getContext().getApplicationContext().getResources().getString(R.string.wmr_warning_dialog_content_market_end);

                String tv_content_str = tv_content_start + tv_content_middle + tv_content_end;
                // 创建一个 SpannableString(Spannable的子类) 对象
                SpannableString spannableString = new SpannableString(tv_content_str);
                // [开始的index, 结束的index), 左闭右开
                int startIndex = tv_content_start.length();
                // Same span arithmetic as above, applied to the middle resource string.
                int endIndex = startIndex + tv_content_middle.length();
                // 添加加粗样式
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 添加色彩
                spannableString.setSpan(new ForegroundColorSpan(ModuleManager.getContext().getApplicationContext().getResources().getColor(R.color.wmr_warning_dialog_content_middle)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content.setText(spannableString);
            }
        }

        {
            //警示弹窗：cancel
            TextView tv_cancel = findViewById(R.id.tv_wmr_warning_cancel);
            // The cancel button has a fill, a one-unit outline and rounded corners, with sizes
            // scaled through AutoLayoutCompat.
            GradientDrawable cancelBtn = new GradientDrawable();
            cancelBtn.setShape(GradientDrawable.RECTANGLE);
            cancelBtn.setColor(AutoLayout.getContext().getResources().getColor(R.color.wmr_warning_dialog_bg));
            cancelBtn.setStroke(AutoLayoutCompat.toIntSize(AutoLayoutCompat.getSize(1.0F, "")), AutoLayout.getContext().getResources().getColor(R.color.wmr_warning_dialog_btn_cancel_line));
            cancelBtn.setCornerRadius(AutoLayoutCompat.getSize(52.5F, ""));
            tv_cancel.setBackground(cancelBtn);
            // The listener receives this dialog, not the callback, so it reads the callback from
            // the field when clicked.
            tv_cancel.setOnClickListener(new CancelClickListener(this));
        }

        {
            //警示弹窗：confirm
            TextView tv_confirm = findViewById(R.id.tv_wmr_warning_confirm);
            // The confirm button has the same corner radius as cancel but no outline.
            GradientDrawable confirmBtn = new GradientDrawable();
            confirmBtn.setShape(GradientDrawable.RECTANGLE);
            confirmBtn.setCornerRadius(AutoLayoutCompat.getSize(52.5F, ""));
            confirmBtn.setColor(AutoLayout.getContext().getResources().getColor(R.color.wmr_warning_dialog_btn_confirm));
            tv_confirm.setBackground(confirmBtn);
            tv_confirm.setOnClickListener(new ConfirmClickListener(this));
        }
    }

    @Override
    public final void onBackPressed() {
        // 禁用返回键
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
        callback = null;
    }

    @Override
    public final void show() {
        if (dialogInfo == null) {
            dismiss();
            return;
        }
        super.show();
        if (callback != null) {
            callback.show();
        }
        // Applied after super.show, once the decor view is attached, to hide the status and
        // navigation bars in sticky immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus returns, so the bars are hidden again after another window has
        // held focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }
}
