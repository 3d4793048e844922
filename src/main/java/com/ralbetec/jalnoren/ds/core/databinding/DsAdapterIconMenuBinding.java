/*
 * Binds the ds_adapter_icon_menu layout, which exposes no child views, so the binding holds only
 * its AutoRelativeLayout root. inflate inflates the layout, optionally attaches it, and then calls
 * bind, which checks for null and casts.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.ds.core.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class DsAdapterIconMenuBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  private DsAdapterIconMenuBinding(@NonNull AutoRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterIconMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterIconMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the root to it happens next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ds_adapter_icon_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static DsAdapterIconMenuBinding bind(@NonNull View rootView) {
    // No children are looked up, so this check is the only null guard before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an AutoRelativeLayout.
    return new DsAdapterIconMenuBinding((AutoRelativeLayout) rootView);
  }
}
