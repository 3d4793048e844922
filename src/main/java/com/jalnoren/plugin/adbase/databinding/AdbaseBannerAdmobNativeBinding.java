/*
 * Binds the adbase_banner_admob_native layout: inflate creates the tree, and bind resolves nine
 * child views by ID (adTipIv, iconIv, imgContainerLl, rl_action, rl_ad_container, rl_media,
 * tv_cta, tv_Desc and tv_title). The root is stored twice, as the private rootView and as the
 * public rootContainer. A binding is returned only when all nine lookups succeed; otherwise bind
 * throws a NullPointerException naming the first missing ID.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.jalnoren.widgets.RoundImageView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdbaseBannerAdmobNativeBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AppCompatImageView adTipIv;

    @NonNull
    public final RoundImageView iconIv;

    @NonNull
    public final AutoLinearLayout imgContainerLl;

    /**
     * Holds the root itself, not a looked-up child; it is the same reference as rootView.
     */
    @NonNull
    public final AutoRelativeLayout rootContainer;

    @NonNull
    public final AutoRelativeLayout rlAction;

    @NonNull
    public final AutoRelativeLayout rlAdContainer;

    @NonNull
    public final AutoRelativeLayout rlMedia;

    @NonNull
    public final AutoTextView tvCta;

    @NonNull
    public final AutoTextView tvDesc;

    @NonNull
    public final AutoTextView tvTitle;

    private AdbaseBannerAdmobNativeBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull AppCompatImageView adTipIv, @NonNull RoundImageView iconIv,
            @NonNull AutoLinearLayout imgContainerLl, @NonNull AutoRelativeLayout rootContainer,
            @NonNull AutoRelativeLayout rlAction, @NonNull AutoRelativeLayout rlAdContainer,
            @NonNull AutoRelativeLayout rlMedia, @NonNull AutoTextView tvCta,
            @NonNull AutoTextView tvDesc, @NonNull AutoTextView tvTitle) {
        this.rootView = rootView;
        this.adTipIv = adTipIv;
        this.iconIv = iconIv;
        this.imgContainerLl = imgContainerLl;
        this.rootContainer = rootContainer;
        this.rlAction = rlAction;
        this.rlAdContainer = rlAdContainer;
        this.rlMedia = rlMedia;
        this.tvCta = tvCta;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseBannerAdmobNativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseBannerAdmobNativeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; layout params still come from parent when one is given.
        View root = inflater.inflate(R.layout.adbase_banner_admob_native, parent, false);
        // Only the true branch touches parent, and parent must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseBannerAdmobNativeBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its ID to id first, so breaking out leaves the failing ID behind;
        // for example, with rl_media absent, adTipIv through rl_ad_container resolve, then id
        // holds R.id.rl_media and the five views found so far are dropped.
        missingId:
        {
            id = R.id.adTipIv;
            // findChildViewById returns null when no descendant has the ID, which is what each
            // check below tests.
            AppCompatImageView adTipIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (adTipIv == null) {
                break missingId;
            }

            id = R.id.iconIv;
            RoundImageView iconIv = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconIv == null) {
                break missingId;
            }

            id = R.id.imgContainerLl;
            AutoLinearLayout imgContainerLl = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (imgContainerLl == null) {
                break missingId;
            }

            // Taken from the root by a cast, since findChildViewById searches only the root's
            // descendants; id is left unchanged here.
            AutoRelativeLayout rootContainer = (AutoRelativeLayout) rootView;

            id = R.id.rl_action;
            AutoRelativeLayout rlAction = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlAction == null) {
                break missingId;
            }

            id = R.id.rl_ad_container;
            AutoRelativeLayout rlAdContainer = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlAdContainer == null) {
                break missingId;
            }

            id = R.id.rl_media;
            AutoRelativeLayout rlMedia = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlMedia == null) {
                break missingId;
            }

            id = R.id.tv_cta;
            AutoTextView tvCta = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCta == null) {
                break missingId;
            }

            // The ID is tv_Desc, with a capital D, unlike the other snake_case IDs, while the
            // field is still named tvDesc.
            id = R.id.tv_Desc;
            AutoTextView tvDesc = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AutoTextView tvTitle = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Constructor arguments follow field order; the root appears twice, once as rootView
            // and again as rootContainer.
            return new AdbaseBannerAdmobNativeBinding((AutoRelativeLayout) rootView, adTipIv, iconIv,
                    imgContainerLl, rootContainer, rlAction, rlAdContainer, rlMedia, tvCta, tvDesc,
                    tvTitle);
        }
        // Only reached after a break, with id naming the missing view, which getResourceName
        // expands to its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
