package com.ralbetec.jalnoren.wmrecommend.core.ui;

import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.wmrecommend.core.R;

/** Once laid out, gives the dialog panel its rounded background, the corners scaled to its height. */
public final class DialogBackgroundRunnable implements Runnable {

    public final RelativeLayout background;

    public DialogBackgroundRunnable(RelativeLayout background) {
        this.background = background;
    }

    @Override
    public void run() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(background.getResources().getColor(R.color.wmr_warning_dialog_bg));
        drawable.setCornerRadius(background.getHeight() / 10f);
        background.setBackground(drawable);
    }
}
