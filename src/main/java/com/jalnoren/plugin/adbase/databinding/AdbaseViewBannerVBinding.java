/*
 * Binds the adbase_view_banner_v layout to three typed fields: adContentRl, closeIv and
 * layoutContent. The ids and lookup order match the splash banner binding; only the inflated
 * layout differs. bind returns a binding only when every child is found. Otherwise it throws a
 * NullPointerException with the missing view's resource name.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AdbaseViewBannerVBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * 广告View
   */
  @NonNull
  public final AutoRelativeLayout adContentRl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final AutoRelativeLayout layoutContent;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private AdbaseViewBannerVBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout adContentRl, @NonNull ImageView closeIv,
      @NonNull AutoRelativeLayout layoutContent) {
    this.rootView = rootView;
    this.adContentRl = adContentRl;
    this.closeIv = closeIv;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdbaseViewBannerVBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseViewBannerVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params; attaching happens below so the returned view stays
    // the layout root.
    View root = inflater.inflate(R.layout.adbase_view_banner_v, parent, false);
    // attachToParent true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseViewBannerVBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Any lookup that returns null breaks straight to the error path below.
    missingId: {
      id = R.id.adContentRl;
      AutoRelativeLayout adContentRl = ViewBindings.findChildViewById(rootView, id);
      if (adContentRl == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.layout_content;
      AutoRelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Requires the root element to be an AutoRelativeLayout; any other type throws
      // ClassCastException.
      return new AdbaseViewBannerVBinding((AutoRelativeLayout) rootView, adContentRl, closeIv,
          layoutContent);
    }
    // Resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
