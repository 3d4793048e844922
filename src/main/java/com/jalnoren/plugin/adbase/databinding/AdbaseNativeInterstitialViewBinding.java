/*
 * Wraps the plain native interstitial layout, which exposes only its root as an
 * AutoRelativeLayout, through the same inflate and bind path as the render bindings.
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

public final class AdbaseNativeInterstitialViewBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  private AdbaseNativeInterstitialViewBinding(@NonNull AutoRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdbaseNativeInterstitialViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseNativeInterstitialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adbase_native_interstitial_view, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseNativeInterstitialViewBinding bind(@NonNull View rootView) {
    // Checked explicitly because the cast below would let null through and leave the binding
    // holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups happen; a root of another type throws a ClassCastException here.
    return new AdbaseNativeInterstitialViewBinding((AutoRelativeLayout) rootView);
  }
}
