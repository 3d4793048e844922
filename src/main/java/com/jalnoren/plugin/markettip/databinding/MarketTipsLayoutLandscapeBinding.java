/*
 * Binds the landscape tips layout by looking up six required children and exposing them as final
 * fields beside the root layout. The children are a button row, a cover view, an SVGA animation
 * view, two text views and a plain view. The inflate overloads load the layout and always end in
 * bind. bind either returns a fully filled instance or throws, so every field is non-null once the
 * object exists. The one-argument inflate passes no parent and never attaches.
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
import com.jalnoren.plugin.markettip.ui.LandscapeCoverView;
import com.opensource.svgaplayer.SVGAImageView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class MarketTipsLayoutLandscapeBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final AutoLinearLayout buttonLayout;

  @NonNull
  public final LandscapeCoverView maskView;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final AutoTextView appNameView;

  @NonNull
  public final AutoTextView buttonText;

  @NonNull
  public final View line;

  private MarketTipsLayoutLandscapeBinding(@NonNull AutoRelativeLayout root,
      @NonNull AutoLinearLayout buttonLayout, @NonNull LandscapeCoverView maskView,
      @NonNull SVGAImageView svgaView, @NonNull AutoTextView appNameView,
      @NonNull AutoTextView buttonText, @NonNull View line) {
    this.root = root;
    this.buttonLayout = buttonLayout;
    this.maskView = maskView;
    this.svgaView = svgaView;
    this.appNameView = appNameView;
    this.buttonText = buttonText;
    this.line = line;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MarketTipsLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketTipsLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root pick up layout params from parent
    // without being added twice. addView then attaches it only on request, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.market_tips_layout_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketTipsLayoutLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. Example: if llBtn is found but maskView is not, id is left
    // at the maskView id, and the lookups for svga, tvAppName, tvBtn and vLine never run.
    missingId: {
      id = R.id.llBtn;
      AutoLinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.maskView;
      LandscapeCoverView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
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

      id = R.id.vLine;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. Casting rootView fails with ClassCastException
      // unless the root is an AutoRelativeLayout.
      return new MarketTipsLayoutLandscapeBinding((AutoRelativeLayout) rootView, buttonLayout,
          maskView, svgaView, appNameView, buttonText, line);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form so the message names the layout entry that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
