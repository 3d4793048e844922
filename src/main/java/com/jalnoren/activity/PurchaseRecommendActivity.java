/*
 * Activity whose content is one blank View, so it shows nothing of its own.
 */
package com.jalnoren.activity;

import android.view.View;

import com.jalnoren.base.BaseAppActivity;

import org.jetbrains.annotations.NotNull;

public final class PurchaseRecommendActivity extends BaseAppActivity {
    @Override
    protected @NotNull View initContentView() {
        return new View(this);
    }
}
