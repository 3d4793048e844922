/*
 * Binds the adbase_activity_welcome_insert layout, which has no bound children; the binding only
 * wraps the AutoRelativeLayout root, reached through the inflate overloads or through bind
 * directly.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.adbase.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AdbaseActivityWelcomeInsertBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    private AdbaseActivityWelcomeInsertBinding(@NonNull AutoRelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseActivityWelcomeInsertBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseActivityWelcomeInsertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adbase_activity_welcome_insert, parent, false);
        // Adds the root only when asked; parent must then be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseActivityWelcomeInsertBinding bind(@NonNull View rootView) {
        // bind accepts any view, so passing null fails here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The unchecked cast requires the root to be an AutoRelativeLayout.
        return new AdbaseActivityWelcomeInsertBinding((AutoRelativeLayout) rootView);
    }
}
