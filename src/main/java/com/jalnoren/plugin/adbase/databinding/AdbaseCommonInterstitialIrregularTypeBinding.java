/*
 * Binds the children of the adbase_common_interstitial_irregular_type layout to typed fields: the
 * ad image, the tip image, the bottom image, the close control and two nested layouts. Both
 * inflate methods end in bind, and bind can also be given a root that was inflated elsewhere. An
 * instance is built only after all six lookups succeed, so every field is non-null once
 * construction returns.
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
import com.jalnoren.plugin.adbase.widget.InsertCloseView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 异形插屏 不同样式布局
 */
public final class AdbaseCommonInterstitialIrregularTypeBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final ImageView adIv;

  @NonNull
  public final ImageView adTipIv;

  @NonNull
  public final ImageView bottomIv;

  @NonNull
  public final InsertCloseView closeView;

  @NonNull
  public final AutoRelativeLayout contentRl;

  @NonNull
  public final AutoRelativeLayout parentRl;

  private AdbaseCommonInterstitialIrregularTypeBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull ImageView adIv, @NonNull ImageView adTipIv, @NonNull ImageView bottomIv,
      @NonNull InsertCloseView closeView, @NonNull AutoRelativeLayout contentRl,
      @NonNull AutoRelativeLayout parentRl) {
    this.rootLayout = rootLayout;
    this.adIv = adIv;
    this.adTipIv = adTipIv;
    this.bottomIv = bottomIv;
    this.closeView = closeView;
    this.contentRl = contentRl;
    this.parentRl = parentRl;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdbaseCommonInterstitialIrregularTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseCommonInterstitialIrregularTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because with attachment it would return the parent instead of
    // the layout root. The parent only supplies layout parameters, and the addView call below does
    // the attaching.
    View root = inflater.inflate(R.layout.adbase_common_interstitial_irregular_type, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseCommonInterstitialIrregularTypeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view, so the
    // later views are not searched; if adTipIv is absent, the error path sees R.id.adTipIv.
    missingId: {
      id = R.id.adIv;
      // findChildViewById looks only below rootView, not at rootView itself, and yields null when
      // rootView is not a ViewGroup.
      ImageView adIv = ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      id = R.id.adTipIv;
      ImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
      if (adTipIv == null) {
        break missingId;
      }

      id = R.id.bottomIv;
      ImageView bottomIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomIv == null) {
        break missingId;
      }

      id = R.id.closeView;
      InsertCloseView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.contentRl;
      AutoRelativeLayout contentRl = ViewBindings.findChildViewById(rootView, id);
      if (contentRl == null) {
        break missingId;
      }

      id = R.id.parentRl;
      AutoRelativeLayout parentRl = ViewBindings.findChildViewById(rootView, id);
      if (parentRl == null) {
        break missingId;
      }

      return new AdbaseCommonInterstitialIrregularTypeBinding((AutoRelativeLayout) rootView, adIv,
          adTipIv, bottomIv, closeView, contentRl, parentRl);
    }
    // This is reached only through a break, so the message names the first missing view in lookup
    // order, for example "com.jalnoren.plugin.adbase:id/closeView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
