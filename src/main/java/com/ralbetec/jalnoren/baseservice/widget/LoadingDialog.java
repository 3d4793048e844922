/*
 * Loading dialog with only a private constructor, so instances come from Builder.create. That
 * method sets the layout and finds the text view, which show hides and showWithMsg fills and
 * reveals.
 */
package com.ralbetec.jalnoren.baseservice.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.baseservice.business.R;

/**
 * Description: 加载框<br>
 */

public class LoadingDialog extends Dialog {
    private TextView mTextView;

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 展示加载框
     * 不带文案
     */
    @Override
    public void show() {
        mTextView.setVisibility(View.GONE);
        super.show();
    }

    /**
     * 展示带文案的加载框
     *
     * @param msg
     */
    public void showWithMsg(String msg) {
        mTextView.setText(msg);
        mTextView.setVisibility(View.VISIBLE);
        super.show();
    }

    /**
     * 定制个Builder
     */
    public static class Builder {
        /**
         * Both show methods use mTextView, which only this method sets, so they work only on
         * dialogs made here.
         */
        public LoadingDialog create(Context context) {
            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.Dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.mTextView = loadingDialog.findViewById(R.id.tv);
            return loadingDialog;
        }
    }
}
