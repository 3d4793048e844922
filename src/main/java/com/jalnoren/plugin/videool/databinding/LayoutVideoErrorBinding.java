/*
 * Keeps typed handles to an inflated layout's AutoTextView and ImageView, plus its
 * AutoRelativeLayout root. inflate builds the tree and delegates to bind. bind checks both
 * children by id and throws a NullPointerException naming the first one absent, so a returned
 * binding has no null field.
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

public final class LayoutVideoErrorBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView btnError;

  @NonNull
  public final ImageView ivError;

  /**
   * Same object as the private rootView and the value getRoot returns; it is the root itself, not
   * a child.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  private LayoutVideoErrorBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView btnError, @NonNull ImageView ivError,
      @NonNull AutoRelativeLayout rootLayout) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.ivError = ivError;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the new root, which bind needs. attachToParent true requires a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_video_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoErrorBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as missing.
    int id;
    missingId: {
      id = R.id.btnError;
      AutoTextView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, since it is the view being searched; a
      // root of another type throws ClassCastException here.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      return new LayoutVideoErrorBinding((AutoRelativeLayout) rootView, btnError, ivError,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
