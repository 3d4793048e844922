/*
 * Gives typed access to the views of the activity_videool layout, including two included subtrees
 * that get their own bindings. Either inflate method builds the layout and passes its root to
 * bind, and bind can also be given a root inflated elsewhere. bind resolves fourteen ids in a
 * fixed order, from ivBack through tvTitle. It wraps the layoutVideoError and layoutVideoWindow
 * views with their binding classes and constructs the binding only when all fourteen are present.
 * The first absent id stops the search and is named in a NullPointerException.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.widget.ControlBarLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ActivityVideoolBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the public fields below, it is obtained by casting the root in
   * bind, not by id lookup.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView birdImage;

  @NonNull
  public final ImageView videoTvImage;

  @NonNull
  public final ControlBarLayout layoutControlBar;

  /**
   * Built by passing the view found under layoutVideoError to LayoutVideoErrorBinding.bind, so
   * this nested binding works from that subtree rather than from the whole layout.
   */
  @NonNull
  public final LayoutVideoErrorBinding layoutVideoError;

  /**
   * Nested binding over the view with id layoutVideoWindow. It is separate from relVideoWindow,
   * which is a plain AutoRelativeLayout found under its own id.
   */
  @NonNull
  public final LayoutVideoWindowBinding layoutVideoWindow;

  @NonNull
  public final RelativeLayout relBig;

  @NonNull
  public final RelativeLayout relSmall;

  @NonNull
  public final AutoRelativeLayout relVideoWindow;

  @NonNull
  public final AutoRelativeLayout relWindow;

  @NonNull
  public final AutoRelativeLayout rlOthers;

  @NonNull
  public final RecyclerView rvVideoList;

  @NonNull
  public final AutoTextView tvTitle;

  private ActivityVideoolBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView background, @NonNull ImageView birdImage,
      @NonNull ImageView videoTvImage, @NonNull ControlBarLayout layoutControlBar,
      @NonNull LayoutVideoErrorBinding layoutVideoError,
      @NonNull LayoutVideoWindowBinding layoutVideoWindow, @NonNull RelativeLayout relBig,
      @NonNull RelativeLayout relSmall, @NonNull AutoRelativeLayout relVideoWindow,
      @NonNull AutoRelativeLayout relWindow, @NonNull AutoRelativeLayout rlOthers,
      @NonNull RecyclerView rvVideoList, @NonNull AutoTextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.birdImage = birdImage;
    this.videoTvImage = videoTvImage;
    this.layoutControlBar = layoutControlBar;
    this.layoutVideoError = layoutVideoError;
    this.layoutVideoWindow = layoutVideoWindow;
    this.relBig = relBig;
    this.relSmall = relSmall;
    this.relVideoWindow = relVideoWindow;
    this.relWindow = relWindow;
    this.rlOthers = rlOthers;
    this.rvVideoList = rvVideoList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params. Attaching happens below and needs a
    // non-null parent when attachToParent is true. The one-argument overload passes null and
    // false, so its root gets no parent-derived params.
    View root = inflater.inflate(R.layout.activity_videool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoolBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Every null lookup breaks out here with id left at the failing id. For a layout missing
    // relSmall, the eight ids before it are resolved, relSmall is reported, and the five ids after
    // it are never checked.
    missingId: {
      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivBird;
      ImageView birdImage = ViewBindings.findChildViewById(rootView, id);
      if (birdImage == null) {
        break missingId;
      }

      id = R.id.layVideoTv;
      ImageView videoTvImage = ViewBindings.findChildViewById(rootView, id);
      if (videoTvImage == null) {
        break missingId;
      }

      id = R.id.layoutControlBar;
      ControlBarLayout layoutControlBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlBar == null) {
        break missingId;
      }

      id = R.id.layoutVideoError;
      View layoutVideoError = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoError == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before relBig and the later ids are
      // looked up, so anything it throws comes before those checks.
      LayoutVideoErrorBinding layoutVideoErrorBinding = LayoutVideoErrorBinding.bind(layoutVideoError);

      id = R.id.layoutVideoWindow;
      View layoutVideoWindow = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoWindow == null) {
        break missingId;
      }
      LayoutVideoWindowBinding layoutVideoWindowBinding = LayoutVideoWindowBinding.bind(layoutVideoWindow);

      id = R.id.relBig;
      RelativeLayout relBig = ViewBindings.findChildViewById(rootView, id);
      if (relBig == null) {
        break missingId;
      }

      id = R.id.relSmall;
      RelativeLayout relSmall = ViewBindings.findChildViewById(rootView, id);
      if (relSmall == null) {
        break missingId;
      }

      id = R.id.relVideoWindow;
      AutoRelativeLayout relVideoWindow = ViewBindings.findChildViewById(rootView, id);
      if (relVideoWindow == null) {
        break missingId;
      }

      id = R.id.relWindow;
      AutoRelativeLayout relWindow = ViewBindings.findChildViewById(rootView, id);
      if (relWindow == null) {
        break missingId;
      }

      id = R.id.rlOthers;
      AutoRelativeLayout rlOthers = ViewBindings.findChildViewById(rootView, id);
      if (rlOthers == null) {
        break missingId;
      }

      id = R.id.rvVideoList;
      RecyclerView rvVideoList = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only below the root. A
      // root of another type throws ClassCastException here.
      return new ActivityVideoolBinding((AutoRelativeLayout) rootView, backButton, background,
          birdImage, videoTvImage, layoutControlBar, layoutVideoErrorBinding,
          layoutVideoWindowBinding, relBig, relSmall, relVideoWindow, relWindow, rlOthers,
          rvVideoList, tvTitle);
    }
    // getResourceName gives a package:type/entry string, so the message carries the layout's own
    // id name. An id unknown to the resources would instead throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
