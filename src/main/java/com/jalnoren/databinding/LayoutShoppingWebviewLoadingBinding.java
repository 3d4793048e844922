/*
 * Inflates layout_shopping_webview_loading and binds its root as loadingLayout, plus one icon
 * image. bind casts the root, then requires the ivIcon child and throws with its resource name
 * when it is absent. A binding is made only when that icon is present.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutShoppingWebviewLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout loadingLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * When bind builds the binding, loadingLayout is the same object as rootView, so it and
   * getRoot() return one view.
   */
  private LayoutShoppingWebviewLoadingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout loadingLayout, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.iconImage = ivIcon;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingWebviewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingWebviewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params. The later
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shopping_webview_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingWebviewLoadingBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // loadingLayout is taken from the root by cast, not by lookup. A root of another type
      // therefore throws ClassCastException before ivIcon is checked.
      AutoRelativeLayout loadingLayout = (AutoRelativeLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new LayoutShoppingWebviewLoadingBinding((AutoRelativeLayout) rootView, loadingLayout,
          ivIcon);
    }
    // ivIcon is the only id tried, so it is the only name this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
