package com.jalnoren.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.baseservice.template.BaseActivity;

/**
 * Base of the app's own screens: the orientation is applied, the extras read, the content view
 * set, then the data, the views and the listeners are set up, in that order (the views of
 * FullScreenVideoActivity and MarketTipsActivity read what their initData sets).
 */
public abstract class BaseAppActivity extends BaseActivity {

    protected abstract View initContentView();

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);
        applyOrientation();
        initExtra();
        View contentView = initContentView();
        if (contentView != null) {
            setContentView(contentView);
        }
        initData();
        initView();
        initListener();
    }

    protected void applyOrientation() {
    }

    protected void initExtra() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }
}
