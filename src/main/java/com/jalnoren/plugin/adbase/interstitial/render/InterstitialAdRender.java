/*
 * Adapts the H5 interstitial view to this module's interstitial flow: onRenderStart marks the view
 * rendered, and a later onActivityClose clears the mark and finishes the host activity.
 * getAdPosition reports InterstitialAdManager's current position, and showCloseButton reveals the
 * close image in the built view.
 */
package com.jalnoren.plugin.adbase.interstitial.render;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugin.adbase.base.InterstitialH5;
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class InterstitialAdRender extends InterstitialH5 {
    @Nullable
    private IBaseAd ad;

    public InterstitialAdRender(@Nullable IBaseAd ad) {
        super(ad);
        this.ad = ad;
    }

    @Override
    public void onActivityCreate(@Nullable Activity activity) {

    }

    @Override
    public void onActivityClose(@Nullable Activity activity) {
        // The flag is cleared first, so repeated close calls finish the activity at most once per
        // render, and a close before rendering does nothing.
        if (isRendered()) {
            setRendered(false);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onRenderStart() {
        setRendered(true);
    }

    @NotNull
    @Override
    public String getAdPosition() {
        return InterstitialAdManager.INSTANCE.getPosition();
    }

    public final void showCloseButton() {
        // Does nothing when the root view has not been built or holds no iv_close view.
        if (this.rootView != null) {
            ImageView skip = rootView.findViewById(R.id.iv_close);
            if (skip != null) {
                // 展示关闭按钮
                skip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getViewType() {
        // Same view type as the other two interstitial renderers return.
        return 21;
    }
}
