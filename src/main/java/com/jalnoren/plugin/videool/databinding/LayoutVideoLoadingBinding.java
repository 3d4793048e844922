/*
 * Keeps typed handles to an inflated layout's ImageView and AutoTextView and to its
 * AutoRelativeLayout root, which is also exposed as loadingLayout. inflate builds the tree and
 * delegates to bind, and LayoutVideoWindowBinding also calls bind directly on an included copy of
 * this layout. bind returns only when both children are found and throws otherwise.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class LayoutVideoLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivLoding;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final AutoRelativeLayout loadingLayout;

  @NonNull
  public final AutoTextView tvLoading;

  private LayoutVideoLoadingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivLoding, @NonNull AutoRelativeLayout loadingLayout,
      @NonNull AutoTextView tvLoading) {
    this.rootView = rootView;
    this.ivLoding = ivLoding;
    this.loadingLayout = loadingLayout;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation lets bind receive the new root instead of the parent; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoLoadingBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as missing.
    int id;
    missingId: {
      id = R.id.ivLoding;
      ImageView ivLoding = ViewBindings.findChildViewById(rootView, id);
      if (ivLoding == null) {
        break missingId;
      }

      // Taken by cast between the two lookups: if ivLoding is missing the cast never runs, and a
      // root of another type throws ClassCastException before tvLoading is checked.
      AutoRelativeLayout loadingLayout = (AutoRelativeLayout) rootView;

      id = R.id.tvLoading;
      AutoTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new LayoutVideoLoadingBinding((AutoRelativeLayout) rootView, ivLoding, loadingLayout,
          tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
