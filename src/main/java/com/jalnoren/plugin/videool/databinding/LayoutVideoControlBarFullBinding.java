/*
 * Keeps typed handles to three views of one inflated layout whose root is an AutoRelativeLayout: a
 * VideoSeekBar, an ImageView and an AutoTextView. Both inflate overloads build the tree and pass
 * it to bind, which may also be called on an existing tree. bind returns only with every field
 * set; otherwise it throws.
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
import com.jalnoren.plugin.videool.widget.VideoSeekBar;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class LayoutVideoControlBarFullBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final VideoSeekBar bbsb;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final AutoTextView tvTime;

  private LayoutVideoControlBarFullBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull VideoSeekBar bbsb, @NonNull ImageView ivPlay, @NonNull AutoTextView tvTime) {
    this.rootView = rootView;
    this.bbsb = bbsb;
    this.ivPlay = ivPlay;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoControlBarFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoControlBarFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the new root rather than the parent, and bind
    // needs that root; the parent only lends layout params. With attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.layout_video_control_bar_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoControlBarFullBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as missing.
    int id;
    // Lookups run in this order, so when several views are absent only the first is named.
    missingId: {
      id = R.id.bbsb;
      VideoSeekBar bbsb = ViewBindings.findChildViewById(rootView, id);
      if (bbsb == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AutoTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // A root that isn't an AutoRelativeLayout fails here with ClassCastException, not the
      // missing-view error.
      return new LayoutVideoControlBarFullBinding((AutoRelativeLayout) rootView, bbsb, ivPlay,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
