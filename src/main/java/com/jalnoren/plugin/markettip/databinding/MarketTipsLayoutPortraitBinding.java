/*
 * Gives typed access to the portrait tips layout. Its children are a button container, a mask
 * container, an SVGA animation view, the app name and button texts, and a separate plain mask
 * view, all under one root layout. It follows the same inflate-then-bind flow as the landscape
 * binding, with the same all-or-nothing rule: the object is built only after all six lookups
 * succeed. The svga, tvAppName and tvBtn ids are the ones the landscape binding also uses, so both
 * bindings expose those views under the same field names.
 */
package com.jalnoren.plugin.markettip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.markettip.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class MarketTipsLayoutPortraitBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final AutoRelativeLayout buttonLayout;

  @NonNull
  public final AutoRelativeLayout maskLayout;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final AutoTextView appNameView;

  @NonNull
  public final AutoTextView buttonText;

  /**
   * Found through viewMask, not through rlMask, which backs maskLayout; the layout must contain
   * both.
   */
  @NonNull
  public final View maskView;

  private MarketTipsLayoutPortraitBinding(@NonNull AutoRelativeLayout root,
      @NonNull AutoRelativeLayout buttonLayout, @NonNull AutoRelativeLayout maskLayout,
      @NonNull SVGAImageView svgaView, @NonNull AutoTextView appNameView,
      @NonNull AutoTextView buttonText, @NonNull View maskView) {
    this.root = root;
    this.buttonLayout = buttonLayout;
    this.maskLayout = maskLayout;
    this.svgaView = svgaView;
    this.appNameView = appNameView;
    this.buttonText = buttonText;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MarketTipsLayoutPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketTipsLayoutPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the root keeps parent-derived layout params. It is
    // attached at most once, by the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.market_tips_layout_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketTipsLayoutPortraitBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just looked up. A failed lookup breaks out with that id, so the
    // exception below names the exact missing view rather than a later one.
    missingId: {
      id = R.id.rlBtn;
      AutoRelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.rlMask;
      AutoRelativeLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AutoTextView appNameView = ViewBindings.findChildViewById(rootView, id);
      if (appNameView == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      AutoTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.viewMask;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be an AutoRelativeLayout, or it throws
      // ClassCastException.
      return new MarketTipsLayoutPortraitBinding((AutoRelativeLayout) rootView, buttonLayout,
          maskLayout, svgaView, appNameView, buttonText, maskView);
    }
    // getResourceName gives the full resource name for the message, and it is thrown as an
    // unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
