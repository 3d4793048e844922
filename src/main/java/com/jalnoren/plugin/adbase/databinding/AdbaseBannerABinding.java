/*
 * Binds the adbase_banner_a layout: after inflate, bind finds six child views by ID (adTipIv,
 * bgIv, bigImageIv, desTv, iconIv and titleTv) and stores them with the root in final fields. The
 * root is also exposed a second time as rootLayout, so both fields refer to one object. Any
 * missing child makes bind throw rather than return.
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
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdbaseBannerABinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AppCompatImageView adTipIv;

    @NonNull
    public final AppCompatImageView bgIv;

    @NonNull
    public final AppCompatImageView bigImageIv;

    @NonNull
    public final AutoTextView desTv;

    @NonNull
    public final RoundImageView iconIv;

    /**
     * Refers to the same object as rootView; it is assigned from the root, not found by lookup.
     */
    @NonNull
    public final AutoRelativeLayout rootLayout;

    @NonNull
    public final AutoTextView titleTv;

    private AdbaseBannerABinding(@NonNull AutoRelativeLayout rootView, @NonNull AppCompatImageView adTipIv,
            @NonNull AppCompatImageView bgIv, @NonNull AppCompatImageView bigImageIv,
            @NonNull AutoTextView desTv, @NonNull RoundImageView iconIv,
            @NonNull AutoRelativeLayout rootLayout, @NonNull AutoTextView titleTv) {
        this.rootView = rootView;
        this.adTipIv = adTipIv;
        this.bgIv = bgIv;
        this.bigImageIv = bigImageIv;
        this.desTv = desTv;
        this.iconIv = iconIv;
        this.rootLayout = rootLayout;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseBannerABinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseBannerABinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached; if attachToParent is true the root is added to parent afterwards, and
        // parent must then not be null.
        View root = inflater.inflate(R.layout.adbase_banner_a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseBannerABinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order with id set first, so a break leaves id on the first
        // absent view; for example, a layout missing desTv passes adTipIv, bgIv and bigImageIv and
        // then reports desTv.
        missingId:
        {
            id = R.id.adTipIv;
            AppCompatImageView adTipIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (adTipIv == null) {
                break missingId;
            }

            id = R.id.bgIv;
            AppCompatImageView bgIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.bigImageIv;
            AppCompatImageView bigImageIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (bigImageIv == null) {
                break missingId;
            }

            id = R.id.desTv;
            AutoTextView desTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
            if (desTv == null) {
                break missingId;
            }

            id = R.id.iconIv;
            RoundImageView iconIv = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconIv == null) {
                break missingId;
            }

            // Not searched for: findChildViewById looks only below the root, so the root is cast
            // and reused, and id is not changed here.
            AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

            id = R.id.titleTv;
            AutoTextView titleTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The root is cast twice to the same type, giving rootView and rootLayout the same
            // reference.
            return new AdbaseBannerABinding((AutoRelativeLayout) rootView, adTipIv, bgIv, bigImageIv,
                    desTv, iconIv, rootLayout, titleTv);
        }
        // Builds the message from the full resource name of the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
