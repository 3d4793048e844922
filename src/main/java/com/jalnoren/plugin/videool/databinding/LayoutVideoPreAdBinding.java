/*
 * Keeps typed handles to three children of an inflated AutoRelativeLayout root: an ImageView and
 * two AutoTextViews. inflate builds the tree and hands it to bind, which may also be used on an
 * existing tree. bind returns only when all three are found; otherwise it throws a
 * NullPointerException naming the first id absent.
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
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class LayoutVideoPreAdBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView rlAdPreImg;

  @NonNull
  public final AutoTextView tvAdPreAdtip;

  @NonNull
  public final AutoTextView tvAdPreTime;

  private LayoutVideoPreAdBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView rlAdPreImg, @NonNull AutoTextView tvAdPreAdtip,
      @NonNull AutoTextView tvAdPreTime) {
    this.rootView = rootView;
    this.rlAdPreImg = rlAdPreImg;
    this.tvAdPreAdtip = tvAdPreAdtip;
    this.tvAdPreTime = tvAdPreTime;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPreAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPreAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached gives bind the new root rather than the parent; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_video_pre_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPreAdBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as missing.
    int id;
    // Order matters for the error: with both tv_ad_pre_adtip and tv_ad_pre_time missing, id holds
    // tv_ad_pre_adtip when the block is left, so only that name appears.
    missingId: {
      id = R.id.rl_ad_pre_img;
      ImageView rlAdPreImg = ViewBindings.findChildViewById(rootView, id);
      if (rlAdPreImg == null) {
        break missingId;
      }

      id = R.id.tv_ad_pre_adtip;
      AutoTextView tvAdPreAdtip = ViewBindings.findChildViewById(rootView, id);
      if (tvAdPreAdtip == null) {
        break missingId;
      }

      id = R.id.tv_ad_pre_time;
      AutoTextView tvAdPreTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdPreTime == null) {
        break missingId;
      }

      // Casting the root last means a wrong root type surfaces as ClassCastException only after
      // all three children were found.
      return new LayoutVideoPreAdBinding((AutoRelativeLayout) rootView, rlAdPreImg, tvAdPreAdtip,
          tvAdPreTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
