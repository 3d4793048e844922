/*
 * Holds typed references to the views of the layout_remove_ads_purchase_all layout, so callers
 * reach them without repeated lookups. Both inflate methods build the view tree from that layout
 * and hand its root to bind. bind finds each required view by id in a fixed order, wraps the
 * layout_remove_ads subtree in its own LayoutRemoveAdsBinding and passes everything to the private
 * constructor. If a required view is absent, bind throws a NullPointerException naming the first
 * missing id and returns no binding. So every field of an instance refers to a found view, and the
 * object keeps no state beyond these final references.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.removeads.R;
import com.jalnoren.widgets.AutoButtonLoadingView;
import com.jalnoren.widgets.AutoShadowTextView;
import com.ralbetec.jalnoren.autolayout.widget.AutoNinePatchRelativeLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Instances come only from bind, directly or through inflate, so a caller never sees a partly
 * filled binding.
 */
public final class LayoutRemoveAdsPurchaseAllBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts its argument to AutoRelativeLayout, so the layout's top
   * element must be that class or bind fails with a ClassCastException.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivNoAdPurchased;

  @NonNull
  public final ImageView ivPurchaseNoAd;

  @NonNull
  public final AutoFrameLayout layoutBtnPurchaseAll;

  @NonNull
  public final AutoLinearLayout layoutPurchaseAllCenter;

  @NonNull
  public final AutoNinePatchRelativeLayout layoutPurchaseAllPayBottom;

  /**
   * A nested binding rather than a view: bind finds the layout_remove_ads view and wraps it with
   * LayoutRemoveAdsBinding.bind, so the views inside that subtree are reached through this
   * object's fields.
   */
  @NonNull
  public final LayoutRemoveAdsBinding layoutRemoveAds;

  @NonNull
  public final AutoLinearLayout layoutRoot;

  @NonNull
  public final AutoLinearLayout layoutTitle;

  @NonNull
  public final AutoRoundLinearLayout llRemoveAd;

  @NonNull
  public final AutoLinearLayout llUnlockAllPurchased;

  @NonNull
  public final AutoRelativeLayout rlBest;

  @NonNull
  public final AutoRelativeLayout rlRemoveAll;

  @NonNull
  public final AutoRelativeLayout titleLayout;

  @NonNull
  public final AutoRelativeLayout titleLayoutWithoutRemoveAd;

  @NonNull
  public final AutoShadowTextView tvPurchaseAllPrice;

  @NonNull
  public final AutoTextView tvRemoveAd;

  /**
   * Typed as AutoRelativeLayout, so the view carrying tv_title_without_remove_ad must be that
   * container class; the assignment from the generic lookup in bind casts it and throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final AutoRelativeLayout tvTitleWithoutRemoveAd;

  @NonNull
  public final AutoStrokeTextView tvUnloclAllStroke;

  /**
   * Held only as View, so the layout may use any view class for v_close without this field
   * changing.
   */
  @NonNull
  public final View vClose;

  @NonNull
  public final AutoButtonLoadingView vPurchaseAllPriceLoading;

  /**
   * This and the three title views below are typed as plain View for the same reason; bind only
   * requires that they exist.
   */
  @NonNull
  public final View vPurchaseAllTopImg;

  @NonNull
  public final View vTitlePurchaseAllCenter;

  @NonNull
  public final View vTitlePurchaseAllLeft;

  @NonNull
  public final View vTitlePurchaseAllLeftWithoutRemoveAd;

  @NonNull
  public final View vTitlePurchaseAllRight;

  /**
   * Private, so bind is the only caller; it stores the references as given and checks nothing
   * itself, relying on bind to have found each one.
   */
  private LayoutRemoveAdsPurchaseAllBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivNoAdPurchased, @NonNull ImageView ivPurchaseNoAd,
      @NonNull AutoFrameLayout layoutBtnPurchaseAll,
      @NonNull AutoLinearLayout layoutPurchaseAllCenter,
      @NonNull AutoNinePatchRelativeLayout layoutPurchaseAllPayBottom,
      @NonNull LayoutRemoveAdsBinding layoutRemoveAds, @NonNull AutoLinearLayout layoutRoot,
      @NonNull AutoLinearLayout layoutTitle, @NonNull AutoRoundLinearLayout llRemoveAd,
      @NonNull AutoLinearLayout llUnlockAllPurchased, @NonNull AutoRelativeLayout rlBest,
      @NonNull AutoRelativeLayout rlRemoveAll, @NonNull AutoRelativeLayout titleLayout,
      @NonNull AutoRelativeLayout titleLayoutWithoutRemoveAd,
      @NonNull AutoShadowTextView tvPurchaseAllPrice, @NonNull AutoTextView tvRemoveAd,
      @NonNull AutoRelativeLayout tvTitleWithoutRemoveAd,
      @NonNull AutoStrokeTextView tvUnloclAllStroke, @NonNull View vClose,
      @NonNull AutoButtonLoadingView vPurchaseAllPriceLoading,
      @NonNull View vPurchaseAllTopImg, @NonNull View vTitlePurchaseAllCenter,
      @NonNull View vTitlePurchaseAllLeft, @NonNull View vTitlePurchaseAllLeftWithoutRemoveAd,
      @NonNull View vTitlePurchaseAllRight) {
    this.rootView = rootView;
    this.ivNoAdPurchased = ivNoAdPurchased;
    this.ivPurchaseNoAd = ivPurchaseNoAd;
    this.layoutBtnPurchaseAll = layoutBtnPurchaseAll;
    this.layoutPurchaseAllCenter = layoutPurchaseAllCenter;
    this.layoutPurchaseAllPayBottom = layoutPurchaseAllPayBottom;
    this.layoutRemoveAds = layoutRemoveAds;
    this.layoutRoot = layoutRoot;
    this.layoutTitle = layoutTitle;
    this.llRemoveAd = llRemoveAd;
    this.llUnlockAllPurchased = llUnlockAllPurchased;
    this.rlBest = rlBest;
    this.rlRemoveAll = rlRemoveAll;
    this.titleLayout = titleLayout;
    this.titleLayoutWithoutRemoveAd = titleLayoutWithoutRemoveAd;
    this.tvPurchaseAllPrice = tvPurchaseAllPrice;
    this.tvRemoveAd = tvRemoveAd;
    this.tvTitleWithoutRemoveAd = tvTitleWithoutRemoveAd;
    this.tvUnloclAllStroke = tvUnloclAllStroke;
    this.vClose = vClose;
    this.vPurchaseAllPriceLoading = vPurchaseAllPriceLoading;
    this.vPurchaseAllTopImg = vPurchaseAllTopImg;
    this.vTitlePurchaseAllCenter = vTitlePurchaseAllCenter;
    this.vTitlePurchaseAllLeft = vTitlePurchaseAllLeft;
    this.vTitlePurchaseAllLeftWithoutRemoveAd = vTitlePurchaseAllLeftWithoutRemoveAd;
    this.vTitlePurchaseAllRight = vTitlePurchaseAllRight;
  }

  /**
   * Narrows the ViewBinding return type to AutoRelativeLayout so callers can use the root's own
   * type without a cast.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree: with no parent, the root gets no layout params from a container, and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is used directly to add the
   * view.
   */
  @NonNull
  public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater still uses parent to create the root's
    // layout params but returns the layout's own root rather than the parent; that root is what
    // bind needs, and the view is added to parent by hand afterwards.
    View root = inflater.inflate(R.layout.layout_remove_ads_purchase_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, as long as rootView is this layout's root; every
   * lookup searches beneath rootView.
   */
  @NonNull
  public static LayoutRemoveAdsPurchaseAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so when a break leaves the block it still holds the id that
      // failed; for example, if ivPurchaseNoAd and v_close are both absent, the break comes at
      // ivPurchaseNoAd and only that id is reported.
      id = R.id.ivNoAdPurchased;
      // The assignment casts the generic result to ImageView, so a view of another class with this
      // id throws ClassCastException rather than being treated as missing.
      ImageView ivNoAdPurchased = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAdPurchased == null) {
        break missingId;
      }

      id = R.id.ivPurchaseNoAd;
      ImageView ivPurchaseNoAd = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseNoAd == null) {
        break missingId;
      }

      id = R.id.layout_btn_purchase_all;
      AutoFrameLayout layoutBtnPurchaseAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnPurchaseAll == null) {
        break missingId;
      }

      id = R.id.layout_purchase_all_center;
      AutoLinearLayout layoutPurchaseAllCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchaseAllCenter == null) {
        break missingId;
      }

      id = R.id.layoutPurchaseAllPayBottom;
      AutoNinePatchRelativeLayout layoutPurchaseAllPayBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchaseAllPayBottom == null) {
        break missingId;
      }

      id = R.id.layout_remove_ads;
      View layoutRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemoveAds == null) {
        break missingId;
      }
      // Binding the nested layout here, before the remaining lookups, means anything
      // LayoutRemoveAdsBinding.bind throws surfaces before the later ids are checked.
      LayoutRemoveAdsBinding binding_layoutRemoveAds = LayoutRemoveAdsBinding.bind(layoutRemoveAds);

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

      id = R.id.llRemoveAd;
      AutoRoundLinearLayout llRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveAd == null) {
        break missingId;
      }

      id = R.id.llUnlockAllPurchased;
      AutoLinearLayout llUnlockAllPurchased = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockAllPurchased == null) {
        break missingId;
      }

      id = R.id.rlBest;
      AutoRelativeLayout rlBest = ViewBindings.findChildViewById(rootView, id);
      if (rlBest == null) {
        break missingId;
      }

      id = R.id.rlRemoveAll;
      AutoRelativeLayout rlRemoveAll = ViewBindings.findChildViewById(rootView, id);
      if (rlRemoveAll == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      AutoRelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleLayoutWithoutRemoveAd;
      AutoRelativeLayout titleLayoutWithoutRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutWithoutRemoveAd == null) {
        break missingId;
      }

      id = R.id.tv_purchase_all_price;
      AutoShadowTextView tvPurchaseAllPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseAllPrice == null) {
        break missingId;
      }

      id = R.id.tvRemoveAd;
      AutoTextView tvRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAd == null) {
        break missingId;
      }

      id = R.id.tv_title_without_remove_ad;
      AutoRelativeLayout tvTitleWithoutRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWithoutRemoveAd == null) {
        break missingId;
      }

      id = R.id.tvUnloclAllStroke;
      AutoStrokeTextView tvUnloclAllStroke = ViewBindings.findChildViewById(rootView, id);
      if (tvUnloclAllStroke == null) {
        break missingId;
      }

      id = R.id.v_close;
      View vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_purchase_all_price_loading;
      AutoButtonLoadingView vPurchaseAllPriceLoading = ViewBindings.findChildViewById(rootView, id);
      if (vPurchaseAllPriceLoading == null) {
        break missingId;
      }

      id = R.id.v_purchase_all_top_img;
      View vPurchaseAllTopImg = ViewBindings.findChildViewById(rootView, id);
      if (vPurchaseAllTopImg == null) {
        break missingId;
      }

      id = R.id.v_title_purchase_all_center;
      View vTitlePurchaseAllCenter = ViewBindings.findChildViewById(rootView, id);
      if (vTitlePurchaseAllCenter == null) {
        break missingId;
      }

      id = R.id.v_title_purchase_all_left;
      View vTitlePurchaseAllLeft = ViewBindings.findChildViewById(rootView, id);
      if (vTitlePurchaseAllLeft == null) {
        break missingId;
      }

      id = R.id.v_title_purchase_all_left_without_remove_ad;
      View vTitlePurchaseAllLeftWithoutRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (vTitlePurchaseAllLeftWithoutRemoveAd == null) {
        break missingId;
      }

      id = R.id.v_title_purchase_all_right;
      View vTitlePurchaseAllRight = ViewBindings.findChildViewById(rootView, id);
      if (vTitlePurchaseAllRight == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeed; the root cast happens here, last, so a root of
      // the wrong class is detected only after every child was found.
      return new LayoutRemoveAdsPurchaseAllBinding((AutoRelativeLayout) rootView, ivNoAdPurchased,
          ivPurchaseNoAd, layoutBtnPurchaseAll, layoutPurchaseAllCenter, layoutPurchaseAllPayBottom,
          binding_layoutRemoveAds, layoutRoot, layoutTitle, llRemoveAd, llUnlockAllPurchased,
          rlBest, rlRemoveAll, titleLayout, titleLayoutWithoutRemoveAd, tvPurchaseAllPrice,
          tvRemoveAd, tvTitleWithoutRemoveAd, tvUnloclAllStroke, vClose, vPurchaseAllPriceLoading,
          vPurchaseAllTopImg, vTitlePurchaseAllCenter, vTitlePurchaseAllLeft,
          vTitlePurchaseAllLeftWithoutRemoveAd, vTitlePurchaseAllRight);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a required view instead of returning a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
