/*
 * Maps the nine required children of the adbase_native_interstitial_render_view layout onto typed
 * fields, so a caller can fill the headline, body, advertiser, icon, media and call-to-action
 * views and reach the close and bottom views. inflate builds the tree, and bind resolves each
 * child ID and casts the root to AutoRelativeLayout. Most fields use stock Android widgets
 * (TextView, Button, RelativeLayout), so the layout's elements must be those types or their
 * subclasses.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 原生渲染广告布局
 */
public final class AdbaseNativeInterstitialRenderViewBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * Bound from R.id.ad_advertiser; the ad_* IDs feed advertiserText, appIconImage, bodyText,
     * callToActionButton, headlineText and mediaLayout, while adImage, closeImage and bottomLayout
     * come from iv_ad, iv_close and rel_bottom.
     */
    @NonNull
    public final TextView advertiserText;

    @NonNull
    public final ImageView adImage;

    @NonNull
    public final ImageView appIconImage;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final TextView bodyText;

    /**
     * Declared as android.widget.Button, so the view at ad_call_to_action must be a Button or
     * subclass, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button callToActionButton;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView headlineText;

    @NonNull
    public final RelativeLayout mediaLayout;

    private AdbaseNativeInterstitialRenderViewBinding(@NonNull AutoRelativeLayout rootView,
                                                      @NonNull TextView advertiserText,
                                                      @NonNull ImageView appIconImage,
                                                      @NonNull TextView bodyText,
                                                      @NonNull Button callToActionButton,
                                                      @NonNull TextView headlineText,
                                                      @NonNull RelativeLayout mediaLayout,
                                                      @NonNull ImageView adImage,
                                                      @NonNull ImageView closeImage,
                                                      @NonNull RelativeLayout bottomLayout) {
        this.rootView = rootView;
        this.advertiserText = advertiserText;
        this.appIconImage = appIconImage;
        this.bodyText = bodyText;
        this.callToActionButton = callToActionButton;
        this.headlineText = headlineText;
        this.mediaLayout = mediaLayout;
        this.adImage = adImage;
        this.closeImage = closeImage;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseNativeInterstitialRenderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseNativeInterstitialRenderViewBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with parent for layout parameters but not attached; the following addView is
        // the only attach and needs a non-null parent.
        View root = inflater.inflate(R.layout.adbase_native_interstitial_render_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseNativeInterstitialRenderViewBinding bind(@NonNull View rootView) {
        int id;
        // Each check records the ID before searching so that a break reports the right view; the
        // order fixes which view is named when several are absent, e.g. a layout missing both
        // ad_body and iv_close reports ad_body, the third lookup.
        missingId:
        {
            id = R.id.ad_advertiser;
            TextView advertiserText = ViewBindings.findChildViewById(rootView, id);
            if (advertiserText == null) {
                break missingId;
            }

            id = R.id.ad_app_icon;
            ImageView appIconImage = ViewBindings.findChildViewById(rootView, id);
            if (appIconImage == null) {
                break missingId;
            }

            id = R.id.ad_body;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.ad_call_to_action;
            Button callToActionButton = ViewBindings.findChildViewById(rootView, id);
            if (callToActionButton == null) {
                break missingId;
            }

            id = R.id.ad_headline;
            TextView headlineText = ViewBindings.findChildViewById(rootView, id);
            if (headlineText == null) {
                break missingId;
            }

            id = R.id.ad_media;
            RelativeLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
            if (mediaLayout == null) {
                break missingId;
            }

            id = R.id.iv_ad;
            ImageView adImage = ViewBindings.findChildViewById(rootView, id);
            if (adImage == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.rel_bottom;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast requires rootView itself to
            // be an AutoRelativeLayout, so a tree whose top element is another class throws
            // ClassCastException here even when every child exists.
            return new AdbaseNativeInterstitialRenderViewBinding((AutoRelativeLayout) rootView,
                    advertiserText, appIconImage, bodyText, callToActionButton, headlineText, mediaLayout,
                    adImage, closeImage, bottomLayout);
        }
        // getResourceName gives the readable package:type/entry name of the first missing ID for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
