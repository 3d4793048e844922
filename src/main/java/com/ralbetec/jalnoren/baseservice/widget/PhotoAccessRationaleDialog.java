/*
 * Shows a rounded dialog asking for photo access, titled with the app name, with cancel and
 * confirm buttons that run the caller's callbacks and then close. The four-argument constructor
 * sets the layout, stores the text and callbacks, then styles and wires the views; the
 * one-argument constructor sets no content. Confirming also records through
 * PhotoAccessRationaleLogic before its callback runs.
 */
package com.ralbetec.jalnoren.baseservice.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.logic.PhotoAccessRationaleLogic;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.taldavex.magina.autolayout.util.OutlineUtil;

public class PhotoAccessRationaleDialog extends BaseDialog {
    private String contentText;
    private Runnable confirmRunnable;
    private Runnable cancelRunnable;

    public PhotoAccessRationaleDialog(@NonNull Context context) {
        super(context);
    }

    public PhotoAccessRationaleDialog(@NonNull Context context, String contentText, Runnable confirmRunnable, Runnable cancelRunnable) {
        super(context);
        // Must come before the init calls, which look up views in this layout.
        setContentView(R.layout.dialog_photo_access_rationale);
        this.confirmRunnable=confirmRunnable;
        this.cancelRunnable=cancelRunnable;
        // Stored before initContent, which reads it.
        this.contentText=contentText;
        initBg();
        initTitle();
        initContent();
        initBtn();
    }

    private void initBg() {
        RelativeLayout rl = findViewById(R.id.rl_photo_access_rationale);
        // Clips the dialog's container to a 30 corner radius.
        OutlineUtil.setRoundCornerOutline(rl, 30f);
    }

    private void initBtn() {
        TextView tv = findViewById(R.id.tv_photo_access_rationale_cancel);
        GradientShapeBuilder.createDetached().colorRes(R.color.white)
                .stroke(1f, R.color.photo_access_rationale_cancel_line)
                .cornerRadius(52.5f)
                .applyTo(tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only runs its callback; nothing is recorded.
                if(cancelRunnable!=null) cancelRunnable.run();
                dismiss();
            }
        });
        tv = findViewById(R.id.tv_photo_access_rationale_confirm);
        GradientShapeBuilder.createDetached().cornerRadius(52.5f)
                .colorRes(R.color.photo_access_rationale_confirm_bg)
                .applyTo(tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before the callback runs, so it holds even if the callback throws.
                PhotoAccessRationaleLogic.get().setShowPhotoAccessRationaleDialog();
                if(confirmRunnable!=null) confirmRunnable.run();
                dismiss();
            }
        });

    }


    private void initContent() {
        // With null or empty text the layout's own content text stays.
        if(TextUtils.isEmpty(contentText)) return;
        PhotoAccessRationaleLogic.showLog("contentText:"+contentText);
        TextView tv = findViewById(R.id.tv_photo_access_rationale_content);
        tv.setText(contentText);
    }

    private void initTitle() {
        TextView tv = findViewById(R.id.tv_photo_access_rationale_title);
        tv.setText(ApkUtil.getAppName()+"想访问您的照片");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping the callbacks after closing keeps a later click from running them again and
        // stops the dialog holding them.
        confirmRunnable=null;
        cancelRunnable=null;
    }

}
