/*
 * Binds the children of the adbase_common_interstitial_normal_type layout to typed fields, adding
 * a tip text view and a border view to the images, the close control and the nested layouts.
 * Callers go through inflate, which always ends in bind, or call bind on a root they inflated
 * themselves. bind checks all eight views in a fixed order before building anything, so a returned
 * instance never holds a null field.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugin.adbase.widget.InsertCloseView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 插屏 不同样式布局
 */
public final class AdbaseCommonInterstitialNormalTypeBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final ImageView adIv;

  @NonNull
  public final ImageView adTipIv;

  @NonNull
  public final TextView adTipTextView;

  @NonNull
  public final View borderView;

  @NonNull
  public final ImageView bottomIv;

  @NonNull
  public final InsertCloseView closeView;

  @NonNull
  public final AutoRelativeLayout contentRl;

  @NonNull
  public final AutoRelativeLayout parentRl;

  private AdbaseCommonInterstitialNormalTypeBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull ImageView adIv, @NonNull ImageView adTipIv, @NonNull TextView adTipTextView,
      @NonNull View borderView, @NonNull ImageView bottomIv, @NonNull InsertCloseView closeView,
      @NonNull AutoRelativeLayout contentRl, @NonNull AutoRelativeLayout parentRl) {
    this.rootLayout = rootLayout;
    this.adIv = adIv;
    this.adTipIv = adTipIv;
    this.adTipTextView = adTipTextView;
    this.borderView = borderView;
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
  public static AdbaseCommonInterstitialNormalTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseCommonInterstitialNormalTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, because inflating with attachment would return the
    // parent and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.adbase_common_interstitial_normal_type, parent, false);
    // When this is true, parent must not be null, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseCommonInterstitialNormalTypeBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that fails breaks out of this block with id still set to that view, for example
    // R.id.borderView, and the error path turns it into a name; the views after it are skipped.
    missingId: {
      id = R.id.adIv;
      ImageView adIv = ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      id = R.id.adTipIv;
      ImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
      if (adTipIv == null) {
        break missingId;
      }

      id = R.id.adTipTextView;
      TextView adTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (adTipTextView == null) {
        break missingId;
      }

      id = R.id.borderView;
      // This is declared as a plain View, so any view type carrying this id is accepted, unlike
      // the typed lookups around it.
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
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

      // The root is cast to AutoRelativeLayout, so a root of any other class fails here with a
      // ClassCastException even when all children were found.
      return new AdbaseCommonInterstitialNormalTypeBinding((AutoRelativeLayout) rootView, adIv,
          adTipIv, adTipTextView, borderView, bottomIv, closeView, contentRl, parentRl);
    }
    // The resource name has the form package:id/entry, for example
    // "com.jalnoren.plugin.adbase:id/borderView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
