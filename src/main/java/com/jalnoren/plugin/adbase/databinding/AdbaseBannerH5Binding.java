/*
 * Binds the adbase_banner_h5 layout, resolving adTipIv, al_contain and bgIv by ID under the root
 * and exposing the root again as rootLayout. bind throws, naming the first missing ID, unless all
 * three lookups succeed.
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
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AdbaseBannerH5Binding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AppCompatImageView adTipIv;

    /**
     * Found under the ID al_contain; the layout must declare an AutoRelativeLayout there or the
     * cast in bind fails.
     */
    @NonNull
    public final AutoRelativeLayout alContain;

    @NonNull
    public final AppCompatImageView bgIv;

    @NonNull
    public final AutoRelativeLayout rootLayout;

    private AdbaseBannerH5Binding(@NonNull AutoRelativeLayout rootView,
            @NonNull AppCompatImageView adTipIv, @NonNull AutoRelativeLayout alContain,
            @NonNull AppCompatImageView bgIv, @NonNull AutoRelativeLayout rootLayout) {
        this.rootView = rootView;
        this.adTipIv = adTipIv;
        this.alContain = alContain;
        this.bgIv = bgIv;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseBannerH5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseBannerH5Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; attachToParent only decides whether the root is added to
        // parent afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.adbase_banner_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseBannerH5Binding bind(@NonNull View rootView) {
        int id;
        // The ID is stored before each lookup so a break leaves it on the absent view; for
        // example, a layout without bgIv passes the first two checks and reports bgIv.
        missingId:
        {
            id = R.id.adTipIv;
            AppCompatImageView adTipIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (adTipIv == null) {
                break missingId;
            }

            id = R.id.al_contain;
            AutoRelativeLayout alContain = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (alContain == null) {
                break missingId;
            }

            id = R.id.bgIv;
            AppCompatImageView bgIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgIv == null) {
                break missingId;
            }

            // Reuses the root rather than searching, since the root is not among its own
            // descendants; rootLayout and rootView end up the same object.
            AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

            return new AdbaseBannerH5Binding((AutoRelativeLayout) rootView, adTipIv, alContain, bgIv,
                    rootLayout);
        }
        // Converts the failing int ID into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
