/*
 * Collects the views of the full-screen video layout into typed final fields so callers need no id
 * lookups. Both inflate methods build R.layout.activity_full_screen_video and hand its root to
 * bind, which can also be called on a root inflated elsewhere. bind queries each required id in a
 * fixed order and wraps the error and loading subtrees in their own binding classes. It returns an
 * instance only when every lookup succeeds; the first absent id ends the search and is named in a
 * NullPointerException.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.widget.ControlBarLayoutFull;
import com.google.android.exoplayer2.ui.PlayerView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityFullScreenVideoBinding implements ViewBinding {
  /**
   * Same object as rootLayout: bind casts the one root view and passes it for both, so getRoot()
   * and rootLayout always refer to the same view.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  /**
   * Nested binding made by passing the view found under layError to LayoutVideoErrorBinding.bind,
   * so its fields come from that subtree.
   */
  @NonNull
  public final LayoutVideoErrorBinding errorLayout;

  @NonNull
  public final LayoutFullScreenLoadingBinding loadingLayout;

  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final ControlBarLayoutFull layoutControlBar;

  @NonNull
  public final PlayerView playerView;

  private ActivityFullScreenVideoBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView btnLeft, @NonNull ImageView btnRight,
      @NonNull LayoutVideoErrorBinding errorLayout,
      @NonNull LayoutFullScreenLoadingBinding loadingLayout,
      @NonNull AutoRelativeLayout rootLayout, @NonNull ControlBarLayoutFull layoutControlBar,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
    this.rootLayout = rootLayout;
    this.layoutControlBar = layoutControlBar;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // without adding the view. Adding is left to the flag below, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_full_screen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenVideoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below with id still set to the id that failed. If
    // ivBtnLeft is found but ivBtnRight is not, the message names ivBtnRight and no later id is
    // queried.
    missingId: {
      id = R.id.ivBtnLeft;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.ivBtnRight;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.layError;
      View layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }
      LayoutVideoErrorBinding errorLayout = LayoutVideoErrorBinding.bind(layError);

      id = R.id.layLoading;
      View layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }
      LayoutFullScreenLoadingBinding loadingLayout = LayoutFullScreenLoadingBinding.bind(layLoading);

      // The root is cast rather than looked up, since findChildViewById searches only below the
      // root view. A root of any other type fails here with ClassCastException.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      id = R.id.layoutControlBar;
      ControlBarLayoutFull layoutControlBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlBar == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new ActivityFullScreenVideoBinding((AutoRelativeLayout) rootView, btnLeft, btnRight,
          errorLayout, loadingLayout, rootLayout, layoutControlBar, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
