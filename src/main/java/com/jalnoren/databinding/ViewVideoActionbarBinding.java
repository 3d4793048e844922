/*
 * Holds the video action bar layout's single back button, found by id under an AutoRelativeLayout
 * root. inflate creates the layout, optionally adds it to a parent, and passes it to bind, which
 * throws with the id's resource name if the back button is absent.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class ViewVideoActionbarBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    private ViewVideoActionbarBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVideoActionbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVideoActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params. The add is done below, so bind still gets the
        // inflated root, and attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.view_video_actionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVideoActionbarBinding bind(@NonNull View rootView) {
        // The lookup stores its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // The cast requires the root to be an AutoRelativeLayout, matching getRoot's return
            // type.
            return new ViewVideoActionbarBinding((AutoRelativeLayout) rootView, ivBack);
        }
        // Only iv_back can reach this point, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
