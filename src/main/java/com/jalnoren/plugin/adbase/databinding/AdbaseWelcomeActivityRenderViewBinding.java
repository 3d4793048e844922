/*
 * Wraps the welcome render layout so its two image views can be used as typed fields instead of
 * being looked up by id. Callers either inflate the layout through inflate, which ends in bind, or
 * pass an already inflated root to bind. Either way, bind checks each required child before any
 * binding is built, so a constructed binding never holds a null view.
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

public final class AdbaseWelcomeActivityRenderViewBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView adIv;

    @NonNull
    public final AppCompatImageView adTipIv;

    /**
     * Private so every instance comes through bind, which has already checked that both views
     * exist.
     */
    private AdbaseWelcomeActivityRenderViewBinding(@NonNull AutoRelativeLayout rootView,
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
    public static AdbaseWelcomeActivityRenderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseWelcomeActivityRenderViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by hand below, so the attached root is the same view that bind
        // receives.
        View root = inflater.inflate(R.layout.adbase_welcome_activity_render_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseWelcomeActivityRenderViewBinding bind(@NonNull View rootView) {
        // Leaving the block early means the view with the current id is missing.
        int id;
        missingId: {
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

            // The root must itself be an AutoRelativeLayout, otherwise this cast throws
            // ClassCastException.
            return new AdbaseWelcomeActivityRenderViewBinding((AutoRelativeLayout) rootView, adIv, adTipIv);
        }
        // id still holds the lookup that failed. For example, if adIv is found but adTipIv is not,
        // the message names adTipIv's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
