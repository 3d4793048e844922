/*
 * Inflates the bb_loading_layout resource and keeps typed references to its close icon, background
 * view, loading icon and title text. Both inflate overloads end in bind. bind looks up each
 * required child by id and builds the binding only when all four exist. Otherwise it throws,
 * naming the missing id's resource.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class BbLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final View loadingBgView;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final AutoTextView titleText;

  /**
   * Only bind calls this, after every lookup has succeeded. The parameters carry the layout id
   * names and the fields do not: for example, ivClose is stored as closeIcon.
   */
  private BbLoadingLayoutBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull View loadingBgView, @NonNull ImageView loadingIv,
      @NonNull AutoTextView loadingTitleTv) {
    this.rootView = rootView;
    this.closeIcon = ivClose;
    this.loadingBgView = loadingBgView;
    this.loadingIcon = loadingIv;
    this.titleText = loadingTitleTv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is deferred, so the inflater can give the root
    // layout params from it. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bb_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbLoadingLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    // Lookups run in the order ivClose, loadingBgView, loadingIv, loadingTitleTv. When several
    // views are missing, the error names the earliest one in that order.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loadingBgView;
      View loadingBgView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBgView == null) {
        break missingId;
      }

      id = R.id.loadingIv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.loadingTitleTv;
      AutoTextView loadingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitleTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the tree's root is not an AutoRelativeLayout.
      return new BbLoadingLayoutBinding((AutoRelativeLayout) rootView, ivClose, loadingBgView,
          loadingIv, loadingTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
