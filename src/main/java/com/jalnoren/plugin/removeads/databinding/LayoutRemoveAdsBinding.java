/*
 * Gives typed, final references to the views of the layout_remove_ads layout so callers avoid
 * repeated id lookups. The inflate overloads build the view tree and hand its root to bind. bind
 * finds 25 required children by id and either creates the binding through the private constructor
 * or throws with the resource name of the first child it could not find. After construction no
 * field changes, and getRoot hands back the same root passed to bind.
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
import com.jalnoren.widgets.shadow.ShadowView;
import com.ralbetec.jalnoren.autolayout.widget.AutoNinePatchLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoNinePatchRelativeLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Implementing ViewBinding lets generic code reach the layout root through getRoot without knowing
 * the concrete type.
 */
public final class LayoutRemoveAdsBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * AutoRelativeLayout type.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoNinePatchRelativeLayout flBtn;

  @NonNull
  public final ShadowView ivAdShadow;

  @NonNull
  public final ImageView ivNoAd;

  @NonNull
  public final ImageView ivNoAdPurchased;

  @NonNull
  public final AutoNinePatchLinearLayout layoutBtnRemoveAds;

  @NonNull
  public final AutoLinearLayout layoutCenter;

  @NonNull
  public final AutoLinearLayout layoutLimitedTime;

  @NonNull
  public final AutoRelativeLayout layoutTitleTip;

  @NonNull
  public final AutoLinearLayout llNoAd;

  @NonNull
  public final AutoLinearLayout llNoAdPurchased;

  @NonNull
  public final AutoTextView tvFreeTime;

  @NonNull
  public final AutoTextView tvLimitedTime;

  @NonNull
  public final AutoStrokeTextView tvNoAdPurchased;

  @NonNull
  public final AutoStrokeTextView tvNoAdStroke;

  @NonNull
  public final AutoShadowTextView tvNoAdsPrice;

  /**
   * Typed as AutoRelativeLayout, a container rather than a text view, so text setters are not
   * available on it directly.
   */
  @NonNull
  public final AutoRelativeLayout tvTitle;

  @NonNull
  public final AutoStrokeTextView tvWatchAdFree;

  @NonNull
  public final AutoStrokeTextView tvWatchAdFreeUnEnable;

  @NonNull
  public final AutoRoundLinearLayout vLimitedTime;

  /**
   * Declared as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View vNoAdsTopImg;

  @NonNull
  public final AutoButtonLoadingView vPriceLoading;

  @NonNull
  public final View vTitleLeft;

  @NonNull
  public final AutoFrameLayout vWatchAd;

  @NonNull
  public final View vWatchAdBg;

  @NonNull
  public final View viewNoAdHolder;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field of a constructed
   * binding is null.
   */
  private LayoutRemoveAdsBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoNinePatchRelativeLayout flBtn, @NonNull ShadowView ivAdShadow,
      @NonNull ImageView ivNoAd, @NonNull ImageView ivNoAdPurchased,
      @NonNull AutoNinePatchLinearLayout layoutBtnRemoveAds, @NonNull AutoLinearLayout layoutCenter,
      @NonNull AutoLinearLayout layoutLimitedTime, @NonNull AutoRelativeLayout layoutTitleTip,
      @NonNull AutoLinearLayout llNoAd, @NonNull AutoLinearLayout llNoAdPurchased,
      @NonNull AutoTextView tvFreeTime, @NonNull AutoTextView tvLimitedTime,
      @NonNull AutoStrokeTextView tvNoAdPurchased, @NonNull AutoStrokeTextView tvNoAdStroke,
      @NonNull AutoShadowTextView tvNoAdsPrice, @NonNull AutoRelativeLayout tvTitle,
      @NonNull AutoStrokeTextView tvWatchAdFree,
      @NonNull AutoStrokeTextView tvWatchAdFreeUnEnable,
      @NonNull AutoRoundLinearLayout vLimitedTime, @NonNull View vNoAdsTopImg,
      @NonNull AutoButtonLoadingView vPriceLoading, @NonNull View vTitleLeft,
      @NonNull AutoFrameLayout vWatchAd, @NonNull View vWatchAdBg, @NonNull View viewNoAdHolder) {
    this.rootView = rootView;
    this.flBtn = flBtn;
    this.ivAdShadow = ivAdShadow;
    this.ivNoAd = ivNoAd;
    this.ivNoAdPurchased = ivNoAdPurchased;
    this.layoutBtnRemoveAds = layoutBtnRemoveAds;
    this.layoutCenter = layoutCenter;
    this.layoutLimitedTime = layoutLimitedTime;
    this.layoutTitleTip = layoutTitleTip;
    this.llNoAd = llNoAd;
    this.llNoAdPurchased = llNoAdPurchased;
    this.tvFreeTime = tvFreeTime;
    this.tvLimitedTime = tvLimitedTime;
    this.tvNoAdPurchased = tvNoAdPurchased;
    this.tvNoAdStroke = tvNoAdStroke;
    this.tvNoAdsPrice = tvNoAdsPrice;
    this.tvTitle = tvTitle;
    this.tvWatchAdFree = tvWatchAdFree;
    this.tvWatchAdFreeUnEnable = tvWatchAdFreeUnEnable;
    this.vLimitedTime = vLimitedTime;
    this.vNoAdsTopImg = vNoAdsTopImg;
    this.vPriceLoading = vPriceLoading;
    this.vTitleLeft = vTitleLeft;
    this.vWatchAd = vWatchAd;
    this.vWatchAdBg = vWatchAdBg;
    this.viewNoAdHolder = viewNoAdHolder;
  }

  /**
   * Covariant return type: callers get an AutoRelativeLayout without casting, while ViewBinding
   * users still see a View.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means LayoutInflater has no ViewGroup to build LayoutParams from, so the
   * root's layout_ attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static LayoutRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; the parent, when given, is still used to create matching LayoutParams.
    View root = inflater.inflate(R.layout.layout_remove_ads, parent, false);
    // When attachToParent is true the caller must pass a non-null parent; a null parent here makes
    // addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path, so a freshly inflated tree is checked exactly like a
    // tree passed to bind directly.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout; the root must be an AutoRelativeLayout,
   * because the cast at construction throws ClassCastException otherwise.
   */
  @NonNull
  public static LayoutRemoveAdsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one ends the lookup with its id.
    int id;
    // The labeled block lets each failed lookup jump past the return with id still set to the
    // missing view's id. For example, if ivNoAd is absent, id equals R.id.ivNoAd at the break, the
    // remaining 21 lookups are skipped, and the exception below names that id.
    missingId: {
      id = R.id.flBtn;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with the right id but a wrong class throws ClassCastException here instead of
      // returning null.
      AutoNinePatchRelativeLayout flBtn = ViewBindings.findChildViewById(rootView, id);
      if (flBtn == null) {
        break missingId;
      }

      id = R.id.ivAdShadow;
      ShadowView ivAdShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivAdShadow == null) {
        break missingId;
      }

      id = R.id.ivNoAd;
      ImageView ivNoAd = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAd == null) {
        break missingId;
      }

      id = R.id.ivNoAdPurchased;
      ImageView ivNoAdPurchased = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAdPurchased == null) {
        break missingId;
      }

      // Resource ids use snake_case while the fields use camelCase, so layout_btn_remove_ads maps
      // to layoutBtnRemoveAds; renaming an id in the layout means updating the R.id reference
      // here.
      id = R.id.layout_btn_remove_ads;
      AutoNinePatchLinearLayout layoutBtnRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnRemoveAds == null) {
        break missingId;
      }

      id = R.id.layout_center;
      AutoLinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.layout_limited_time;
      AutoLinearLayout layoutLimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutLimitedTime == null) {
        break missingId;
      }

      id = R.id.layout_title_tip;
      AutoRelativeLayout layoutTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleTip == null) {
        break missingId;
      }

      id = R.id.llNoAd;
      AutoLinearLayout llNoAd = ViewBindings.findChildViewById(rootView, id);
      if (llNoAd == null) {
        break missingId;
      }

      id = R.id.llNoAdPurchased;
      AutoLinearLayout llNoAdPurchased = ViewBindings.findChildViewById(rootView, id);
      if (llNoAdPurchased == null) {
        break missingId;
      }

      id = R.id.tv_free_time;
      AutoTextView tvFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTime == null) {
        break missingId;
      }

      id = R.id.tv_limited_time;
      AutoTextView tvLimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitedTime == null) {
        break missingId;
      }

      id = R.id.tvNoAdPurchased;
      AutoStrokeTextView tvNoAdPurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAdPurchased == null) {
        break missingId;
      }

      id = R.id.tvNoAdStroke;
      AutoStrokeTextView tvNoAdStroke = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAdStroke == null) {
        break missingId;
      }

      id = R.id.tv_no_ads_price;
      AutoShadowTextView tvNoAdsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAdsPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoRelativeLayout tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watch_ad_free;
      AutoStrokeTextView tvWatchAdFree = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAdFree == null) {
        break missingId;
      }

      id = R.id.tv_watch_ad_free_un_enable;
      AutoStrokeTextView tvWatchAdFreeUnEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAdFreeUnEnable == null) {
        break missingId;
      }

      id = R.id.v_limited_time;
      AutoRoundLinearLayout vLimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (vLimitedTime == null) {
        break missingId;
      }

      id = R.id.v_no_ads_top_img;
      View vNoAdsTopImg = ViewBindings.findChildViewById(rootView, id);
      if (vNoAdsTopImg == null) {
        break missingId;
      }

      id = R.id.v_price_loading;
      AutoButtonLoadingView vPriceLoading = ViewBindings.findChildViewById(rootView, id);
      if (vPriceLoading == null) {
        break missingId;
      }

      id = R.id.v_title_left;
      View vTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLeft == null) {
        break missingId;
      }

      id = R.id.v_watch_ad;
      AutoFrameLayout vWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (vWatchAd == null) {
        break missingId;
      }

      id = R.id.v_watch_ad_bg;
      View vWatchAdBg = ViewBindings.findChildViewById(rootView, id);
      if (vWatchAdBg == null) {
        break missingId;
      }

      id = R.id.viewNoAdHolder;
      View viewNoAdHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewNoAdHolder == null) {
        break missingId;
      }

      // Many arguments share a type, for example four AutoStrokeTextView and four View children,
      // so swapping two of them still compiles but binds the wrong views; the order must match the
      // constructor's parameter list.
      return new LayoutRemoveAdsBinding((AutoRelativeLayout) rootView, flBtn, ivAdShadow, ivNoAd,
          ivNoAdPurchased, layoutBtnRemoveAds, layoutCenter, layoutLimitedTime, layoutTitleTip,
          llNoAd, llNoAdPurchased, tvFreeTime, tvLimitedTime, tvNoAdPurchased, tvNoAdStroke,
          tvNoAdsPrice, tvTitle, tvWatchAdFree, tvWatchAdFreeUnEnable, vLimitedTime, vNoAdsTopImg,
          vPriceLoading, vTitleLeft, vWatchAd, vWatchAdBg, viewNoAdHolder);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException because a required view resolved to null; callers see the
    // name of only the first missing view even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
