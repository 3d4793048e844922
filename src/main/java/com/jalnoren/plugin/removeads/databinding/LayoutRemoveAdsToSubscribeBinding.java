/*
 * Gives typed access to the twelve required views of the layout_remove_ads_to_subscribe layout
 * under an AutoRelativeLayout root. Callers either inflate the layout, which then calls bind, or
 * pass an existing root to bind directly. bind checks each id in field order and builds the
 * binding only when all are found. Nothing here is wrapped in a nested binding, so every field is
 * a view taken straight from the tree.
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
import com.jalnoren.widgets.shadow.ShadowView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutRemoveAdsToSubscribeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to this class, so the layout's top element must
   * be an AutoRelativeLayout.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * The lookup in bind casts to ShadowView, so the view with id centerShadowBgView must be that
   * class, or bind throws ClassCastException rather than reporting it missing.
   */
  @NonNull
  public final ShadowView centerShadowBgView;

  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final AutoLinearLayout layoutPurchaseAllCenter;

  @NonNull
  public final AutoLinearLayout layoutRoot;

  @NonNull
  public final AutoLinearLayout layoutTitle;

  /**
   * Typed as plain View, like vClose and the two purchase-all views, so bind only needs the id to
   * exist and does not care about the class.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final AutoRelativeLayout titleLayout;

  @NonNull
  public final AutoRelativeLayout toSubscribeLayout;

  @NonNull
  public final AutoStrokeTextView toSubscribeTv;

  @NonNull
  public final View vClose;

  @NonNull
  public final View vPurchaseAllTopImg;

  @NonNull
  public final View vTitlePurchaseAllLeft;

  /**
   * Private and reached only from bind after every lookup succeeded, so no field can be null.
   */
  private LayoutRemoveAdsToSubscribeBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ShadowView centerShadowBgView, @NonNull AutoRelativeLayout contentLayout,
      @NonNull AutoLinearLayout layoutPurchaseAllCenter, @NonNull AutoLinearLayout layoutRoot,
      @NonNull AutoLinearLayout layoutTitle, @NonNull View maskView,
      @NonNull AutoRelativeLayout titleLayout, @NonNull AutoRelativeLayout toSubscribeLayout,
      @NonNull AutoStrokeTextView toSubscribeTv, @NonNull View vClose,
      @NonNull View vPurchaseAllTopImg, @NonNull View vTitlePurchaseAllLeft) {
    this.rootView = rootView;
    this.centerShadowBgView = centerShadowBgView;
    this.contentLayout = contentLayout;
    this.layoutPurchaseAllCenter = layoutPurchaseAllCenter;
    this.layoutRoot = layoutRoot;
    this.layoutTitle = layoutTitle;
    this.maskView = maskView;
    this.titleLayout = titleLayout;
    this.toSubscribeLayout = toSubscribeLayout;
    this.toSubscribeTv = toSubscribeTv;
    this.vClose = vClose;
    this.vPurchaseAllTopImg = vPurchaseAllTopImg;
    this.vTitlePurchaseAllLeft = vTitlePurchaseAllLeft;
  }

  /**
   * Narrows the return type so callers get the AutoRelativeLayout without casting.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsToSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout's root while still using parent
   * for layout params; the root is then added by hand, which needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static LayoutRemoveAdsToSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_remove_ads_to_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is this layout's root, including one not inflated through the
   * methods above; lookups search beneath rootView.
   */
  @NonNull
  public static LayoutRemoveAdsToSubscribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves the failing id in place; if
      // maskView and v_close were both missing, maskView is checked first and is the one reported.
      id = R.id.centerShadowBgView;
      ShadowView centerShadowBgView = ViewBindings.findChildViewById(rootView, id);
      if (centerShadowBgView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      AutoRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_purchase_all_center;
      AutoLinearLayout layoutPurchaseAllCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchaseAllCenter == null) {
        break missingId;
      }

      id = R.id.layout_root;
      AutoLinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layout_title;
      AutoLinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      AutoRelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toSubscribeLayout;
      AutoRelativeLayout toSubscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (toSubscribeLayout == null) {
        break missingId;
      }

      id = R.id.toSubscribeTv;
      AutoStrokeTextView toSubscribeTv = ViewBindings.findChildViewById(rootView, id);
      if (toSubscribeTv == null) {
        break missingId;
      }

      id = R.id.v_close;
      View vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_purchase_all_top_img;
      View vPurchaseAllTopImg = ViewBindings.findChildViewById(rootView, id);
      if (vPurchaseAllTopImg == null) {
        break missingId;
      }

      id = R.id.v_title_purchase_all_left;
      View vTitlePurchaseAllLeft = ViewBindings.findChildViewById(rootView, id);
      if (vTitlePurchaseAllLeft == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast is the last check.
      return new LayoutRemoveAdsToSubscribeBinding((AutoRelativeLayout) rootView,
          centerShadowBgView, contentLayout, layoutPurchaseAllCenter, layoutRoot, layoutTitle,
          maskView, titleLayout, toSubscribeLayout, toSubscribeTv, vClose, vPurchaseAllTopImg,
          vTitlePurchaseAllLeft);
    }
    // getResourceName turns the failing id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
