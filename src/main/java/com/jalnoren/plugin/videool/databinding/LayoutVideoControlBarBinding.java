/*
 * Exposes the three views of the video control bar layout, the BBSeekBar bbsb, the iv_play
 * ImageView and the tv_time text view, as typed fields. Each inflate overload builds
 * layout_video_control_bar and passes the root to bind. bind checks the ids in order and throws a
 * NullPointerException naming the first one that is absent.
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
import com.jalnoren.plugin.videool.widget.BBSeekBar;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class LayoutVideoControlBarBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final BBSeekBar bbsb;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final AutoTextView tvTime;

  private LayoutVideoControlBarBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull BBSeekBar bbsb, @NonNull ImageView ivPlay, @NonNull AutoTextView tvTime) {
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
  public static LayoutVideoControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params. Attaching depends on the flag, which needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.layout_video_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoControlBarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // bbsb is checked first, then iv_play, then tv_time. With iv_play missing, the message names
    // iv_play and tv_time is not looked up.
    missingId: {
      id = R.id.bbsb;
      BBSeekBar bbsb = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast instead of looked up and must be an AutoRelativeLayout, or a
      // ClassCastException is thrown.
      return new LayoutVideoControlBarBinding((AutoRelativeLayout) rootView, bbsb, ivPlay, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
