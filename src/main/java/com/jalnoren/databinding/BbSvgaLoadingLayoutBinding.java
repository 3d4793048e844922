/*
 * Inflates bb_svga_loading_layout and exposes its single BBSVGAImageView through the svgaImageView
 * field, with an AutoFrameLayout as root. Both inflate overloads delegate to bind, which requires
 * the view with id loading_svgaImageView and throws when it is absent.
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
import com.jalnoren.widgets.bbsvga.BBSVGAImageView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class BbSvgaLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final BBSVGAImageView svgaImageView;

  private BbSvgaLoadingLayoutBinding(@NonNull AutoFrameLayout rootView, @NonNull BBSVGAImageView loadingSvgaImageView) {
    this.rootView = rootView;
    this.svgaImageView = loadingSvgaImageView;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbSvgaLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbSvgaLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the root is added
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bb_svga_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbSvgaLoadingLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // With only one required view, loading_svgaImageView is the only id the error below can
      // name.
      id = R.id.loading_svgaImageView;
      BBSVGAImageView loadingSvgaImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingSvgaImageView == null) {
        break missingId;
      }

      // The root must be an AutoFrameLayout, or this cast throws ClassCastException.
      return new BbSvgaLoadingLayoutBinding((AutoFrameLayout) rootView, loadingSvgaImageView);
    }
    // The message carries the resource name in package:id/entry form rather than the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
