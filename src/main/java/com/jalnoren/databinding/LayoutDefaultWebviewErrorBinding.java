/*
 * Binds layout_default_webview_error, whose only bound view is its AutoLinearLayout root. bind
 * does no id lookups, so it cannot fail with a missing-view error. It throws only for a null root
 * or a root of another type.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

public final class LayoutDefaultWebviewErrorBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoLinearLayout errorLayout;

  private LayoutDefaultWebviewErrorBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoLinearLayout errorLayout) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultWebviewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultWebviewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws at addView, because attaching happens after
    // inflation.
    View root = inflater.inflate(R.layout.layout_default_webview_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultWebviewErrorBinding bind(@NonNull View rootView) {
    // The check fails with the message rootView before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // errorLayout and the root are the same object, so errorLayout and getRoot() return one view.
    AutoLinearLayout errorLayout = (AutoLinearLayout) rootView;

    return new LayoutDefaultWebviewErrorBinding((AutoLinearLayout) rootView, errorLayout);
  }
}
