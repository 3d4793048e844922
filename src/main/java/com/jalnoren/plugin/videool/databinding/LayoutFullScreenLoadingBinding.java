/*
 * Binds the two views of the full-screen loading layout, a ProgressBar and an AutoStrokeTextView,
 * to typed fields. ActivityFullScreenVideoBinding.bind calls bind here on the view it finds under
 * layLoading, so that view must itself be an AutoRelativeLayout that contains both ids.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutFullScreenLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final AutoStrokeTextView tvLoading;

  private LayoutFullScreenLoadingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull AutoStrokeTextView tvLoading) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is driven by the flag and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_full_screen_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFullScreenLoadingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // pb_loading is checked before tv_loading, so when both are missing the exception names
    // pb_loading.
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      AutoStrokeTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException.
      return new LayoutFullScreenLoadingBinding((AutoRelativeLayout) rootView, pbLoading,
          tvLoading);
    }
    // getResourceName returns package:type/entry, which becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
