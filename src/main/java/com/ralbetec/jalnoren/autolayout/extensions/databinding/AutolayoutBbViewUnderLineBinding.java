/*
 * Gives typed access to the views of the autolayout_bb_view_under_line layout: a root
 * AutoRelativeLayout, a plain View found by R.id.lineView and exposed as divider, and an
 * AutoTextView found by R.id.titleTv and exposed as title. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, then hand it to bind. bind checks each
 * required child in turn.
 */
package com.ralbetec.jalnoren.autolayout.extensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.extensions.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AutolayoutBbViewUnderLineBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AutoTextView title;

  private AutolayoutBbViewUnderLineBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull View divider, @NonNull AutoTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutolayoutBbViewUnderLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutolayoutBbViewUnderLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so a null parent is accepted only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.autolayout_bb_view_under_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutolayoutBbViewUnderLineBinding bind(@NonNull View rootView) {
    int id;
    // The divider is looked up before the title, so if both are missing the exception reports
    // lineView.
    missingId: {
      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AutoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast only after both children are found, and this throws ClassCastException if
      // the inflated root is not an AutoRelativeLayout.
      return new AutolayoutBbViewUnderLineBinding((AutoRelativeLayout) rootView, lineView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
