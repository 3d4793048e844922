/*
 * Inflates dialog_loading, a plain LinearLayout holding a progress bar and message text, and uses
 * only platform widgets. bind reaches the root by cast, then looks up pb and tv, throwing with the
 * first missing id. contentLayout and getRoot() end up as the same LinearLayout.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  /**
   * When bind calls this, rootView2 is the same object as rootView, so contentLayout aliases the
   * root.
   */
  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootView2,
      @NonNull ProgressBar pb, @NonNull TextView tv) {
    this.rootView = rootView;
    this.contentLayout = rootView2;
    this.progressBar = pb;
    this.messageText = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a LinearLayout therefore throws
      // ClassCastException instead of the missing-view error.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // This lookup is reached only when pb was found, so a missing tv produces an error naming
      // tv.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new DialogLoadingBinding((LinearLayout) rootView, rootView2, pb, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
