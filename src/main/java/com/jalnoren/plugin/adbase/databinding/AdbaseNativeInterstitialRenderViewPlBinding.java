/*
 * Turns the native interstitial render layout into one object whose final fields hold its 21 named
 * child views, so callers use typed references instead of doing their own ID lookups. Either
 * inflate overload builds the tree from the layout resource, optionally adds it to a parent, and
 * hands the root to bind. bind looks up each ID in a fixed order and calls the private constructor
 * only when every lookup succeeded. No field changes after construction, so a binding stays tied
 * to the tree it was built from.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdbaseNativeInterstitialRenderViewPlBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; getRoot returns it, and every child field below lives
   * somewhere beneath it.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Like every public view field here, set once from a lookup in bind that already passed its null
   * check, so it is non-null for the life of the binding.
   */
  @NonNull
  public final AutoTextView adAdvertiser;

  @NonNull
  public final AutoTextView adDesc;

  @NonNull
  public final RelativeLayout adMedia;

  @NonNull
  public final AutoTextView adTitle;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivAdBg;

  @NonNull
  public final AutoRoundImageView ivAdIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPageBg;

  @NonNull
  public final AutoRoundLinearLayout llClose;

  @NonNull
  public final AutoRoundLinearLayout llClosePlaceholder;

  @NonNull
  public final AutoRelativeLayout rlAction;

  @NonNull
  public final AutoRelativeLayout rlAdBgContainer;

  @NonNull
  public final AutoRelativeLayout rlAdContainer;

  @NonNull
  public final AutoRelativeLayout rlBottomBar;

  @NonNull
  public final AutoRelativeLayout rlCloseCountdown;

  @NonNull
  public final AutoTextView tvCloseCountdown;

  @NonNull
  public final AutoTextView tvCloseDesc;

  @NonNull
  public final AutoTextView tvCta;

  @NonNull
  public final View vAdBgMask;

  @NonNull
  public final View vCloseSplit;

  /**
   * Private, so bind is the only caller and the only way to get an instance; it just stores the
   * references and does no lookups or checks of its own.
   */
  private AdbaseNativeInterstitialRenderViewPlBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView adAdvertiser, @NonNull AutoTextView adDesc,
      @NonNull RelativeLayout adMedia, @NonNull AutoTextView adTitle, @NonNull ImageView ivAd,
      @NonNull ImageView ivAdBg, @NonNull AutoRoundImageView ivAdIcon, @NonNull ImageView ivClose,
      @NonNull ImageView ivPageBg, @NonNull AutoRoundLinearLayout llClose,
      @NonNull AutoRoundLinearLayout llClosePlaceholder, @NonNull AutoRelativeLayout rlAction,
      @NonNull AutoRelativeLayout rlAdBgContainer, @NonNull AutoRelativeLayout rlAdContainer,
      @NonNull AutoRelativeLayout rlBottomBar, @NonNull AutoRelativeLayout rlCloseCountdown,
      @NonNull AutoTextView tvCloseCountdown, @NonNull AutoTextView tvCloseDesc,
      @NonNull AutoTextView tvCta, @NonNull View vAdBgMask, @NonNull View vCloseSplit) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adDesc = adDesc;
    this.adMedia = adMedia;
    this.adTitle = adTitle;
    this.ivAd = ivAd;
    this.ivAdBg = ivAdBg;
    this.ivAdIcon = ivAdIcon;
    this.ivClose = ivClose;
    this.ivPageBg = ivPageBg;
    this.llClose = llClose;
    this.llClosePlaceholder = llClosePlaceholder;
    this.rlAction = rlAction;
    this.rlAdBgContainer = rlAdBgContainer;
    this.rlAdContainer = rlAdContainer;
    this.rlBottomBar = rlBottomBar;
    this.rlCloseCountdown = rlCloseCountdown;
    this.tvCloseCountdown = tvCloseCountdown;
    this.tvCloseDesc = tvCloseDesc;
    this.tvCta = tvCta;
    this.vAdBgMask = vAdBgMask;
    this.vCloseSplit = vCloseSplit;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no layout params for the root, so the root's layout_
   * attributes are ignored and the caller supplies params when adding it.
   */
  @NonNull
  public static AdbaseNativeInterstitialRenderViewPlBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseNativeInterstitialRenderViewPlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false makes the inflater return the layout's own root, where true would
    // return the parent; the parent still supplies layout params, and attaching is done by hand
    // below so bind always gets the layout root.
    View root = inflater.inflate(R.layout.adbase_native_interstitial_render_view_pl, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere; it must be this layout's root and an
   * AutoRelativeLayout, and the first missing child ID fails with a NullPointerException naming
   * it.
   */
  @NonNull
  public static AdbaseNativeInterstitialRenderViewPlBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being tried, so after a break it still names the one that failed.
    int id;
    // Each failed lookup breaks out of this labeled block; the success path returns from inside
    // it, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.ad_advertiser;
      // Lookups run in the order listed and stop at the first miss: if both ad_desc and tv_cta are
      // absent, only ad_desc is reported.
      AutoTextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_desc;
      AutoTextView adDesc = ViewBindings.findChildViewById(rootView, id);
      if (adDesc == null) {
        break missingId;
      }

      id = R.id.ad_media;
      RelativeLayout adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_title;
      AutoTextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_ad_bg;
      ImageView ivAdBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdBg == null) {
        break missingId;
      }

      id = R.id.iv_ad_icon;
      AutoRoundImageView ivAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAdIcon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_page_bg;
      ImageView ivPageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPageBg == null) {
        break missingId;
      }

      id = R.id.ll_close;
      AutoRoundLinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_close_placeholder;
      AutoRoundLinearLayout llClosePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llClosePlaceholder == null) {
        break missingId;
      }

      id = R.id.rl_action;
      AutoRelativeLayout rlAction = ViewBindings.findChildViewById(rootView, id);
      if (rlAction == null) {
        break missingId;
      }

      id = R.id.rl_ad_bg_container;
      AutoRelativeLayout rlAdBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdBgContainer == null) {
        break missingId;
      }

      id = R.id.rl_ad_container;
      AutoRelativeLayout rlAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdContainer == null) {
        break missingId;
      }

      id = R.id.rl_bottom_bar;
      AutoRelativeLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.rl_close_countdown;
      AutoRelativeLayout rlCloseCountdown = ViewBindings.findChildViewById(rootView, id);
      if (rlCloseCountdown == null) {
        break missingId;
      }

      id = R.id.tv_close_countdown;
      AutoTextView tvCloseCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseCountdown == null) {
        break missingId;
      }

      id = R.id.tv_close_desc;
      AutoTextView tvCloseDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseDesc == null) {
        break missingId;
      }

      id = R.id.tv_cta;
      AutoTextView tvCta = ViewBindings.findChildViewById(rootView, id);
      if (tvCta == null) {
        break missingId;
      }

      id = R.id.v_ad_bg_mask;
      View vAdBgMask = ViewBindings.findChildViewById(rootView, id);
      if (vAdBgMask == null) {
        break missingId;
      }

      id = R.id.v_close_split;
      View vCloseSplit = ViewBindings.findChildViewById(rootView, id);
      if (vCloseSplit == null) {
        break missingId;
      }

      // Reached only when all 21 lookups found a view; the root is cast here without a check, so a
      // root of another type throws a ClassCastException.
      return new AdbaseNativeInterstitialRenderViewPlBinding((AutoRelativeLayout) rootView,
          adAdvertiser, adDesc, adMedia, adTitle, ivAd, ivAdBg, ivAdIcon, ivClose, ivPageBg,
          llClose, llClosePlaceholder, rlAction, rlAdBgContainer, rlAdContainer, rlBottomBar,
          rlCloseCountdown, tvCloseCountdown, tvCloseDesc, tvCta, vAdBgMask, vCloseSplit);
    }
    // Turns the failed numeric ID into its full resource name; for example, a missing ad_title
    // gives a name ending in id/ad_title, which the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
