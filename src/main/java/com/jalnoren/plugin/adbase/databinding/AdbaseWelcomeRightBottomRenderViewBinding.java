/*
 * Gives typed access to the ad image and tip image in the right-bottom welcome render layout, with
 * an AutoRelativeLayout as the root. Both inflate overloads end in bind, which searches the root
 * for each child in turn. It throws with the missing id's resource name instead of returning a
 * binding with a null field. The two-argument inflate is the parentless case, so the root gets no
 * container layout params and is not attached anywhere.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AdbaseWelcomeRightBottomRenderViewBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView adIv;

    @NonNull
    public final AppCompatImageView adTipIv;

    /**
     * Only reached from bind after both lookups succeeded, so the fields are non-null for the
     * binding's whole life.
     */
    private AdbaseWelcomeRightBottomRenderViewBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull ImageView adIv, @NonNull AppCompatImageView adTipIv) {
        this.rootView = rootView;
        this.adIv = adIv;
        this.adTipIv = adTipIv;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseWelcomeRightBottomRenderViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseWelcomeRightBottomRenderViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the layout's own root, not the
        // parent. The optional addView then places it, keeping one attach point.
        View root = inflater.inflate(R.layout.adbase_welcome_right_bottom_render_view, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseWelcomeRightBottomRenderViewBinding bind(@NonNull View rootView) {
        // Leaving the block early means the view with the current id is missing.
        int id;
        missingId: {
            // Setting id before each search is what lets the code after the block report exactly
            // which view was absent.
            id = R.id.adIv;
            ImageView adIv = ViewBindings.findChildViewById(rootView, id);
            if (adIv == null) {
                break missingId;
            }

            id = R.id.adTipIv;
            AppCompatImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
            if (adTipIv == null) {
                break missingId;
            }

            return new AdbaseWelcomeRightBottomRenderViewBinding((AutoRelativeLayout) rootView,
                    adIv, adTipIv);
        }
        // If adIv is missing, the break happens at the first check, so only R.id.adIv is reported
        // even if adTipIv is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
