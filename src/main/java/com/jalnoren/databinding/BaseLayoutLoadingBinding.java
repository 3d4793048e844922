/*
 * View binding for the base_layout_loading layout: wraps the AutoRelativeLayout root, an
 * SVGAImageView for SVGA animation and the tvPoint text view. inflate builds the tree and bind
 * finds both children by id, throwing with the resource name of the first one that is missing.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class BaseLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * SVGA player view, typed as the library class so callers can drive the animation directly.
   */
  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final AutoTextView tvPoint;

  private BaseLayoutLoadingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull SVGAImageView svgaImageView, @NonNull AutoTextView tvPoint) {
    this.rootView = rootView;
    this.svgaImageView = svgaImageView;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent adds the view afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.base_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // svgaImageView is looked up first, so when both views are missing the error names
    // svgaImageView.
    missingId: {
      id = R.id.svgaImageView;
      SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageView == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      AutoTextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not an AutoRelativeLayout throws
      // ClassCastException.
      return new BaseLayoutLoadingBinding((AutoRelativeLayout) rootView, svgaImageView, tvPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
