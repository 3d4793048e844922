/*
 * Keeps typed handles to a PlayerView, a nested LayoutVideoLoadingBinding and the
 * AutoRelativeLayout root, which is also exposed as rootLayout. inflate builds the tree and
 * delegates to bind. bind first resolves the included loading view and binds it through
 * LayoutVideoLoadingBinding.bind, then finds the PlayerView; either step can throw, so a returned
 * binding is complete.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutVideoWindowBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * A whole child binding, not a view; its getRoot is the included view found under this root.
   */
  @NonNull
  public final LayoutVideoLoadingBinding layoutVideoLoading;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AutoRelativeLayout rootLayout;

  private LayoutVideoWindowBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull LayoutVideoLoadingBinding layoutVideoLoading, @NonNull PlayerView playerView,
      @NonNull AutoRelativeLayout rootLayout) {
    this.rootView = rootView;
    this.layoutVideoLoading = layoutVideoLoading;
    this.playerView = playerView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation hands bind the new root; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_video_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoWindowBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as missing.
    int id;
    missingId: {
      id = R.id.layoutVideoLoading;
      View layoutVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoLoading == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException naming ivLoding or tvLoading, or a
      // ClassCastException if the included view isn't an AutoRelativeLayout; playerView is not
      // looked up until this succeeds.
      LayoutVideoLoadingBinding binding_layoutVideoLoading = LayoutVideoLoadingBinding.bind(layoutVideoLoading);

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      return new LayoutVideoWindowBinding((AutoRelativeLayout) rootView,
          binding_layoutVideoLoading, playerView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
