/*
 * Gives typed access to the layout_remove_ads_purchase layout, which this binding reduces to a
 * nested LayoutRemoveAdsBinding and a close view under an AutoRelativeLayout root. inflate builds
 * the tree and calls bind. bind looks up layout_remove_ads first and then v_close, and throws a
 * NullPointerException naming the first absent id.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.removeads.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutRemoveAdsPurchaseBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final LayoutRemoveAdsBinding layoutRemoveAds;

  @NonNull
  public final View vClose;

  private LayoutRemoveAdsPurchaseBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull LayoutRemoveAdsBinding layoutRemoveAds, @NonNull View vClose) {
    this.rootView = rootView;
    this.layoutRemoveAds = layoutRemoveAds;
    this.vClose = vClose;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind while still
    // deriving layout params from parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_remove_ads_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked and bound first, so a layout missing both views reports layout_remove_ads, and the
      // nested bind runs before v_close is looked up.
      id = R.id.layout_remove_ads;
      View layoutRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemoveAds == null) {
        break missingId;
      }
      LayoutRemoveAdsBinding binding_layoutRemoveAds = LayoutRemoveAdsBinding.bind(layoutRemoveAds);

      id = R.id.v_close;
      View vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      // The root cast happens only after both lookups pass, so a root that is not an
      // AutoRelativeLayout throws ClassCastException here.
      return new LayoutRemoveAdsPurchaseBinding((AutoRelativeLayout) rootView,
          binding_layoutRemoveAds, vClose);
    }
    // id holds whichever lookup broke out of the block, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
