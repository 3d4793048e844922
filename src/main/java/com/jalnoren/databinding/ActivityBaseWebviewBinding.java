/*
 * View binding for the activity_base_webview layout: inflate builds the view tree, and bind finds
 * the required children by id and wraps them, throwing if one is missing. The AutoRelativeLayout
 * root also serves as the container field.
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
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityBaseWebviewBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout rlContent;

  @NonNull
  public final AutoRelativeLayout rlTitle;

  /**
   * Refers to the root view itself, not a child; bind passes the same object for rootView and
   * container.
   */
  @NonNull
  public final AutoRelativeLayout container;

  private ActivityBaseWebviewBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout rlContent, @NonNull AutoRelativeLayout rlTitle,
      @NonNull AutoRelativeLayout container) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.rlTitle = rlTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; the next step adds
    // the view, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // rlContent is looked up before rlTitle, so when both are missing the error names rlContent.
    missingId: {
      id = R.id.rlContent;
      AutoRelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      AutoRelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not an AutoRelativeLayout fails
      // with ClassCastException.
      AutoRelativeLayout container = (AutoRelativeLayout) rootView;

      return new ActivityBaseWebviewBinding(container, rlContent, rlTitle, container);
    }
    // Turns the int id into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
