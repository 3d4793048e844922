/*
 * Binds the adbase_activity_interstitial_test layout, which exposes only its AutoRelativeLayout
 * root: both inflate overloads inflate the layout and pass it to bind, which wraps it.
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

public final class AdbaseActivityInterstitialTestBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    private AdbaseActivityInterstitialTestBinding(@NonNull AutoRelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseActivityInterstitialTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseActivityInterstitialTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets attachToParent false so it uses parent only for layout params;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.adbase_activity_interstitial_test, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and parent must then not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseActivityInterstitialTestBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an AutoRelativeLayout throws ClassCastException here.
        return new AdbaseActivityInterstitialTestBinding((AutoRelativeLayout) rootView);
    }
}
