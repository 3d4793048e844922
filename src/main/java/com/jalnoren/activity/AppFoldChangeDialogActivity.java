/*
 * Prompt activity with two buttons built from dialog_device_fold_change. Cancel, given a rounded
 * stroked background in code, just closes the prompt. Confirm restarts the whole app through
 * BBAppHelper.
 */
package com.jalnoren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.R;
import com.jalnoren.base.BaseAppActivity;
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

/**
 * Description：折叠机变屏提示弹窗
 */
public class AppFoldChangeDialogActivity extends BaseAppActivity {

    /**
     * 打开折叠机提示弹窗
     */
    public static void launch(Context context) {
        // No extras are attached, since everything shown comes from the layout.
        context.startActivity(new Intent(context,AppFoldChangeDialogActivity.class));
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.dialog_device_fold_change, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shape is built detached and applied only to the cancel view, with a 20 corner radius
        // and a 1 stroke width. The confirm view keeps whatever background its layout gives it.
        GradientShapeBuilder.createDetached()
                .colorRes(R.color.bb_warning_dialog_bg)
                .stroke(1f,R.color.photo_access_rationale_cancel_line)
                .cornerRadius(20f)
                .applyTo(findViewById(R.id.tvCancel));
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Cancel only closes this prompt and changes nothing else.
                finish();
            }
        });
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Confirm does not finish this activity here; it passes it as the context for the
                // app restart.
                BBAppHelper.restartApp(AppFoldChangeDialogActivity.this);
            }
        });
    }
}
