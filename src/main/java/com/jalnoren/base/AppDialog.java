/*
 * Abstract base for dialogs whose onCreate turns off forced dark mode, inflates the subclass
 * layout, clears the window background, anchors the window to the bottom-right and fills its
 * layout params from the screen's long and short sides, then calls initViews. Subclasses supply
 * getLayoutId and initViews and may override isLandscape to swap the sides.
 */
package com.jalnoren.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.UIUtil2;
import com.taldavex.magina.autolayout.AutoLayout;

public abstract class AppDialog extends Dialog {
    public AppDialog(@NonNull Context context) {
        super(context);
    }

    public AppDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public AppDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtil2.disableForceDark(getWindow());
        // Content is set before initViews runs so subclasses can look up their views there.
        setContentView(getLayoutId());
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 设置全屏
        updateWindowLayout();
        initViews();
    }

    private void updateWindowLayout() {
        // 设置右下角
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: with sides 1920 and 1080, landscape gives 1920 wide by 1080 high, and the
        // default portrait gives 1080 wide by 1920 high.
        if (isLandscape()) {
            params.width = AutoLayout.getLongSide();
            params.height = AutoLayout.getShortSide();
        } else {
            params.width = AutoLayout.getShortSide();
            params.height = AutoLayout.getLongSide();
        }
    }

    public abstract int getLayoutId();

    /**
     * Defaults to portrait; override to swap width and height.
     */
    public boolean isLandscape() {
        return false;
    }

    public abstract void initViews();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
