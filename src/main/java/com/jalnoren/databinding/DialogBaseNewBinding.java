/*
 * Binds dialog_base_new, an AutoFrameLayout root holding a content frame. bind requires only the
 * contentFl child. The root itself is exposed twice, through getRoot() and through rootFrame.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class DialogBaseNewBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final AutoFrameLayout contentFrame;

  @NonNull
  public final AutoFrameLayout rootFrame;

  /**
   * When bind builds the binding, rootView and rootFl are the same object, so rootFrame and
   * getRoot() return one view.
   */
  private DialogBaseNewBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoFrameLayout contentFl, @NonNull AutoFrameLayout rootFl) {
    this.rootView = rootView;
    this.contentFrame = contentFl;
    this.rootFrame = rootFl;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added with addView after
    // inflation.
    View root = inflater.inflate(R.layout.dialog_base_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseNewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contentFl;
      AutoFrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      // The root frame comes from rootView by cast, not by id lookup, so contentFl is the only id
      // that can be reported missing. A root that is not an AutoFrameLayout throws
      // ClassCastException here.
      AutoFrameLayout rootFl = (AutoFrameLayout) rootView;

      return new DialogBaseNewBinding((AutoFrameLayout) rootView, contentFl, rootFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
