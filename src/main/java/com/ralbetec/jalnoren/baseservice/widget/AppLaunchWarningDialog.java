/*
 * Modal dialog built from an AppLaunchWarningDialogInfo, showing prefix, keyword and suffix
 * joined, with the keyword bold and colored. Two rounded buttons report to an IBBDialogCallback.
 * Back presses and outside touches are ignored, so only the buttons close it. Each show and
 * dismiss is logged through AppLaunchWarningDialogManager and passed on to the callback, so a
 * cancel is always followed by a dismiss. Only the three-argument constructor sets info and
 * callback; with the others the text stays empty, callbacks are skipped and confirm never
 * dismisses.
 */
package com.ralbetec.jalnoren.baseservice.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.bean.AppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.manager.AppLaunchWarningDialogManager;
import com.ralbetec.jalnoren.baseservice.module.IBBDialogCallback;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.taldavex.magina.autolayout.util.LayoutUtils;

/**
 * Description 应用启动弹窗提示
 */
public class AppLaunchWarningDialog extends BaseDialog {
    private IBBDialogCallback dialogCallback;
    private AppLaunchWarningDialogInfo dialogInfo;

    public AppLaunchWarningDialog(@NonNull Context context) {
        super(context);
    }

    public AppLaunchWarningDialog(@NonNull Context context, AppLaunchWarningDialogInfo info, IBBDialogCallback callback) {
        super(context);
        this.dialogInfo = info;
        this.dialogCallback = callback;
    }

    public AppLaunchWarningDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Left empty, so the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the empty onBackPressed, this leaves the two buttons as the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false);
        setContentView();
    }

    private void setContentView() {
        setContentView(R.layout.dialog_app_launch_warning);
        initBg();
        initContent();
        initBtn();
    }

    /**
     * 初始化dialog背景
     */
    private void initBg() {
        RelativeLayout rlBgDialog = findViewById(R.id.rl_bb_warning_dialog_bg);
        // Deferred with post rather than run during onCreate; 30 is the corner radius handed to
        // LayoutUtils.
        rlBgDialog.post(() -> {
            LayoutUtils.setRoundCornerOutline(rlBgDialog, 30);
        });
    }

    /**
     * 弹窗正文
     */
    private void initContent() {
        // Left empty when dialogInfo is null; otherwise prefix and keyword must be non-null,
        // since their lengths set the span bounds.
        if (null == dialogInfo) {
            return;
        }
        String prefix = dialogInfo.getPrefix();
        AppLaunchWarningDialogManager.showLog("prefix:" + prefix);
        String keyword = dialogInfo.getKeyword();
        AppLaunchWarningDialogManager.showLog("keyword:" + keyword);
        String suffix = dialogInfo.getSuffix();
        AppLaunchWarningDialogManager.showLog("suffix:" + suffix);
        String result = prefix + keyword + suffix;
        TextView tvContent = findViewById(R.id.tv_bb_warning_dialog_content);
        SpannableString spannableString = new SpannableString(result);
        // Example: prefix "ab" and keyword "cde" give start 2 and end 5, so both spans cover
        // exactly "cde". EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is inserted at
        // either edge.
        int start = prefix.length();
        int end = start + keyword.length();
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(AppContextHolder.getApplication().getResources().getColor(R.color.bb_warning_dialog_content_middle)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
    }

    /**
     * 弹窗按钮
     */
    private void initBtn() {
        TextView tvCancel = findViewById(R.id.tv_bb_warning_dialog_cancel);
        GradientShapeBuilder.createDetached()
                .colorRes(R.color.bb_warning_dialog_bg)
                .stroke(1.0f, R.color.bb_warning_dialog_btn_cancel_line)
                .cornerRadius(52.5f)
                .applyTo(tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLaunchWarningDialogManager.showLog("cancel");
                if (null != dialogCallback) {
                    dialogCallback.cancel();
                }
                // The cancel button always dismisses after the callback's cancel, and dismiss()
                // then also fires the callback's dismiss.
                dismiss();
            }
        });

        TextView tvConfirm = findViewById(R.id.tv_bb_warning_dialog_confirm);
        GradientShapeBuilder.createDetached()
                .cornerRadius(52.5f)
                .colorRes(R.color.bb_warning_dialog_btn_confirm)
                .applyTo(tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLaunchWarningDialogManager.showLog("confirm");
                if (null != dialogCallback) {
                    dialogCallback.confirm();
                }
                // When isUseActivity is true, or dialogInfo is null, the dialog stays open after
                // confirm and has to be dismissed by other code.
                if (null != dialogInfo && !dialogInfo.isUseActivity()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // The callback hears dismiss after the window is closed, whichever path closed it.
        super.dismiss();
        AppLaunchWarningDialogManager.showLog("dismiss");
        if (null != dialogCallback) {
            dialogCallback.dismiss();
        }
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate, so the content is built before the
        // callback's show fires.
        super.show();
        AppLaunchWarningDialogManager.showLog("show");
        if (null != dialogCallback) {
            dialogCallback.show();
        }
    }
}
