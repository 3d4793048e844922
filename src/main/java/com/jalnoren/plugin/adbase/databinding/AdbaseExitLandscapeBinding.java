/*
 * Binds the eight children of the adbase_exit_landscape layout to typed fields: the ad and tip
 * images, a tip text, a frame layout, title views and a linear layout. Both inflate methods end in
 * bind, which resolves every view in a fixed order before constructing anything. The binding
 * therefore exists only when all of them are present below an AutoRelativeLayout root, and each
 * public field is then non-null.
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
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdbaseExitLandscapeBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final ImageView adIv;

  @NonNull
  public final ImageView adTipIv;

  @NonNull
  public final TextView adTipTextView;

  @NonNull
  public final AutoFrameLayout clickInterceptFl;

  @NonNull
  public final AutoRelativeLayout parentRL;

  @NonNull
  public final AutoRelativeLayout titleBgRL;

  @NonNull
  public final AutoTextView titleTv;

  @NonNull
  public final AutoLinearLayout videoLl;

  private AdbaseExitLandscapeBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull ImageView adIv, @NonNull ImageView adTipIv, @NonNull TextView adTipTextView,
      @NonNull AutoFrameLayout clickInterceptFl, @NonNull AutoRelativeLayout parentRL,
      @NonNull AutoRelativeLayout titleBgRL, @NonNull AutoTextView titleTv,
      @NonNull AutoLinearLayout videoLl) {
    this.rootLayout = rootLayout;
    this.adIv = adIv;
    this.adTipIv = adTipIv;
    this.adTipTextView = adTipTextView;
    this.clickInterceptFl = clickInterceptFl;
    this.parentRL = parentRL;
    this.titleBgRL = titleBgRL;
    this.titleTv = titleTv;
    this.videoLl = videoLl;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdbaseExitLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseExitLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never asked of the inflater, which would otherwise return the parent and hand
    // bind the wrong root.
    View root = inflater.inflate(R.layout.adbase_exit_landscape, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseExitLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming that view, so only the first missing one is
    // reported; if titleBgRL is absent, titleTv and videoLl are never searched.
    missingId: {
      id = R.id.adIv;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup.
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

      id = R.id.clickInterceptFl;
      AutoFrameLayout clickInterceptFl = ViewBindings.findChildViewById(rootView, id);
      if (clickInterceptFl == null) {
        break missingId;
      }

      // The id keeps its capital RL, so the field is parentRL, while the other layouts in this
      // package use parentRl; code shared between bindings cannot use one field name for both.
      id = R.id.parentRL;
      AutoRelativeLayout parentRL = ViewBindings.findChildViewById(rootView, id);
      if (parentRL == null) {
        break missingId;
      }

      id = R.id.titleBgRL;
      AutoRelativeLayout titleBgRL = ViewBindings.findChildViewById(rootView, id);
      if (titleBgRL == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AutoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.videoLl;
      AutoLinearLayout videoLl = ViewBindings.findChildViewById(rootView, id);
      if (videoLl == null) {
        break missingId;
      }

      // The cast needs the layout root to be an AutoRelativeLayout; any other root class throws a
      // ClassCastException here.
      return new AdbaseExitLandscapeBinding((AutoRelativeLayout) rootView, adIv, adTipIv,
          adTipTextView, clickInterceptFl, parentRL, titleBgRL, titleTv, videoLl);
    }
    // The message gives the full resource name, for example
    // "com.jalnoren.plugin.adbase:id/videoLl".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
