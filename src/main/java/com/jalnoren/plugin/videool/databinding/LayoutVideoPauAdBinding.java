/*
 * Keeps typed handles to five views of an inflated layout: an ImageView, a RoundImageView, a
 * nested AutoRelativeLayout, an AutoTextView, and the AutoRelativeLayout root, which is reachable
 * both through getRoot and as rootLayout. inflate builds the tree and delegates to bind. bind
 * checks the four children in a fixed order and throws a NullPointerException naming the first one
 * absent, so a returned binding has no null field.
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
import com.jalnoren.widgets.RoundImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class LayoutVideoPauAdBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivAdPauClose;

  @NonNull
  public final RoundImageView ivAdPauImg;

  /**
   * A child container found by id, so unlike rootLayout it is a different object from the root.
   */
  @NonNull
  public final AutoRelativeLayout rlAdPauFrame;

  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoTextView tvAdPauAdtip;

  private LayoutVideoPauAdBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivAdPauClose, @NonNull RoundImageView ivAdPauImg,
      @NonNull AutoRelativeLayout rlAdPauFrame, @NonNull AutoRelativeLayout rootLayout,
      @NonNull AutoTextView tvAdPauAdtip) {
    this.rootView = rootView;
    this.ivAdPauClose = ivAdPauClose;
    this.ivAdPauImg = ivAdPauImg;
    this.rlAdPauFrame = rlAdPauFrame;
    this.rootLayout = rootLayout;
    this.tvAdPauAdtip = tvAdPauAdtip;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPauAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPauAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the new root for bind; the parent only supplies layout params
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_video_pau_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPauAdBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as missing.
    int id;
    missingId: {
      id = R.id.iv_ad_pau_close;
      ImageView ivAdPauClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPauClose == null) {
        break missingId;
      }

      id = R.id.iv_ad_pau_img;
      RoundImageView ivAdPauImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPauImg == null) {
        break missingId;
      }

      // The root is cast here, after two lookups succeed and before two more, so a root that isn't
      // an AutoRelativeLayout throws ClassCastException ahead of any rl_ad_pau_frame or
      // tv_ad_pau_adtip check.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      id = R.id.rl_ad_pau_frame;
      AutoRelativeLayout rlAdPauFrame = ViewBindings.findChildViewById(rootView, id);
      if (rlAdPauFrame == null) {
        break missingId;
      }

      id = R.id.tv_ad_pau_adtip;
      AutoTextView tvAdPauAdtip = ViewBindings.findChildViewById(rootView, id);
      if (tvAdPauAdtip == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which puts rlAdPauFrame before rootLayout
      // although the lookups produced them the other way round.
      return new LayoutVideoPauAdBinding((AutoRelativeLayout) rootView, ivAdPauClose, ivAdPauImg,
          rlAdPauFrame, rootLayout, tvAdPauAdtip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
