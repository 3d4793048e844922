/*
 * Binds the views of the landscape exit layout to typed fields. inflate builds the view tree from
 * activity_exit_wemedia_landscape and passes it to bind. bind finds each required child by id and
 * either returns a binding holding them all or throws with the name of the first missing id. The
 * root is cast to AutoRelativeLayout and kept both as rootView and as contentLayout.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ActivityExitWemediaLandscapeBinding implements ViewBinding {
  /**
   * This is the same object as contentLayout, because bind passes the root for both.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivGuideFingers;

  @NonNull
  public final AutoRelativeLayout rlContent;

  /**
   * This is the layout root itself, not a child looked up by id.
   */
  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout rlMark;

  @NonNull
  public final AutoRelativeLayout rlWemediaView;

  @NonNull
  public final AutoTextView tvExit;

  @NonNull
  public final AutoTextView tvPlay;

  @NonNull
  public final AutoStrokeTextView tvTitle;

  private ActivityExitWemediaLandscapeBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivGuideFingers, @NonNull AutoRelativeLayout rlContent,
      @NonNull AutoRelativeLayout contentLayout, @NonNull RelativeLayout rlMark,
      @NonNull AutoRelativeLayout rlWemediaView, @NonNull AutoTextView tvExit,
      @NonNull AutoTextView tvPlay, @NonNull AutoStrokeTextView tvTitle) {
    this.rootView = rootView;
    this.ivGuideFingers = ivGuideFingers;
    this.rlContent = rlContent;
    this.contentLayout = contentLayout;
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
  public static ActivityExitWemediaLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExitWemediaLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply only layout params; the view is added below
    // when asked.
    View root = inflater.inflate(R.layout.activity_exit_wemedia_landscape, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExitWemediaLandscapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, so if both rl_content and tv_title are missing, the
    // exception names rl_content.
    missingId: {
      id = R.id.iv_guide_fingers;
      ImageView ivGuideFingers = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideFingers == null) {
        break missingId;
      }

      id = R.id.rl_content;
      AutoRelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The root is cast after the first two lookups, so a root that is not an AutoRelativeLayout
      // throws ClassCastException at this step.
      AutoRelativeLayout contentLayout = (AutoRelativeLayout) rootView;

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
      AutoStrokeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root appears twice, once as rootView and once as contentLayout.
      return new ActivityExitWemediaLandscapeBinding((AutoRelativeLayout) rootView,
          ivGuideFingers, rlContent, contentLayout, rlMark, rlWemediaView, tvExit, tvPlay, tvTitle);
    }
    // The numeric id is turned into its resource name for the message, and the failure is reported
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
