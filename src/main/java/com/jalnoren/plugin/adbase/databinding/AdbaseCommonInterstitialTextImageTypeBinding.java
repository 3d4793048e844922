/*
 * Binds the twelve children of the adbase_common_interstitial_text_image_type layout to typed
 * fields: a RoundImageView ad image, the title and bottom text views with their containers, a
 * description text, a BBShadowView, the close control and a Space. As in the other bindings,
 * inflate ends in bind, and bind can also take a root inflated elsewhere. bind looks the views up
 * one after another and constructs the object only after the last lookup succeeds, so callers
 * never receive a partly bound instance.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugin.adbase.widget.InsertCloseView;
import com.jalnoren.widgets.RoundImageView;
import com.ralbetec.jalnoren.autolayout.extensions.shadow.BBShadowView;
import com.ralbetec.jalnoren.autolayout.widget.AutoNinePatchLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 图文插屏 不同样式布局
 */
public final class AdbaseCommonInterstitialTextImageTypeBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final RoundImageView adIv;

  @NonNull
  public final ImageView adTipIv;

  @NonNull
  public final AutoLinearLayout adView;

  @NonNull
  public final BBShadowView bgView;

  @NonNull
  public final AutoStrokeTextView bottomTv;

  @NonNull
  public final AutoNinePatchLinearLayout bottomView;

  @NonNull
  public final Space closeLocationView;

  @NonNull
  public final InsertCloseView closeView;

  @NonNull
  public final AutoTextView desTv;

  @NonNull
  public final AutoRelativeLayout parentRl;

  @NonNull
  public final AutoStrokeTextView titleTv;

  @NonNull
  public final AutoNinePatchLinearLayout titleView;

  private AdbaseCommonInterstitialTextImageTypeBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull RoundImageView adIv, @NonNull ImageView adTipIv, @NonNull AutoLinearLayout adView,
      @NonNull BBShadowView bgView, @NonNull AutoStrokeTextView bottomTv,
      @NonNull AutoNinePatchLinearLayout bottomView, @NonNull Space closeLocationView,
      @NonNull InsertCloseView closeView, @NonNull AutoTextView desTv,
      @NonNull AutoRelativeLayout parentRl, @NonNull AutoStrokeTextView titleTv,
      @NonNull AutoNinePatchLinearLayout titleView) {
    this.rootLayout = rootLayout;
    this.adIv = adIv;
    this.adTipIv = adTipIv;
    this.adView = adView;
    this.bgView = bgView;
    this.bottomTv = bottomTv;
    this.bottomView = bottomView;
    this.closeLocationView = closeLocationView;
    this.closeView = closeView;
    this.desTv = desTv;
    this.parentRl = parentRl;
    this.titleTv = titleTv;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdbaseCommonInterstitialTextImageTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This inflates without a parent, so no container layout parameters are applied and the root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseCommonInterstitialTextImageTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, since it would then return the parent and
    // bind would search from the wrong root.
    View root = inflater.inflate(R.layout.adbase_common_interstitial_text_image_type, parent, false);
    // A true flag needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind takes an already inflated root, such as the one from inflate, and every lookup searches
   * only the views below it.
   */
  @NonNull
  public static AdbaseCommonInterstitialTextImageTypeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id set to the view that was missing, so the error path
    // can name it; with bgView absent, for example, bottomTv and the rest are never looked up.
    missingId: {
      id = R.id.adIv;
      // findChildViewById casts its result to the declared type, so a view with this id that is
      // not a RoundImageView fails here with a ClassCastException rather than returning null.
      RoundImageView adIv = ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      id = R.id.adTipIv;
      ImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
      if (adTipIv == null) {
        break missingId;
      }

      id = R.id.adView;
      AutoLinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bgView;
      BBShadowView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottomTv;
      AutoStrokeTextView bottomTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTv == null) {
        break missingId;
      }

      id = R.id.bottomView;
      AutoNinePatchLinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.closeLocationView;
      // The Space is required like every other view here, so a layout lacking it makes bind throw
      // even though a Space draws nothing.
      Space closeLocationView = ViewBindings.findChildViewById(rootView, id);
      if (closeLocationView == null) {
        break missingId;
      }

      id = R.id.closeView;
      InsertCloseView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.desTv;
      AutoTextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.parentRl;
      AutoRelativeLayout parentRl = ViewBindings.findChildViewById(rootView, id);
      if (parentRl == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AutoStrokeTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.titleView;
      AutoNinePatchLinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout root is an AutoRelativeLayout; any other root class fails here
      // with a ClassCastException, even after all twelve lookups succeed.
      return new AdbaseCommonInterstitialTextImageTypeBinding((AutoRelativeLayout) rootView, adIv,
          adTipIv, adView, bgView, bottomTv, bottomView, closeLocationView, closeView, desTv,
          parentRl, titleTv, titleView);
    }
    // The id left over from the failed lookup becomes its name, for example
    // "com.jalnoren.plugin.adbase:id/titleView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
