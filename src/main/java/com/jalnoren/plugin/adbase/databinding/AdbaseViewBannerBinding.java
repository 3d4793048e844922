/*
 * Binds the banner ad layout: inflate builds the view tree and bind resolves five required
 * children into final fields. If any child is absent, bind throws a NullPointerException naming
 * the first missing id. If the root is not an AutoRelativeLayout, it throws a ClassCastException
 * instead.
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

public final class AdbaseViewBannerBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout adContentRl;

  @NonNull
  public final AutoRelativeLayout adOutContentRl;

  /**
   * Looked up by the id admanager_fl_vip_close, whose spelling differs from the field name.
   */
  @NonNull
  public final ImageView adManagerFlVipClose;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final AutoRelativeLayout layoutContent;

  /**
   * Reachable only from bind, so no field is ever null.
   */
  private AdbaseViewBannerBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout adContentRl, @NonNull AutoRelativeLayout adOutContentRl,
      @NonNull ImageView adManagerFlVipClose, @NonNull ImageView closeIv,
      @NonNull AutoRelativeLayout layoutContent) {
    this.rootView = rootView;
    this.adContentRl = adContentRl;
    this.adOutContentRl = adOutContentRl;
    this.adManagerFlVipClose = adManagerFlVipClose;
    this.closeIv = closeIv;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdbaseViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the value returned here is the layout root itself, which
    // bind needs.
    View root = inflater.inflate(R.layout.adbase_view_banner, parent, false);
    // A true flag needs a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseViewBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The label lets any failed lookup skip the constructor and fall through to the throw.
    missingId: {
      id = R.id.adContentRl;
      AutoRelativeLayout adContentRl = ViewBindings.findChildViewById(rootView, id);
      if (adContentRl == null) {
        break missingId;
      }

      id = R.id.adOutContentRl;
      AutoRelativeLayout adOutContentRl = ViewBindings.findChildViewById(rootView, id);
      if (adOutContentRl == null) {
        break missingId;
      }

      id = R.id.admanager_fl_vip_close;
      ImageView adManagerFlVipClose = ViewBindings.findChildViewById(rootView, id);
      if (adManagerFlVipClose == null) {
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

      // The cast requires the layout's root element to be an AutoRelativeLayout.
      return new AdbaseViewBannerBinding((AutoRelativeLayout) rootView, adContentRl, adOutContentRl,
          adManagerFlVipClose, closeIv, layoutContent);
    }
    // getResourceName gives a readable package:type/entry name for the message, e.g. one ending in
    // id/closeIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
