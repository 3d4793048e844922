/*
 * Supplies an ad's skip button. It inflates the skip layout and keeps its time text view, then
 * writes each countdown value into that view. Finding the skip container and deciding whether to
 * preserve the skip view are both handed to SkipViewHelper, which receives this instance.
 */
package com.ralbetec.jalnoren.ad.core.internal.skipview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.SkipViewHelper;

/**
 * 广告跳过按钮视图
 */
public class SkipView implements IBaseSkipView {

    private TextView timeView;

    @Override
    public ViewGroup.LayoutParams getLayoutParams(ViewGroup skipContainerView) {
        return null;
    }

    @Override
    public ViewGroup getSkipContainerView(ViewGroup container) {
        return SkipViewHelper.findSkipContainer(this, container);
    }

    @Override
    public View getSkipViewLayout(@NonNull Context context) {
        View skipView = View.inflate(context, R.layout.ad_core_layout_skip_view, null);
        // The time view is cached so handleCountdown can update it; countdown values that arrive
        // before this method has run are dropped.
        timeView = skipView.findViewById(R.id.time);
        return skipView;
    }

    @Override
    public void handleCountdown(int countdown) {
        if (timeView != null) {
            timeView.setText(String.valueOf(countdown));
        }
    }

    @Override
    public boolean preserveSkipView() {
        return SkipViewHelper.shouldPreserveSkipView(this);
    }
}
