/*
 * Binds the views of the portrait exit layout to typed fields. inflate builds the tree from
 * activity_exit_wemedia_portrait and passes it to bind. bind finds each required child by id and
 * either returns a binding holding all ten views or throws with the name of the first missing id.
 * Unlike the landscape binding, contentLayout here is the rl_content child and the root is exposed
 * as contentRoot. This layout also requires iv_close and rl_close, and its title is a plain
 * AutoTextView.
 */
package com.jalnoren.plugin.shutdown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.shutdown.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ActivityExitWemediaPortraitBinding implements ViewBinding {
  /**
   * This is the same object as contentRoot, because bind passes the root for both.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGuideFingers;

  @NonNull
  public final RelativeLayout rlClose;

  /**
   * This comes from the rl_content id, not from the root.
   */
  @NonNull
  public final AutoRelativeLayout contentLayout;

  /**
   * This is the layout root itself, cast to AutoRelativeLayout.
   */
  @NonNull
  public final AutoRelativeLayout contentRoot;

  @NonNull
  public final RelativeLayout rlMark;

  @NonNull
  public final AutoRelativeLayout rlWemediaView;

  @NonNull
  public final AutoTextView tvExit;

  @NonNull
  public final AutoTextView tvPlay;

  @NonNull
  public final AutoTextView tvTitle;

  private ActivityExitWemediaPortraitBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivGuideFingers,
      @NonNull RelativeLayout rlClose, @NonNull AutoRelativeLayout contentLayout,
      @NonNull AutoRelativeLayout contentRoot, @NonNull RelativeLayout rlMark,
      @NonNull AutoRelativeLayout rlWemediaView, @NonNull AutoTextView tvExit,
      @NonNull AutoTextView tvPlay, @NonNull AutoTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGuideFingers = ivGuideFingers;
    this.rlClose = rlClose;
    this.contentLayout = contentLayout;
    this.contentRoot = contentRoot;
    this.rlMark = rlMark;
    this.rlWemediaView = rlWemediaView;
    this.tvExit = tvExit;
    this.tvPlay = tvPlay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExitWemediaPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExitWemediaPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply only layout params; the view is added below
    // when asked.
    View root = inflater.inflate(R.layout.activity_exit_wemedia_portrait, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExitWemediaPortraitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups start with iv_close, so a layout missing both iv_close and tv_title reports
    // iv_close.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_guide_fingers;
      ImageView ivGuideFingers = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideFingers == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.rl_content;
      // The rl_content view is stored as contentLayout; the same id in the landscape binding
      // becomes rlContent.
      AutoRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast only after four lookups succeed, so a root of the wrong type throws
      // ClassCastException at this step instead of the missing-view exception.
      AutoRelativeLayout contentRoot = (AutoRelativeLayout) rootView;

      id = R.id.rl_mark;
      RelativeLayout rlMark = ViewBindings.findChildViewById(rootView, id);
      if (rlMark == null) {
        break missingId;
      }

      id = R.id.rl_wemedia_view;
      AutoRelativeLayout rlWemediaView = ViewBindings.findChildViewById(rootView, id);
      if (rlWemediaView == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      AutoTextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_play;
      AutoTextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as contentRoot. The argument order must match
      // the constructor's eleven parameters.
      return new ActivityExitWemediaPortraitBinding((AutoRelativeLayout) rootView, ivClose,
          ivGuideFingers, rlClose, contentLayout, contentRoot, rlMark, rlWemediaView, tvExit, tvPlay,
          tvTitle);
    }
    // The numeric id is resolved to its resource name for the message, and the failure is reported
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
