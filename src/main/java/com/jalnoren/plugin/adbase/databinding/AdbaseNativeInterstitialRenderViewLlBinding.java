/*
 * Holds typed references to the views of the adbase_native_interstitial_render_view_ll layout, so
 * callers don't have to look them up again and again. The two inflate methods build the view tree
 * from that layout and pass its root to bind. bind can also take a tree that was inflated
 * elsewhere. It finds each required child by id and hands them all to the private constructor in
 * one call. Every field is final and set once, so a binding stays tied to the tree it was built
 * from. If any child is absent, binding stops with an exception that names the missing resource
 * id.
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

/**
 * Implementing ViewBinding lets generic helpers reach the inflated tree through getRoot without
 * knowing which layout it came from.
 */
public final class AdbaseNativeInterstitialRenderViewLlBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, and always the same object as the public rootLayout
   * field, because bind derives both from one cast of the root.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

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
  public final AutoRoundLinearLayout llPageBgSimple;

  @NonNull
  public final AutoRelativeLayout rlAction;

  /**
   * bind never searches for this view by id: it casts the root itself, so this field and getRoot()
   * always refer to one view.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoRelativeLayout rlAdContainer;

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
   * Private, so instances come only from bind, which has already proved that every argument was
   * found. The constructor itself checks nothing and just stores the references.
   */
  private AdbaseNativeInterstitialRenderViewLlBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView adAdvertiser, @NonNull AutoTextView adDesc,
      @NonNull RelativeLayout adMedia, @NonNull AutoTextView adTitle, @NonNull ImageView ivAd,
      @NonNull ImageView ivAdBg, @NonNull AutoRoundImageView ivAdIcon, @NonNull ImageView ivClose,
      @NonNull ImageView ivPageBg, @NonNull AutoRoundLinearLayout llClose,
      @NonNull AutoRoundLinearLayout llPageBgSimple, @NonNull AutoRelativeLayout rlAction,
      @NonNull AutoRelativeLayout rootLayout, @NonNull AutoRelativeLayout rlAdContainer,
      @NonNull AutoRelativeLayout rlCloseCountdown, @NonNull AutoTextView tvCloseCountdown,
      @NonNull AutoTextView tvCloseDesc, @NonNull AutoTextView tvCta, @NonNull View vAdBgMask,
      @NonNull View vCloseSplit) {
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
    this.llPageBgSimple = llPageBgSimple;
    this.rlAction = rlAction;
    this.rootLayout = rootLayout;
    this.rlAdContainer = rlAdContainer;
    this.rlCloseCountdown = rlCloseCountdown;
    this.tvCloseCountdown = tvCloseCountdown;
    this.tvCloseDesc = tvCloseDesc;
    this.tvCta = tvCta;
    this.vAdBgMask = vAdBgMask;
    this.vCloseSplit = vCloseSplit;
  }

  /**
   * Returns the exact view that bind received, which after inflate is the top of the freshly
   * inflated layout.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container and
   * must be added to a hierarchy by the caller.
   */
  @NonNull
  public static AdbaseNativeInterstitialRenderViewLlBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params. The root is
   * then added by hand when attachToParent is true, and in that case parent must be non-null
   * because addView is called on it directly.
   */
  @NonNull
  public static AdbaseNativeInterstitialRenderViewLlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adbase_native_interstitial_render_view_ll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and writes the id it is about to seek into id before each
   * lookup. A break out of the labelled block therefore leaves the failing id in place. For
   * example, if ad_advertiser and ad_desc exist but ad_media does not, the error names ad_media
   * and no later child is searched. A child of the wrong class fails with ClassCastException at
   * its assignment rather than with this message.
   */
  @NonNull
  public static AdbaseNativeInterstitialRenderViewLlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_advertiser;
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

      id = R.id.ll_page_bg_simple;
      AutoRoundLinearLayout llPageBgSimple = ViewBindings.findChildViewById(rootView, id);
      if (llPageBgSimple == null) {
        break missingId;
      }

      id = R.id.rl_action;
      AutoRelativeLayout rlAction = ViewBindings.findChildViewById(rootView, id);
      if (rlAction == null) {
        break missingId;
      }

      // A root that is not an AutoRelativeLayout throws ClassCastException here. This happens only
      // after every earlier child was found.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      id = R.id.rl_ad_container;
      AutoRelativeLayout rlAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdContainer == null) {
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

      return new AdbaseNativeInterstitialRenderViewLlBinding((AutoRelativeLayout) rootView,
          adAdvertiser, adDesc, adMedia, adTitle, ivAd, ivAdBg, ivAdIcon, ivClose, ivPageBg,
          llClose, llPageBgSimple, rlAction, rootLayout, rlAdContainer, rlCloseCountdown,
          tvCloseCountdown, tvCloseDesc, tvCta, vAdBgMask, vCloseSplit);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException here reports a layout that lacks a required view, not a null argument
    // passed by the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
