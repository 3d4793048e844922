/*
 * Keeps typed handles to a plain RelativeLayout and two AutoTextViews found under an inflated
 * AutoRelativeLayout root. inflate builds the tree and passes it to bind. bind checks the three
 * ids in order and throws a NullPointerException naming the first one absent, so a returned
 * binding holds no null view.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class LayoutVideoThirdAdBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Typed as the platform RelativeLayout, so the view behind lay_pre_ad must be that class or a
   * subclass of it.
   */
  @NonNull
  public final RelativeLayout layPreAd;

  @NonNull
  public final AutoTextView tvAdPreAdtip;

  @NonNull
  public final AutoTextView tvAdPreTime;

  private LayoutVideoThirdAdBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull RelativeLayout layPreAd, @NonNull AutoTextView tvAdPreAdtip,
      @NonNull AutoTextView tvAdPreTime) {
    this.rootView = rootView;
    this.layPreAd = layPreAd;
    this.tvAdPreAdtip = tvAdPreAdtip;
    this.tvAdPreTime = tvAdPreTime;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoThirdAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoThirdAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the new root, which bind needs; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_video_third_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoThirdAdBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as missing.
    int id;
    missingId: {
      id = R.id.lay_pre_ad;
      RelativeLayout layPreAd = ViewBindings.findChildViewById(rootView, id);
      if (layPreAd == null) {
        break missingId;
      }

      // These two ids share names with the ones LayoutVideoPreAdBinding looks up; each binding
      // searches only under its own root, so the lookups don't collide.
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

      // A root that isn't an AutoRelativeLayout throws ClassCastException here.
      return new LayoutVideoThirdAdBinding((AutoRelativeLayout) rootView, layPreAd, tvAdPreAdtip,
          tvAdPreTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
