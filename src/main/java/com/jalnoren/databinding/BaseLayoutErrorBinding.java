/*
 * View binding for the base_layout_error layout: holds the AutoRelativeLayout root together with
 * the layEmpty container and the tvDes text view. inflate builds the tree, and bind finds both
 * children by id, failing at once with the resource name of the first one that is missing.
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
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class BaseLayoutErrorBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout layEmpty;

  @NonNull
  public final AutoTextView tvDes;

  private BaseLayoutErrorBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout layEmpty, @NonNull AutoTextView tvDes) {
    this.rootView = rootView;
    this.layEmpty = layEmpty;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens next, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.base_layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // layEmpty is looked up before tvDes; when both are missing the message names layEmpty.
    missingId: {
      id = R.id.layEmpty;
      AutoLinearLayout layEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }

      id = R.id.tvDes;
      AutoTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // The root is cast, not checked, so a different root type throws ClassCastException instead
      // of the missing-view error.
      return new BaseLayoutErrorBinding((AutoRelativeLayout) rootView, layEmpty, tvDes);
    }
    // getResourceName gives the package:type/name form of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
