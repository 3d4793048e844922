/*
 * Holds typed references to the nine child views of the interstitial render layout plus its
 * AutoRelativeLayout root. inflate inflates that layout and hands the root to bind. bind finds
 * each child by id in a fixed order, stops at the first one absent, and calls the private
 * constructor only when all nine are found; the constructor stores them in final fields. Callers
 * then read the public fields directly and use getRoot to place the whole tree.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdbaseWemediaInterstitialRenderViewBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView ivAdtip;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivPublicityImage;

    @NonNull
    public final AutoRelativeLayout rlBottom;

    @NonNull
    public final AutoRelativeLayout rlInstallBtn;

    @NonNull
    public final AutoTextView tvAppName;

    @NonNull
    public final AutoTextView tvInstallText;

    @NonNull
    public final AutoStrokeTextView tvTitle;

    /**
     * Takes views that bind has already checked are non-null. The argument order must match the
     * order bind passes them: several parameters share a type, so a swap would still compile.
     */
    private AdbaseWemediaInterstitialRenderViewBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull ImageView ivAdtip, @NonNull ImageView ivClose, @NonNull ImageView ivIcon,
            @NonNull ImageView ivPublicityImage, @NonNull AutoRelativeLayout rlBottom,
            @NonNull AutoRelativeLayout rlInstallBtn, @NonNull AutoTextView tvAppName,
            @NonNull AutoTextView tvInstallText, @NonNull AutoStrokeTextView tvTitle) {
        this.rootView = rootView;
        this.ivAdtip = ivAdtip;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.ivPublicityImage = ivPublicityImage;
        this.rlBottom = rlBottom;
        this.rlInstallBtn = rlInstallBtn;
        this.tvAppName = tvAppName;
        this.tvInstallText = tvInstallText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseWemediaInterstitialRenderViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseWemediaInterstitialRenderViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater size the root's layout
        // params for that parent. The addView below stays the single place the root is attached.
        View root = inflater.inflate(R.layout.adbase_wemedia_interstitial_render_view, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseWemediaInterstitialRenderViewBinding bind(@NonNull View rootView) {
        // Leaving the block early means the view with the current id is missing.
        int id;
        missingId: {
            // Each step records the id before searching, so a break leaves id pointing at the view
            // that was not found. Checks run top to bottom, and the first absence ends the scan
            // even if later views are missing too.
            id = R.id.iv_adtip;
            ImageView ivAdtip = ViewBindings.findChildViewById(rootView, id);
            if (ivAdtip == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_publicity_image;
            ImageView ivPublicityImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPublicityImage == null) {
                break missingId;
            }

            id = R.id.rl_bottom;
            AutoRelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.rl_install_btn;
            AutoRelativeLayout rlInstallBtn = ViewBindings.findChildViewById(rootView, id);
            if (rlInstallBtn == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            AutoTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_install_text;
            AutoTextView tvInstallText = ViewBindings.findChildViewById(rootView, id);
            if (tvInstallText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AutoStrokeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The cast requires the root passed to
            // bind to be an AutoRelativeLayout.
            return new AdbaseWemediaInterstitialRenderViewBinding((AutoRelativeLayout) rootView,
                    ivAdtip, ivClose, ivIcon, ivPublicityImage, rlBottom, rlInstallBtn, tvAppName,
                    tvInstallText, tvTitle);
        }
        // For example, if tv_app_name is absent, id equals R.id.tv_app_name here, and
        // getResourceName turns it into the qualified resource name shown in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
